/*
 * Builds the search-condition screen for the selected product and turns chosen values into a
 * model-list search. onCreateView picks a helper by device. On a phone the helper is also
 * registered as the activity's result callback; on a tablet the search button is hidden. The
 * helper then builds the rows into the layout. moveSearchItemMiddle opens the value list for a
 * result, and moveModelList gathers the product and the values of the first steps into a
 * ModelListApiParameter stored on the activity before the model list opens.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.Serializable;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.model_list.ModelListActivity;
import th.co.telbeTor.partsCatalogue.model_list.ModelListActivityTB;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import th.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutTB;

/**
 * 選択した製品の検索条件画面。行はスマートフォン用・タブレット用のヘルパーが作る。
 */
public class SearchItemTopFragment extends TopBaseFragment implements View.OnClickListener {

	/** 検索の段の数 */
	private static final int STEP_COUNT = 3;

	/** 検索ボタン（スマートフォン） */
	public Button mModelNameSearchButton;

	/**
	 * Null until onCreateView runs; a new helper is created each time the view is built.
	 */
	private SearchItemTopFragmentAbstractHelper mHelper;

	public static SearchItemTopFragment newInstance() {
		return new SearchItemTopFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		copyDataFromActivity();
		View layout = inflater.inflate(R.layout.top_search_item, container, false);
		// The phone branch casts the activity to SearchItemTopActivity, so on phones this fragment
		// must live in that activity.
		if (YamahaEnvironment.isSmartPhone()) {
			SearchItemTopFragmentSpHelper helper = new SearchItemTopFragmentSpHelper(this);
			((SearchItemTopActivity) getActivity()).setActivityResultCallback(helper);
			mHelper = helper;
		} else {
			// タブレットは行をタップするとモデル一覧へ進むため、検索ボタンは使わない
			layout.findViewById(R.id.top_search_item_select_modelname_button).setVisibility(View.GONE);
			mHelper = new SearchItemTopFragmentTbHelper(this);
		}
		// The view returned is whatever the helper's inflate returns after it adds the rows to the
		// layout.
		return mHelper.inflate(layout);
	}

	/**
	 * 段の値の一覧を開く（結果は SearchItemTopActivity に届く）
	 *
	 * @param step 段（リクエストコードになる）
	 * @param type 行の種類（R.integer のResourceId）
	 */
	public void moveSearchItemMiddle(int step, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt(SearchItemMiddleFragment.ARG_TYPE, type);
		// The step is used as the request code, and SearchItemTopActivity hands it back as the
		// step of the result.
		callActivityForResult(SearchItemMiddleActivity.class, step, bundle);
	}

	/**
	 * タブレットの2段目の値の一覧
	 */
	public Fragment getSearchItemMiddleFragment(ModelNameLinearLayoutTB row) {
		// Only builds the list fragment for the row's type; nothing here adds it to a container.
		return SearchItemMiddleFragment.newInstance(row.getType());
	}

	/**
	 * 選択した製品と1〜steps段目の値で、モデル一覧へ進む
	 */
	public void moveModelList(int steps) {
		TopBaseActivity activity = getBaseActivity();
		ModelListApiParameter param = new ModelListApiParameter();
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(activity));
		param.setProductId(activity.getSelectedProductData().getProductId());

		// values[i] holds step i + 1, and the loop stops at steps or at 3. Example: steps = 2 with
		// a DisplacementData of "125" in step 1 and a ModelYearData in step 2 sets displacement
		// and model year and ignores step 3. A null step matches no instanceof and adds nothing. A
		// later step of the same kind overwrites an earlier one.
		Serializable[] values = {activity.getStep1Values(), activity.getStep2Values(), activity.getStep3Values()};
		for (int i = 0; i < steps && i < values.length; i++) {
			if (values[i] instanceof DisplacementData) {
				param.setDisplacement(((DisplacementData) values[i]).getDisplacement());
			} else if (values[i] instanceof ModelNameData) {
				param.setModelName(((ModelNameData) values[i]).getModelName());
				param.setNickName(((ModelNameData) values[i]).getNickname());
			} else if (values[i] instanceof ModelYearData) {
				param.setModelYear(((ModelYearData) values[i]).getModelYear());
			}
		}
		// The parameter is stored on the activity before the model-list screen for the device is
		// started.
		activity.setApiParameter(param);
		callActivity(YamahaEnvironment.isSmartPhone() ? ModelListActivity.class : ModelListActivityTB.class);
	}

	/**
	 * 検索ボタン：選ばれた全段の値で検索する（選ばれていない段は null）
	 */
	@Override
	public void onClick(View view) {
		// Which view was clicked is not checked; the search uses all three steps.
		moveModelList(STEP_COUNT);
	}
}
