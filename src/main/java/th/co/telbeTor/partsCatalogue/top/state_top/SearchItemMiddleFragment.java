/*
 * Lists the values of one search type for the product already chosen, taken from the data
 * collections copied from the activity and filtered by product ID. Two parallel lists are filled
 * together by addRow, the displayed rows and the values to search with, so one list position
 * indexes both. On a phone a tap returns the row text and its value as the activity result and
 * finishes. On a tablet it stores the value as the second step and asks the first-step fragment to
 * open the model list.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.top.common.ListBindableAdapter;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import th.co.telbeTor.partsCatalogue.top.data.TopData;

/**
 * 選択した製品の、1つの種類（排気量・馬力、モデル名、愛称、年式）の値の一覧。
 * スマートフォンでは選んだ値を呼び出し元へ返し、タブレットでは2段目としてモデル一覧へ進む。
 */
public class SearchItemMiddleFragment extends TopBaseFragment implements AdapterView.OnItemClickListener {

	/** 引数：値の種類（R.integer のResourceId） */
	static final String ARG_TYPE = "type";

	/**
	 * Kept the same length and order as mValues, so row n here is value n there.
	 */
	private BindDataCollection<TopData> mListData;
	/** 行ごとの検索値 */
	private ArrayList<Serializable> mValues;

	/**
	 * The type travels in the fragment arguments, which the platform keeps when it recreates the
	 * fragment.
	 */
	public static SearchItemMiddleFragment newInstance(int type) {
		SearchItemMiddleFragment fragment = new SearchItemMiddleFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Called before any of the inherited product or collection fields below is read.
		copyDataFromActivity();
		mListData = new BindDataCollection<TopData>();
		mListData.setRowLayoutResourceId(R.layout.top_category_row);
		mValues = new ArrayList<Serializable>();
		// Only entries whose product ID equals this one become rows.
		String productId = mSelectedProductData.getProductId();

		switch (getArguments().getInt(ARG_TYPE)) {
		// Displacement and horse power share this branch and both list getDisplacement; an unknown
		// type matches no case and leaves the list empty.
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT:
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER:
			for (DisplacementData data : mDisplacementDataCollection) {
				if (productId.equals(data.getProductId())) {
					addRow(data.getDisplacement(), data);
				}
			}
			break;
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME:
			for (ModelNameData data : mModelNameDataCollection) {
				if (productId.equals(data.getProductId())) {
					addRow(data.getDispModelName(), data);
				}
			}
			break;
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME:
			for (ModelNameData data : mModelNameDataCollection) {
				// Models with a null or empty nickname are skipped. Each other model adds its own
				// row, so the same nickname can appear more than once.
				if (productId.equals(data.getProductId()) && data.getNickname() != null && !data.getNickname().isEmpty()) {
					// 愛称だけで検索する
					ModelNameData nickname = new ModelNameData();
					// The fresh bean carries only the product ID and the nickname, so
					// moveModelList sends the nickname with no model name set.
					nickname.setProductId(productId);
					nickname.setNickname(data.getNickname());
					addRow(data.getNickname(), nickname);
				}
			}
			break;
		// Both model-year types, required or not, list the same values.
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE:
		case R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR:
			for (ModelYearData data : mModelYearDataCollection) {
				if (productId.equals(data.getProductId())) {
					addRow(data.getModelYear(), data);
				}
			}
			break;
		}

		ListView listView = (ListView) inflater.inflate(R.layout.list, container, false);
		listView.setAdapter(new ListBindableAdapter(getActivity(), mListData));
		listView.setOnItemClickListener(this);
		return listView;
	}

	/**
	 * Appends to both lists in one step, which keeps them aligned. The row gets a title but no
	 * image.
	 */
	private void addRow(String text, Serializable value) {
		TopData row = new TopData();
		row.setTitle(text);
		mListData.add(row);
		mValues.add(value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Serializable value = mValues.get(position);
		// On a phone the text is read back from the tapped row's TextView and sent with the value
		// under the phone helper's return keys as RESULT_OK. SearchItemTopActivity then receives
		// it with the step it used as the request code. On a tablet the value becomes step 2, and
		// moveModelList(2) uses steps 1 and 2 only. This relies on the first-step fragment being
		// registered under the tag "1st".
		if (YamahaEnvironment.isSmartPhone()) {
			Intent data = new Intent();
			data.putExtra(SearchItemTopFragmentSpHelper.RETURN_TEXT,
					((TextView) view.findViewById(R.id.top_category_row_text)).getText().toString());
			data.putExtra(SearchItemTopFragmentSpHelper.RETURN_SEARCH_VALUE, value);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		} else {
			// 2段目：1段目の検索条件画面からモデル一覧へ進む
			getBaseActivity().setStep2Values(value);
			((SearchItemTopFragment) getFragmentManager().findFragmentByTag("1st")).moveModelList(2);
		}
	}
}
