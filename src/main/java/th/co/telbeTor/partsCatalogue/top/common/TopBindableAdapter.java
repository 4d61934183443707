/*
 * Binds BindDataCollection rows to list item views and tracks one selected row, painting it in the
 * selected colors and every other bound row in the unselected ones. onSelect repaints the previous
 * row and the new row directly, while getView repaints each bound row from mSelectedPosition so
 * that recycled rows show the right state; clearColor resets both. Text colors, backgrounds and
 * the triangle icon are all resource ids set through the setters, and only the TextViews
 * registered with addTextViewId get the text color and the icon.
 */
package th.co.telbeTor.partsCatalogue.top.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.bean.BindData;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

/**
 * BindableAdapter ( No Scroll )
 * 
 */
public class TopBindableAdapter extends BindableAdapter {
    // フィールド
    private View mPreviousView;
    private int mUnSelectedForegroundColor;
    private int mUnSelectedBackgroundColor;
    private int mSelectedForegroundColor;
    private int mSelectedBackgroundColor;
    private int mUnSelectedTriangleImage;
    private int mSelectedTriangleImage;
    private ArrayList<Integer> mTextViewIds = new ArrayList<Integer>();
    /**
     * Boxed so that null can mean no selection. Every comparison with an int position checks for
     * null first, because unboxing null would throw.
     */
    protected Integer mSelectedPosition;

    // アクセッサ
    /**
     * 非選択時の文字色を設定。
     * 
     * @param color
     *            文字色.
     */
    public void setUnSelectedForegroundColor(int color) {
        mUnSelectedForegroundColor = color;
    }
    /**
     * 非選択時の背景色を設定。
     *  
     * @param color
     *            背景色.
     */
    public void setUnSelectedBackgroundColor(int color) {
        mUnSelectedBackgroundColor = color;
    }
    /**
     * 非選択時の三角マークを設定。
     *  
     * @param color
     *            三角マーク.
     */
    public void setUnSelectedTriangleImage(int color) {
        // Despite the parameter name, this is a drawable resource id shown at the right of each
        // registered TextView; 0 shows no icon.
        mUnSelectedTriangleImage = color;
    }
    /**
     * 選択時の文字色を設定。
     * 
     * @param color
     *            文字色.
     */
    public void setSelectedForegroundColor(int color) {
        mSelectedForegroundColor = color;
    }
    /**
     * 選択時の背景色を設定。
     *  
     * @param color
     *            背景色.
     */
    public void setSelectedBackgroundColor(int color) {
        mSelectedBackgroundColor = color;
    }
    /**
     * 選択時の三角マークを設定。
     *  
     * @param color
     *            三角マーク.
     */
    public void setSelectedTriangleImage(int color) {
        mSelectedTriangleImage = color;
    }

    /**
     * 選択時に文字色を変更する対象リストに登録する。
     * <p>
     * 色変更の対象となるViewを登録する。
     * Viewが取得できない場合には登録しなくてよい。
     * 
     * @param id
     *            登録するViewのResourceId.
     */
    public void addTextViewId(int id) {
        mTextViewIds.add(id);
    }

    /**
     * クリック時の処理。<br>
     * 背景色を変更する。
     * 
     * @param listView
     *            対象のリスト.
     * @param view
     *            リスト内のクリックされたView.
     * @param position
     *            リスト内のクリックされた位置.
     */
    public void onSelect(ListView listView, View view, int position) {
        // 現在表示しているListの文字色の変更
        if (mPreviousView != null && mSelectedPosition != null && mSelectedPosition != position) {
            // 前回選択しているViewを元に戻す
            setUnSelectedColor(mPreviousView);
        }
        // 対象のViewを選択色にする
        setSelectedColor(view);
        // 前回選択したViewと対象のViewを更新
        mPreviousView = view;
        // Example: selecting row 3 and then row 5 paints row 3's view unselected and row 5's view
        // selected, while selecting row 3 twice leaves it selected.
        mSelectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // インフレータの生成
        layoutInflater = LayoutInflater.from(context);
        // Unlike ListBindableAdapter, a recycled row is reused whatever its layout, and the layout
        // id is looked up only when a new row has to be inflated.
        if (convertView == null) {
            // Viewの生成処理
            // 描画するレイアウトのResoureId
            int rowLayoutResourceId = bindData.getRowLayoutResourceId(position);
            // Viewの生成
            convertView = layoutInflater.inflate(rowLayoutResourceId, parent, false);
        }
        // 出力するデータ
        BindData data = (BindData)bindData.get(position);
        // Viewの情報を設定する
        for (Integer resourceId : data.getRowLayoutList()) {
            // For each id listed for the row, the child view, the whole row, the id and that id's
            // value are passed to adaptView in the parent adapter.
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

    //---------------------------------------------------
    /**
     * 選択色をクリアする
     */
    public void clearColor() {
        // After clearing, the next getView paints every row unselected, because no position
        // matches a null selection.
        if (mPreviousView != null) {
            setUnSelectedColor(mPreviousView);
        }
        mPreviousView = null;
        mSelectedPosition = null;
    }
    /**
     * 選択色に設定する
     * 
     * @param view
     *            対象のView.
     */
    protected void setSelectedColor(View view) {
        setColors(view, mSelectedForegroundColor, mSelectedBackgroundColor, mSelectedTriangleImage);
    }
    /**
     * 非選択色に設定する
     * 
     * @param view
     *            対象のView.
     */
    protected void setUnSelectedColor(View view) {
        setColors(view, mUnSelectedForegroundColor, mUnSelectedBackgroundColor, mUnSelectedTriangleImage);
    }
    /**
     * 選択/非選択時の色を設定する
     * 
     * @param view
     *            対象のView.
     * @param foregroundColor
     *            文字色.
     * @param backgroundColor
     *            背景色.
     * @param triangleImage
     *            三角形.
     */
    private void setColors(View view, int foregroundColor, int backgroundColor, int triangleImage) {
        //= 選択したListの文字色の変更 =//
        for (Integer id : mTextViewIds) {
            //Textが入るViewの取得
            TextView textView = (TextView)view.findViewById(id);
            // Registered ids that are missing from this row's layout are skipped, so one id list
            // can serve rows with different layouts.
            if (textView == null) {
                continue;
            }
            //文字色の変更
            textView.setTextColor(this.context.getResources().getColorStateList(foregroundColor));
            //三角画像の変更
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, triangleImage, 0);
        }
        //= 背景色の変更 =//
        view.setBackgroundResource(backgroundColor);
    }

    /**
     * コンストラクタ 
     * 
     * @param context
     *            Context.
     * @param bindData
     *            バインドするデータ.
     */
    public TopBindableAdapter(Context context, BindDataCollection<?> bindData) {
        super(context, bindData);
    }
}
