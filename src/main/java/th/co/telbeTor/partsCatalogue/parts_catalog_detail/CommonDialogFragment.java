/*
 * Builds an AlertDialog from string resource IDs stored in its arguments and forwards each button
 * press to a single listener together with the fragment's tag. A negative-button ID of -1 leaves
 * the dialog with just the positive button.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * タイトル・メッセージと1つか2つのボタンのダイアログ。押されたボタンをFragmentのタグと共に通知する。
 */
public class CommonDialogFragment extends DialogFragment {

	public interface CommonDialogInterface {
		interface onClickListener {
			/**
			 * @param which DialogInterface.BUTTON_POSITIVE または BUTTON_NEGATIVE
			 */
			void onClick(String tag, int which);
		}
	}

	/**
	 * The listener is held only in this field, unlike the resource IDs, which are kept in the
	 * arguments.
	 */
	private CommonDialogInterface.onClickListener mListener;

	/**
	 * @param negative 否定ボタンの文字列ID（-1 はボタンなし）
	 */
	public static CommonDialogFragment newInstance(int title, int message, int positive, int negative) {
		CommonDialogFragment fragment = new CommonDialogFragment();
		Bundle args = new Bundle();
		// Storing the IDs in the arguments lets onCreateDialog rebuild the dialog from them.
		args.putInt("title", title);
		args.putInt("message", message);
		args.putInt("positive", positive);
		args.putInt("negative", negative);
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnClickListener(CommonDialogInterface.onClickListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Both buttons share this listener, and `which` tells them apart.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener != null) {
					// getTag returns the tag that was passed to show().
					mListener.onClick(getTag(), which);
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(args.getInt("title"))
				.setMessage(args.getInt("message"))
				.setPositiveButton(args.getInt("positive"), listener);
		// Only -1 means there is no negative button. Any other value, including 0, is passed to
		// setNegativeButton as a resource ID.
		if (args.getInt("negative") != -1) {
			builder.setNegativeButton(args.getInt("negative"), listener);
		}
		return builder.create();
	}
}
