/*
 * Builds the stacked rows of the model-name search for the selected product and walks the user
 * through them one row at a time. inflate reads the product's search id and maps each detail id it
 * yields to a titled row, keeping the rows in mRowLayoutList in display order. A row tap in
 * onClick records the row as mPreviousModelNameLinearLayout and asks the fragment to open the
 * narrowing screen. The result comes back through onActivityResultCallback, which stores the
 * choice as the activity's step 1, 2 or 3 value, resets later rows, and unlocks the next row or,
 * after the last one, the search button.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import th.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutSP;

/**
 * SP用ヘルパークラス
 * 
 */
public class SearchItemTopFragmentSpHelper extends SearchItemTopFragmentAbstractHelper 
    implements View.OnClickListener, SearchItemTopActivity.ActivityResultCallback
{
	/** 選択した段の情報 */
	public static final String RETURN_SEARCH_VALUE = "RETURN_SEARCH_VALUE";
	
	/** 選択した段の選択内容 */
	public static final String RETURN_TEXT = "RETUEN_VALUE";
	
	/** 前回選択したmodelNameLayout */
	protected ModelNameLinearLayoutSP mPreviousModelNameLinearLayout;
	
	/** 行のレイアウトのコレクション */
	private ArrayList<ModelNameLinearLayoutSP> mRowLayoutList;
	
	public SearchItemTopFragmentSpHelper(SearchItemTopFragment fragment)
	{
		super(fragment);
	}
	
	@Override
	public View inflate(View layout)
	{
		
		// The search button starts disabled, and only onActivityResultCallback enables it, once
		// the last row holds a value; its clicks go to the fragment, not to this helper.
		mFragment.mModelNameSearchButton = (Button) layout.findViewById(R.id.top_search_item_select_modelname_button);
		mFragment.mModelNameSearchButton.setEnabled(false);
		mFragment.mModelNameSearchButton.setOnClickListener(mFragment);
		
		LinearLayout list = (LinearLayout) layout.findViewById(R.id.top_search_item_select_list);

		mRowLayoutList = new ArrayList<ModelNameLinearLayoutSP>();
		
		// Integer.parseInt throws NumberFormatException if the product's search id is not a
		// decimal integer, so inflate fails before any row is built.
		int modelNameSearchId = Integer.parseInt(this.getActivity()
		    .getSelectedProductData()
		    .getModelNameSearchId());
		
		int detailIds[] = this.getModelNameSearchIdSet(modelNameSearchId);
		
		if (detailIds.length == 0)
		{
			// IDが無い場合は、ModelNameSearchAreaを表示しない
			layout.findViewById(R.id.top_search_item_stub_model_name_search).setVisibility(View.GONE);
		}
		
		// 各テーブルIDを設定
		int detailIdDisplacement = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
		int detailIdHorsePower = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
		int detailIdModelName = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
		int detailIdModelYearRequire = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE);
		int detailIdModelYear = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR);
		int detailIdNickName = getResourceInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);

		int step = 0;
		
		// 大分類IDの個数回行う
		for (int detailId : detailIds)
		{
			// An id that matches none of the six known ids leaves v null, so no row is added for
			// it.
			ModelNameLinearLayoutSP v = null;
			
			// 取得した大分類IDと既存の大分類ＩＤを判定
			if (detailId == detailIdDisplacement)
			{
				// Each row receives the R.integer resource identifier as its type, not the
				// resolved id value; onClick later passes that type on to moveSearchItemMiddle.
				v = buildDisplacementView(step, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
			}
			else if (detailId == detailIdHorsePower)
			{
				v = buildHorsePowerView(step, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
			}
			else if (detailId == detailIdModelName)
			{
				v = buildModelNameView(step, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
			}
			else if (detailId == detailIdModelYearRequire)
			{
				v = buildModelYearView(step, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE, true);
			}
			else if (detailId == detailIdModelYear)
			{
				v = buildModelYearView(step, R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR, false);
			}
			else if (detailId == detailIdNickName)
			{
				v = buildNickNameView(step,R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
			}
			
			// 行レイアウトを作成する
			if (v != null)
			{
				list.addView(v);
				mRowLayoutList.add(v);
			}

			// step counts every entry of detailIds, including unmatched ones, so it is the
			// position in detailIds rather than in mRowLayoutList.
			step++;
			
			// Separators go only between entries: with three ids, lines follow the first and
			// second rows but not the third.
			if(step != detailIds.length) {
				list.addView(buildLine());
			}
		}
		
		return layout;
	}

	protected ModelNameLinearLayoutSP buildDisplacementView(int step, int detailId) {
		return buildViewBase(step, getString(R.string.Displacement), detailId);
	}
	
	protected ModelNameLinearLayoutSP buildModelNameView(int step, int detailId) {
	    return buildViewBase(step, getString(R.string.top_model_name), detailId);
    }

	protected ModelNameLinearLayoutSP buildModelYearView(int step, int detailId, boolean isModelYearRequire) {
		
	    return buildViewBase(step, getString(R.string.top_model_age), detailId);
    }
	
	protected ModelNameLinearLayoutSP buildHorsePowerView(int step, int detailId) {
		return buildViewBase(step, getString(R.string.HoursePower), detailId);
	}

	protected ModelNameLinearLayoutSP buildNickNameView(int step, int detailId) {
		return buildViewBase(step, getString(R.string.Nickname), detailId);
	}

	/**
	 * Only the step 0 row starts enabled, so the rows must be answered in order. Every row starts
	 * unselected, unhighlighted and showing the placeholder text, and it reports taps to onClick.
	 */
	protected ModelNameLinearLayoutSP buildViewBase(int step, String name, int detailId) {
		ModelNameLinearLayoutSP v = new ModelNameLinearLayoutSP(
				getActivity(), step, detailId);
		v.setTitleNameTextView(name);
		v.setTitleValueTextView(getString(R.string.top_unselect_text));
		if(step == 0) {
			v.setEnabled(true);
			v.setItemSelected(false);
		}else {
			v.setEnabled(false);
			v.setItemSelected(false);
		}
		v.onUnSelect();
		v.setOnClickListener(this);
		
		return v;
	}

	/**
	 * Receives the result of the narrowing screen opened from onClick. It dereferences
	 * mPreviousModelNameLinearLayout, so it relies on a row having been tapped first.
	 */
	@Override
	public void onActivityResultCallback(int step, int requestCode,
			Intent data) {

		if(data != null) {
			TopBaseActivity activity = mFragment.getBaseActivity();
			
			// さらに絞込を行った際の入力した値
			String value = data.getStringExtra(RETURN_TEXT);
			Serializable sData = data.getSerializableExtra(RETURN_SEARCH_VALUE);

			// A null text means nothing was chosen: the row shows the placeholder and keeps its
			// earlier selected flag.
			if(value == null) {
				value = getString(R.string.top_unselect_text);
			}else {
				mPreviousModelNameLinearLayout.setItemSelected(true);
			}
			// A choice at one step makes the later steps stale, so the activity's values after it
			// are cleared to null.
			if(step == 0) {
				activity.setStep1Values(sData);
				activity.setStep2Values(null);
				activity.setStep3Values(null);
				// 2段目以降を未選択に戻す
				for(int i = 1; i < mRowLayoutList.size(); i++) {
					mRowLayoutList.get(i).setEnabled(false);
					mRowLayoutList.get(i).setItemSelected(false);
					mRowLayoutList.get(i).setTitleValueTextView(getString(R.string.top_unselect_text));
					mRowLayoutList.get(i).onUnSelect();
				}

				// 検索ボタン非活性化
				if(mRowLayoutList.size() > step + 1) {
					// With more than one row, the search cannot run until the later rows are
					// answered again, so the button is turned off and given its inactive
					// background.
					mFragment.mModelNameSearchButton.setEnabled(false);
					mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button_t30);
				}
			}else if(step == 1) {
				activity.setStep2Values(sData);
				activity.setStep3Values(null);
				if(mRowLayoutList.size() > step + 1) {
					// Only the row right after step 1 is reset here, and its enabled state is left
					// unchanged. The button gets the inactive background, while its enabled state
					// is left to the block below.
					ModelNameLinearLayoutSP nextView = mRowLayoutList.get(step + 1);
					nextView.setItemSelected(false);
					nextView.setTitleValueTextView(getString(
					    R.string.top_unselect_text));
					mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button_t30);
				}
			}else if(step == 2) {
				activity.setStep3Values(sData);
			}
			
			mPreviousModelNameLinearLayout.setTitleValueTextView(value);
		}
		
		// 選択色解除
		if(mPreviousModelNameLinearLayout != null) {
			mPreviousModelNameLinearLayout.onUnSelect();
		}
		
		// If a row follows this step and this row now holds a value, the next row is unlocked and
		// the search stays disabled. For example, with three rows, answering step 1 enables row 2,
		// and answering step 2 (size 3 == step + 1) enables the button.
		if (mRowLayoutList.size() > step + 1)
		{
			// 選択をするようにする
			if(mPreviousModelNameLinearLayout.isItemSelected()) {
				ModelNameLinearLayoutSP nextView = mRowLayoutList.get(step + 1);
				nextView.setEnabled(true);
				nextView.onUnSelect();
				mFragment.mModelNameSearchButton.setEnabled(false);
			}

		}
		else if (mRowLayoutList.size() == step + 1 && mPreviousModelNameLinearLayout.isItemSelected())
		{
			// 検索ボタンの表示
			mFragment.mModelNameSearchButton.setEnabled(true);
			// Reached for the last row only once it holds a value.
			mFragment.mModelNameSearchButton.setBackgroundResource(R.drawable.top_search_button);
		}
	}

	@Override
	public void onClick(View view)
	{
		 int index = view.getId();
		 // The view id is used as the position in mRowLayoutList, so it must match the row's index
		 // there. The tapped row stays highlighted until onActivityResultCallback calls
		 // onUnSelect.
		 mRowLayoutList.get(index).onSelect();
		 
		 mPreviousModelNameLinearLayout = (ModelNameLinearLayoutSP) view;
		 
		 mFragment.moveSearchItemMiddle(index, 
		     mPreviousModelNameLinearLayout.getType());
	}
	
}
