/*
 * Binds rows of a BindDataCollection to list item views, as its parent adapter does, but also
 * inflates a new row when a recycled one has an id that differs from the layout this position
 * needs. Each call fills the row's child views from the row data and then paints the row in the
 * selected or unselected colors held by the parent.
 */
package th.co.telbeTor.partsCatalogue.top.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import th.co.telbeTor.partsCatalogue.bean.BindData;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;

/**
 * BindableAdapter ( No Scroll )
 * 
 */
public class ListBindableAdapter extends TopBindableAdapter {
    
    /**
     * コンストラクタ 
     * 
     * @param context
     *            Context.
     * @param bindData
     *            バインドするデータ.
     */
    public ListBindableAdapter(Context context, BindDataCollection<?> bindData) {
        super(context, bindData);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // インフレータの生成
        layoutInflater = LayoutInflater.from(context);
        // 描画するレイアウトのResoureId
        int rowLayoutResourceId = bindData.getRowLayoutResourceId(position);
        // Viewの生成処理
        if (convertView == null) { // Viewが生成されていない場合
            convertView = layoutInflater.inflate(rowLayoutResourceId, parent, false);
        } else if (convertView.getId() != rowLayoutResourceId) { // ほぼ無いけど、レイアウトが異なる場合
            convertView = layoutInflater.inflate(rowLayoutResourceId, parent, false);
        }
        // 出力するデータ
        BindData data = (BindData)bindData.get(position);
        // Viewの情報を設定する
        for (Integer resourceId : data.getRowLayoutList()) {
            adaptView(convertView.findViewById(resourceId),
                      convertView,
                      resourceId,
                      data.getData(resourceId));
        }
        // 選択色
        if (mSelectedPosition != null && mSelectedPosition == position) {
            setSelectedColor(convertView);
        } else {
            setUnSelectedColor(convertView);
        }
        return convertView;
    }
}
