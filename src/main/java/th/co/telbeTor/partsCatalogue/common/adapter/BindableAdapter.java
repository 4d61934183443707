/*
 * Shows a BindDataCollection in a list. getView inflates the collection's row layout when no
 * recycled row is given. For each key in the row's getRowLayoutList, it looks up the view with
 * that id and passes the row's value for that key to adaptView. A non-zero rowColor is applied as
 * the background of every row.
 */
package th.co.telbeTor.partsCatalogue.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import th.co.telbeTor.partsCatalogue.bean.BindData;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;

/**
 * BindDataの各値を、同じIDを持つ行内のViewに表示するアダプタ
 */
public class BindableAdapter extends BaseAdapter {
    protected Context context;
    protected BindDataCollection<?> bindData;
    protected LayoutInflater layoutInflater;
    /** 行の背景（0 は背景を変更しない） */
    protected int rowColor;
    /** 縞模様にするかどうか */
    protected boolean isZebraColor;

    public BindableAdapter(Context context, BindDataCollection<?> bindData) {
        this.context = context;
        this.bindData = bindData;
    }

    public void setZebraColor(boolean zebraColor) {
        isZebraColor = zebraColor;
    }

    @Override
    public int getCount() {
        return bindData.size();
    }

    @Override
    public Object getItem(int position) {
        return bindData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        layoutInflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = layoutInflater.inflate(bindData.getRowLayoutResourceId(position), parent, false);
        }
        // Rows must be BindData or a subclass of it, or this cast fails.
        BindData data = (BindData) bindData.get(position);
        for (Integer resourceId : data.getRowLayoutList()) {
            // findViewById gives null when the layout lacks that id, and adaptView then does
            // nothing.
            adaptView(convertView.findViewById(resourceId), convertView, resourceId, data.getData(resourceId));
        }
        if (rowColor != 0) {
            convertView.setBackgroundResource(getRowColorResourceId(position));
        }
        return convertView;
    }

    /**
     * 値をViewに設定する（TextViewには文字列、ImageViewにはDrawableのResourceId）
     */
    protected void adaptView(View view, View baseView, int layoutId, Object data) {
        if (view instanceof ImageView) {
            // A null value leaves the image as it is; any other value must be an Integer drawable
            // id.
            if (data != null) {
                ((ImageView) view).setImageResource((Integer) data);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setText(data == null ? null : data.toString());
        }
    }

    /**
     * 行の背景のResourceId
     */
    protected int getRowColorResourceId(int position) {
        // Returns rowColor for every position.
        return rowColor;
    }
}
