/*
 * Binds saved selected-parts rows generically. For each view id in a row's layout list, it finds
 * that view, then sets text on a TextView or shows and tags an ImageButton. Row backgrounds come
 * from this class's own drawable fields. When the base class's zebra flag is on, they alternate
 * light and dark.
 */
package th.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

public class SavedSelPartsListAdapter extends BindableAdapter {
	private SavedSelectPartsListActivity savedSelectPartsListActivity = null;
	/**
	 * rowColor hides the base adapter's field of the same name. getView here reads this one, which
	 * is a nonzero drawable, so the check before setBackgroundResource always passes.
	 */
	protected int rowColor = R.drawable.listview_item_light_no_select;
	protected int oddRowColor = R.drawable.listview_item_light_no_select;
	protected int evenRowColor = R.drawable.listview_item_dark_no_select;

	public SavedSelPartsListAdapter(Context context, BindDataCollection<?> contentSource) {
		super(context, contentSource);
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        layoutInflater = LayoutInflater.from(context);

        if (convertView == null) {
            int rowLayoutId = bindData.getRowLayoutResourceId(position);
            convertView = layoutInflater.inflate(rowLayoutId, parent, false);
        }

        BindData data = (BindData) bindData.get(position);

        for (int id : data.getRowLayoutList()) {
        	// An id with no matching view in the row makes findViewById return null. A null view
        	// fails both instanceof checks in adaptView, so nothing happens for it.
        	adaptView(convertView.findViewById(id), convertView, id, data.getData(id));
        }

        // zebra color
        if (rowColor != 0) {
        	convertView.setBackgroundResource(getRowColorResourceId(position));
        }

        return convertView;
    }
    @Override
    protected void adaptView(View view, View rowView, int viewId, Object data) {

    	if (view instanceof ImageButton) {
    		// Missing or empty data hides the button but keeps its space, and sets the tag to ""
    		// so a recycled button holds no old value.
    		if (data == null || "".equals(data)) {
    			view.setVisibility(View.INVISIBLE);
    			view.setTag("");
    		} else {
        		view.setVisibility(View.VISIBLE);
        		view.setTag(data);
        	}
    	} else if (view instanceof TextView) {
		    ((TextView) view).setText((String) data);
    	}
	}

    public void setSavedSelectPartsListActivity(SavedSelectPartsListActivity savedSelectPartsListActivity) {
		this.savedSelectPartsListActivity = savedSelectPartsListActivity;
	}

	// Support to change color of row
	@Override
	protected int getRowColorResourceId(int position) {
		if (isZebraColor) {
			// Positions 0, 2 and 4 get oddRowColor (light); positions 1, 3 and 5 get evenRowColor
			// (dark).
			return (position % 2) == 0 ? oddRowColor: evenRowColor;
		} else {
			return rowColor;
		}
	}
}
