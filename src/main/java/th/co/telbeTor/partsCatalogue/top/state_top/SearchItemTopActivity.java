/*
 * Hosts SearchItemTopFragment on phones and hands each activity result to the one registered
 * callback. The request code is passed as both step and request code, and the data is passed only
 * when the result is RESULT_OK.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;
import android.content.Intent;

import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

/**
 * 検索条件画面（スマートフォン）
 */
public class SearchItemTopActivity extends TopBaseActivity {

	/**
	 * 値の一覧から戻った結果の受け取り。値が選ばれなかった場合 data は null。
	 */
	public interface ActivityResultCallback {
		void onActivityResultCallback(int step, int requestCode, Intent data);
	}

	/**
	 * Set by SearchItemTopFragment when it creates its phone helper; it has to be set before any
	 * result arrives.
	 */
	private ActivityResultCallback mActivityResultCallback;

	public void setActivityResultCallback(ActivityResultCallback callback) {
		mActivityResultCallback = callback;
	}

	@Override
	protected Fragment getFragment() {
		return SearchItemTopFragment.newInstance();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: leaving the value list with Back sets no result, so resultCode is
		// RESULT_CANCELED and the callback receives null data.
		super.onActivityResult(requestCode, resultCode, data);
		// リクエストコードは値の一覧を開いた行の段
		mActivityResultCallback.onActivityResultCallback(requestCode, requestCode,
				resultCode == RESULT_OK ? data : null);
	}
}
