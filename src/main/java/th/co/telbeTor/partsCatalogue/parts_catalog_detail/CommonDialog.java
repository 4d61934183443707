/*
 * Opens a CommonDialogFragment and turns its raw button clicks into positive or negative
 * callbacks, together with the tag the dialog was shown under. The callback can be set before or
 * after the dialog opens, because it is looked up only when a button is pressed.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 確認ダイアログを開き、押されたボタンをタグと共にコールバックへ渡す
 */
public class CommonDialog implements CommonDialogFragment.CommonDialogInterface.onClickListener {

	public interface CommonDialogCallBack {
		void OnClickPositive(String tag);
		void OnClickNegative(String tag);
	}

	/**
	 * This field may be null, and clicks are then ignored.
	 */
	private CommonDialogCallBack mCallBack;

	/**
	 * @param negative 否定ボタンの文字列ID（-1 はボタンなし）
	 * @param tag ダイアログのタグ（コールバックに渡る）
	 */
	public void openDialog(Activity activity, int title, int message, int positive, int negative, String tag) {
		// The tag becomes the fragment's tag in show(), and it returns to onClick through getTag.
		CommonDialogFragment dialog = CommonDialogFragment.newInstance(title, message, positive, negative);
		dialog.setOnClickListener(this);
		dialog.show(activity.getFragmentManager(), tag);
	}

	/**
	 * 開いた後に設定してよい（ボタンが押された時に使う）
	 */
	public void setCallback(CommonDialogCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onClick(String tag, int which) {
		if (mCallBack == null) {
			return;
		}
		// Any value other than BUTTON_POSITIVE, which includes BUTTON_NEGATIVE, is reported as
		// negative.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			mCallBack.OnClickPositive(tag);
		} else {
			mCallBack.OnClickNegative(tag);
		}
	}
}
