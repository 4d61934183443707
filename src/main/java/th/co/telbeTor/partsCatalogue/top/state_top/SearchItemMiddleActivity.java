/*
 * Hosts a SearchItemMiddleFragment for the value type in the intent's "type" extra; without that
 * extra the type is -1, which matches none of the fragment's cases, so the list is empty.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

/**
 * 検索条件の1段の値の一覧（スマートフォン）。選んだ値を呼び出し元へ返す。
 */
public class SearchItemMiddleActivity extends TopBaseActivity {

	@Override
	protected Fragment getFragment() {
		return SearchItemMiddleFragment.newInstance(getIntent().getIntExtra(SearchItemMiddleFragment.ARG_TYPE, -1));
	}
}
