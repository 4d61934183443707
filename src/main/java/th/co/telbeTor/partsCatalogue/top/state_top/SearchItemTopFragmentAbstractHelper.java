/*
 * Base for the phone and tablet helpers of SearchItemTopFragment. It keeps the fragment and
 * reaches the activity, resources, strings and fragment manager through it, so the resource calls
 * need the fragment attached.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.FragmentManager;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

/**
 * 検索条件画面のヘルパーの基底（スマートフォン用・タブレット用）
 */
public abstract class SearchItemTopFragmentAbstractHelper {
	protected SearchItemTopFragment mFragment;

	public SearchItemTopFragmentAbstractHelper(SearchItemTopFragment fragment) {
		mFragment = fragment;
	}

	/**
	 * 検索条件の行を作り、レイアウトを返す
	 */
	public abstract View inflate(View layout);

	protected TopBaseActivity getActivity() {
		return mFragment.getBaseActivity();
	}

	/**
	 * modelNameSearchId の検索項目（R.integer.MODEL_NAME_SEARCH_ID_DETAIL_* の値）。未知のIDは空。
	 */
	protected int[] getModelNameSearchIdSet(int modelNameSearchId) {
		// model_name_search_id_sets is an array of array resources, and the ID picks one by index.
		// Example: ID 1 within the array's length gives the resource ID of the second entry and
		// then that entry's int array. An ID of -1, an index at or past the length, or an entry
		// with no resource gives an empty array.
		TypedArray sets = mFragment.getResources().obtainTypedArray(R.array.model_name_search_id_sets);
		int setId = 0;
		if (modelNameSearchId >= 0 && modelNameSearchId < sets.length()) {
			setId = sets.getResourceId(modelNameSearchId, 0);
		}
		// Recycled on every path before the method returns.
		sets.recycle();
		return setId == 0 ? new int[0] : mFragment.getResources().getIntArray(setId);
	}

	protected int getResourceInteger(int id) {
		return mFragment.getResources().getInteger(id);
	}

	protected String getString(int id) {
		return mFragment.getString(id);
	}

	/**
	 * 行の区切り線
	 */
	protected View buildLine() {
		View line = new View(getActivity());
		// Full width and exactly 1 pixel high, not 1 dp.
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundResource(R.color.grey);
		return line;
	}

	protected FragmentManager getFragmentManager() {
		return mFragment.getFragmentManager();
	}
}
