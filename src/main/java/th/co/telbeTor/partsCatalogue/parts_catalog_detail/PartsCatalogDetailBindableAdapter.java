/*
 * Binds each row of the parts list on the catalogue detail screen. Every view id listed by the
 * row's PartsCatalogDetailData is filled through adaptView, and then the row background and
 * controls are set from the shared PartsCatalogDetailStatement. Backgrounds are applied in this
 * order: zebra or plain colour, then green for registered rows, then pink for rows being selected,
 * so each later rule overrides an earlier one. On smartphones each row also gets a select button
 * and checkbox, tagged with the row position and routed to the list given to setPartsList.
 * setState and setPartsList are expected to run before rows are drawn.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import th.co.telbeTor.partsCatalogue.my_model.ButtonClickableListView;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailData;

public class PartsCatalogDetailBindableAdapter extends BindableAdapter{

	
	/**
	 * Shared screen state; its registered and select lists are indexed by row position, and 1
	 * means set.
	 */
	private PartsCatalogDetailStatement state;
	private ButtonClickableListView mPartsList;
	protected int rowColor   = R.drawable.listview_item_light_no_select;
	protected int oddRowColor   = R.drawable.listview_item_light_no_select;
	protected int evenRowColor  = R.drawable.listview_item_dark_no_select;
	private Context mContext;
	
	public PartsCatalogDetailBindableAdapter(Context context, BindDataCollection<?> bindData) {
		super(context, bindData);
		mContext = context;
	}
	/**
	 * @param state セットする state
	 */
	protected void setState(PartsCatalogDetailStatement state) {
		this.state = state;
	}
	
	
	/*
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(context);
		
		// A recycled row is reused as given; only a fresh row is inflated, using the layout the
		// bound data picks for this position.
		if (convertView == null) {
			int layoutResourceId = bindData.getRowLayoutResourceId(position);
			convertView = layoutInflater.inflate(layoutResourceId, parent, false);
		}

		PartsCatalogDetailData partsCatalogDetailData = (PartsCatalogDetailData)bindData.get(position);
		for (int viewId : partsCatalogDetailData.getRowLayoutList()) { 
			adaptView(convertView.findViewById(viewId), convertView, viewId, partsCatalogDetailData.getData(viewId));
		}

		if (rowColor != 0) {
			convertView.setBackgroundResource(getRowColorResourceId(position));
		}

//選択済み背景色を緑色指定
		if(this.state != null){
			ArrayList<Integer> registeredState = this.state.getRegisteredStateList();
			// A null list, or a position beyond its length, leaves the earlier background
			// unchanged.
			if((registeredState != null) && (position < registeredState .size())){
				if(registeredState.get(position) == 1){
					convertView.setBackgroundResource(R.color.lightGreen);
				}
			}
		}

//選択中の背景色をピンク指定
		if(this.state != null){
			ArrayList<Integer> selectState = this.state.getSelectStateList();
			if((selectState != null) && (position < selectState .size())){
				if(selectState.get(position) == 1){
					convertView.setBackgroundResource(R.color.pink);
				}
			}
		}

		//phone用 選択ボタンのタグ設定
		if(YamahaEnvironment.isSmartPhone()){	
			//selectableIdが0の行はチェックボタンを表示しない
			LinkedHashMap<String, Object> partsCatalog = this.state.getPartsDataCollection().get(position);
			String selectableId = (String)partsCatalog.get("selectableId");
			FrameLayout layout = (FrameLayout)convertView.findViewById(R.id.partsCatalogDetail_check_Layout);
			// A selectableId of "0" hides the check area with INVISIBLE, which keeps its space in
			// the row; any other value, including null, shows it.
			if("0".equals(selectableId)){
				layout.setVisibility(View.INVISIBLE);
			}else{
				layout.setVisibility(View.VISIBLE);
			}

			Button mButton = (Button)convertView.findViewById(R.id.partsCatalogDetail_check_button);
			if(mButton != null){
				// The tag carries the row position so the shared click listener can tell which row
				// was tapped.
				mButton.setTag(position);
				mButton.setOnClickListener(mPartsList);
			}

			CheckBox mCheckBox = (CheckBox)convertView.findViewById(R.id.partsCatalogDetail_check_box);
			if(mCheckBox != null){
				mCheckBox.setTag(position);
				mCheckBox.setOnClickListener(mPartsList);
			}


			if(this.state != null){
				ArrayList<Integer> selectState = this.state.getSelectStateList();
				if((selectState != null) && (position < selectState .size())){
					// Button text, colour and frame, and the checkbox state, are reset from the
					// select list on each bind, so a recycled row takes this row's look whenever
					// the position is in range.
					if(selectState.get(position) == 1){
						//選択済み用の背景画像に
						mButton.setText("　" + mContext.getString(R.string.selected_button));
						mButton.setTextColor(mContext.getResources().getColor(R.color.white));
						mButton.setBackgroundResource(R.drawable.checkbox_frame_checked);
						mCheckBox.setChecked(true);
					}else{
						//未選択時背景画像に
						mButton.setText("　" + mContext.getString(R.string.select_button));
						mButton.setTextColor(mContext.getResources().getColor(R.color.darkBlue));
						mButton.setBackgroundResource(R.drawable.checkbox_frame);
						mCheckBox.setChecked(false);
					}
				}
			}
		}

		TextView quantityTxt = ((TextView)convertView.findViewById(R.id.quantity));
		quantityTxt.setTag(position);
		// Quantity and remark taps go to the parent list view, cast to ButtonClickableListView,
		// with the row position as the tag.
		quantityTxt.setOnClickListener((ButtonClickableListView)parent);
		
		String remark = partsCatalogDetailData.getRemarks();
		ImageButton mImageButton = ((ImageButton)convertView.findViewById(R.id.partsCatalogDetail_remark_iButton));
		// Only an exactly empty remark hides the button; a null remark fails the equals check and
		// leaves the button visible.
		if("".equals(remark)){
			convertView.findViewById(R.id.partsCatalogDetail_remark_iButton).setVisibility(View.INVISIBLE);
		}else{
			convertView.findViewById(R.id.partsCatalogDetail_remark_iButton).setVisibility(View.VISIBLE);
		}
		mImageButton.setTag(position);
		mImageButton.setOnClickListener((ButtonClickableListView)parent);

		return convertView;
	}

	public void setPartsList(ButtonClickableListView partsList) {
		this.mPartsList = partsList;
	}


	@Override
	protected int getRowColorResourceId(int position) {
		// Example: with zebra colours on, position 0 gets oddRowColor (light), and position 3,
		// where 3 % 2 is 1, gets evenRowColor (dark); the names count rows from one.
		if (isZebraColor) {
			if (position % 2 == 0) {
				return oddRowColor;
			} else {
				return evenRowColor;
			}
		} else {
			return rowColor;
		}
	}

}
