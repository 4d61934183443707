/*
 * Renders each related-link row and shows a group header only where the group changes from the row
 * above. getView takes the RelatedLinksListData at the position and records its group name in
 * mLabelMap. It compares that name with the previous position's entry to set the header's
 * visibility. It then fills the label, shows the triangle image and, when rowColor is nonzero,
 * applies the base class's row color.
 */
package th.co.telbeTor.partsCatalogue.related_links;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import th.co.telbeTor.partsCatalogue.related_links_api.RelatedLinksListData;

public class RelatedLinksBindableAdapter extends BindableAdapter {

	/**
	 * Maps each position to the group name last drawn there; entries are only added or overwritten
	 * here.
	 */
	protected HashMap<Integer, String> mLabelMap;

	public RelatedLinksBindableAdapter(Context context, BindDataCollection<?> contentSource) {
		super(context, contentSource);
		mLabelMap = new HashMap<Integer, String>();
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        layoutInflater = LayoutInflater.from(context);

        if (convertView == null) {
        	//generate a view for each row based on XML
            int rowLayoutId = bindData.getRowLayoutResourceId(position);
            convertView = layoutInflater.inflate(rowLayoutId, parent, false);
        }

        RelatedLinksListData data = (RelatedLinksListData)bindData.get(position);

        TextView headerText = (TextView) convertView.findViewById(R.id.relLinks_header);
        TextView labelText = (TextView) convertView.findViewById(R.id.relLinks_text);
        ImageView triangleImageView = (ImageView) convertView.findViewById(R.id.relLinks_image_triangle);

        String groupName = data.getId();

        // The name is recorded before the comparison so that the next row can compare against it.
        mLabelMap.put(position, groupName);

		// show the group header only on the first row of each group
		if (mLabelMap.containsKey(position-1)) {
			// Example: positions 0 and 1 are in group A and position 2 is in group B. Row 1 finds
			// A at 0 and hides its header; row 2 finds A at 1 and shows its header. A row whose
			// predecessor hasn't been drawn yet also shows its header.
			String befGroupName = mLabelMap.get(position-1);
			if (befGroupName.equals(groupName)) {
				headerText.setVisibility(View.GONE);
			} else {
				headerText.setVisibility(View.VISIBLE);
			}
		} else {
			// Every branch sets visibility explicitly because a recycled convertView keeps
			// whatever state its last row left.
			headerText.setVisibility(View.VISIBLE);
		}

		headerText.setText(groupName);
		headerText.setBackgroundResource(R.drawable.horizontal_line_label);

        labelText.setText(data.getLabel());
        triangleImageView.setVisibility(View.VISIBLE);

        // zebra color
        if (rowColor != 0) {
        	convertView.setBackgroundResource(getRowColorResourceId(position));
        }

        return convertView;
    }
}
