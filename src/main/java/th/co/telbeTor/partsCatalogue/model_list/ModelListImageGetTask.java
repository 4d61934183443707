/*
 * Loads a model picture off the UI thread and shows it in one list row, or reveals the row's cross
 * image when the loader returns null. The row's ImageView tag is captured when the task is built
 * and compared again in onPostExecute. A result that arrives after the row was rebound to another
 * model is therefore dropped.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Objects;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.utility.ImageLoader;

/**
 * モデルの画像を読み込み、行に表示する（取得できない場合は×印）
 */
public class ModelListImageGetTask extends AsyncTask<String, Void, Bitmap> {
    private final ModelListActivity mActivity;
    private final ImageView mImage;
    private final ImageView mZoomIcon;
    private final ProgressBar mProgressBar;
    private final RelativeLayout mLayout;
    /** 読み込み開始時のURL（行が再利用された場合は結果を捨てる） */
    private final Object mTag;

    public ModelListImageGetTask(ModelListActivity activity, ImageView image, ImageView zoomIcon,
            ProgressBar progressBar, RelativeLayout layout) {
        mActivity = activity;
        mImage = image;
        mZoomIcon = zoomIcon;
        mProgressBar = progressBar;
        mLayout = layout;
        // The row's tag must already be set before the task is constructed, because a different
        // tag seen later is what marks the row as reused.
        mTag = image.getTag();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is read, as the picture URL, and a null bitmap takes the
        // cross-image branch below.
        return ImageLoader.getBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Returning early leaves every view of the row untouched.
        if (mActivity.isDestroyed() || !Objects.equals(mTag, mImage.getTag())) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
            mImage.setVisibility(View.VISIBLE);
            mZoomIcon.setVisibility(View.VISIBLE);
        } else {
            // The cross image is looked up in the row layout at this point, and the picture and
            // zoom icon keep their visibility.
            mLayout.findViewById(R.id.modelList_row_result_cloosimage).setVisibility(View.VISIBLE);
        }
    }
}
