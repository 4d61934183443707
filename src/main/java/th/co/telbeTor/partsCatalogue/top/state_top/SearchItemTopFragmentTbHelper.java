/*
 * Fills the first list of the model-name search with one row per record of the selected product,
 * taking displacement, model name or model year data according to the product's first detail id.
 * Rows are appended in step with mRowData, so a row's position indexes both mRowData and
 * mRowLayoutList. Each row carries the type that matches the second detail id, or -1 when there is
 * no second id. Tapping a row stores its record as the activity's step 1 value, then either goes
 * straight to the model list or opens a second-level fragment tagged "2nd".
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.bean.ProductData;
import th.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutTB;
import th.co.telbeTor.partsCatalogue.utility.StringUtil;

public class SearchItemTopFragmentTbHelper extends SearchItemTopFragmentAbstractHelper 
    implements View.OnClickListener
{

	protected ModelNameLinearLayoutTB mPreviousModelNameLinearLayout;
	
	/** ModelNameSearchArea＋検索エリアの検索可能値 */
	ArrayList<Serializable> mRowData;
	
	/** 行のレイアウトのコレクション */
	private ArrayList<ModelNameLinearLayoutTB> mRowLayoutList;

	/**
	 * コンストラクタ
	 * 
	 * @param fragment
	*/
	public SearchItemTopFragmentTbHelper(SearchItemTopFragment fragment)
	{
		super(fragment);
	}

	@Override
	public View inflate(View layout)
	{
		LinearLayout list = (LinearLayout) layout.findViewById(R.id.top_search_item_select_list);
		
		TextView title = (TextView) layout.findViewById(R.id.top_search_item_select_title);

		// Existing rows are cleared first, so calling inflate again rebuilds the list rather than
		// appending to it.
		list.removeAllViews();
		
		// ProductData取得し、以後は漬け替えないようにする
		ProductData product = this.getActivity()
		    .getSelectedProductData();
		
		int modelNameSearchId = Integer.parseInt(
				product.getModelNameSearchId());
		
		int[] detailIds = this.getModelNameSearchIdSet(modelNameSearchId);
		
		// With no detail ids, the list stays empty and mRowData and mRowLayoutList are not
		// recreated.
		if(detailIds.length == 0) return layout;

		mRowData = new ArrayList<Serializable>();
		mRowLayoutList = new ArrayList<ModelNameLinearLayoutTB>();
		
		int firstId = detailIds[0];
		// -1 marks a missing second detail id.
		int secondId = -1;
		
		if(detailIds.length > 1) {
			secondId = detailIds[1];
		}
		
		// 各テーブルIDを設定
		int detailIdDisplacement = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
		int detailIdHorsePower = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
		int detailIdModelName = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
		int detailIdModelYearRequire = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE);
		int detailIdModelYear = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR);
		int detailIdNickName = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
		
		// 2段目に表示するものを決める
		int firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE;
		
		// Any secondId that matches none of the six ids, including -1, is copied as is. A product
		// with a single detail id therefore gives rows of type -1, which onClick sends straight to
		// the model list.
		if(secondId == detailIdDisplacement) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT;
		else if(secondId == detailIdHorsePower) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER;
		else if(secondId == detailIdModelName) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME;
		else if(secondId == detailIdModelYearRequire) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE;
		else if(secondId == detailIdModelYear) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR;
		else if(secondId == detailIdNickName) firstListType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME;
		else {
			// 2段目が無い場合は-1
			firstListType = secondId;
		}
		
		// 排気と馬力
		if(firstId == detailIdDisplacement || firstId == detailIdHorsePower) {
		
			// Displacement and horse power both read DisplacementData and both show
			// getDisplacement(); only the title differs.
			if(firstId == detailIdDisplacement) {
				title.setText(R.string.Displacement);
			}else {
				title.setText(R.string.HoursePower);
			}
			
			int i = 0;
			for(DisplacementData data : getActivity()
			    .getDisplacementDataCollection()) {

				// Only records of the selected product become rows. i counts kept records only, so
				// it equals the row's index in mRowData and mRowLayoutList.
				if(data.getProductId().equals(product.getProductId())) {
					// IDは行IDとして使う
					mRowData.add(data);
					list = createList(firstListType, list, i, data.getDisplacement());
					i++;
				}
			}
		// モデル名
		}else if(firstId == detailIdModelName) {
			title.setText(R.string.top_model_name);
			
			int i = 0;
			String base = "";
			for(ModelNameData data : getActivity()
			    .getModelNameDataCollection()) {

				if(data.getProductId().equals(product.getProductId())) {

					// IDは行IDとして使う
					mRowData.add(data);

					// 直前の行と同じラベルは表示しない
					String label = StringUtil.getLabel(data.getDispModelName(), getString(R.string.etc));
					// nextBase keeps the unblanked label, so each comparison is against the
					// previous record's label and not its blanked text: labels A, A, B are shown
					// as A, blank, B.
					String nextBase = label;
					if(label.equals(base)) {
						label = "";
					}
					
					list = createList(firstListType, list, i, data.getDispModelName(), label);
					base = nextBase;
					
					i++;
				}
			}
		// 年式
		}else if(firstId == detailIdModelYearRequire || firstId == detailIdModelYear) {
			title.setText(R.string.top_model_age);

			int i = 0;
			for(ModelYearData data : getActivity()
			    .getModelYearDataCollection()) {

				if(data.getProductId().equals(product.getProductId())) {

					// IDは行IDとして使う
					mRowData.add(data);

					list = createList(firstListType, list, i, data.getModelYear());
					
					i++;
				}
			}
		}

		return layout;
	}

	private LinearLayout createList(int type, LinearLayout list, int i,
			String text) {
		return createList(type, list, i, text, null);
	}
	
	private LinearLayout createList(int type, LinearLayout list, int i,
			String text, String alphabet) {
		
		ModelNameLinearLayoutTB row;
		// A null or blank label gives a row without a label, which is the path the four-argument
		// createList always takes.
		if(alphabet == null || alphabet.trim().equals(""))
			row = new ModelNameLinearLayoutTB(getActivity(), i, type, false);
		else {
			row = new ModelNameLinearLayoutTB(getActivity(), i, type, true);
			row.setLabel(alphabet);
		}
		
		row.setTextView(text);
		row.setOnClickListener(this);
		// A separator is added before every row, so the first row also has one above it.
		list.addView(this.buildLine());
		list.addView(row);
		mRowLayoutList.add(row);
		return list;
	}

	@Override
	public void onClick(View view)
	{
		// The view id is used as the index into mRowData and mRowLayoutList, so it must equal the
		// row's position in those lists.
		int index = view.getId();
		// 選択エリア更新
		touchPreItemChangeColor();
		setTouchItemChangeColor(view);
	
		mPreviousModelNameLinearLayout = (ModelNameLinearLayoutTB) view;
		if(mPreviousModelNameLinearLayout.getType() == -1) {
			// 2段目が無い場合はモデル一覧へ進む
			mFragment.getBaseActivity().setStep1Values(mRowData.get(index));
			// The later steps are cleared because a new first choice makes them stale.
			mFragment.getBaseActivity().setStep2Values(null);
			mFragment.getBaseActivity().setStep3Values(null);
			mFragment.moveModelList(1);
		}else {
			mFragment.getBaseActivity().setStep1Values(mRowData.get(index));
			
			// Any earlier second-level fragment is removed in the same transaction before the new
			// one is added, so repeated taps replace it instead of stacking copies in
			// top_modelName.
			Fragment f = this.getFragmentManager().findFragmentByTag("2nd");
			FragmentTransaction ft = this.getFragmentManager().beginTransaction();
			
			if(f != null) {
				ft.remove(f);
			}
			ft.setCustomAnimations(R.animator.slide_in, R.animator.listfade_out);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.add(R.id.top_modelName, mFragment.getSearchItemMiddleFragment(mRowLayoutList.get(index)), "2nd");
			ft.commit();
		}
	}
	
	/**
	 * 前回選択項目を解除
	 * 
	 */
	private void touchPreItemChangeColor(){
		// Setting the field to null after onUnSelect makes a repeated call do nothing until
		// onClick records a new row.
		if(mPreviousModelNameLinearLayout != null){
			mPreviousModelNameLinearLayout.onUnSelect();
			mPreviousModelNameLinearLayout = null;
		}
	}
	
	/**
	 * タッチ項目を選択中にする
	 * 
	 * @param view
	 */
	private void setTouchItemChangeColor(View view) {
		ModelNameLinearLayoutTB lButton = (ModelNameLinearLayoutTB) view;
		lButton.onSelect();
	}
}
