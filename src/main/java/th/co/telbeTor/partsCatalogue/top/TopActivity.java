/*
 * Runs the top screen, whose main feature is a swipeable banner carousel with a row of position
 * dots under it. onCreate clears a temporary table. onResume and the fragment's API callback both
 * call setTopImages, which rebuilds topDataCollection from the inherited mTopUrlDataCollection,
 * inflates one flipper page per entry and starts one ImageGetTask per picture. dispatchTouchEvent
 * watches gestures that start inside the flipper: horizontal swipes change the page and a tap
 * opens the page's link in a browser. nowDisplayFlipper is the 1-based page index shared by the
 * touch handling, dotMake and the link lookup, and ImageGetTask grows the flipper's height as
 * pictures arrive.
 */
package th.co.telbeTor.partsCatalogue.top;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.TopUrlData;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import th.co.telbeTor.partsCatalogue.utility.ImageCache;

/**
 * 起動Activity
 */
public class TopActivity extends TopBaseActivity {

    /**
     * 1-based index of the page on screen, kept in the range 1..topDataCollection.size() and
     * wrapping at both ends; it is reset to 1 by setTopImages.
     */
    Integer nowDisplayFlipper;
    /**
     * One {picture URL, link URL} pair per carousel page, in page order; index nowDisplayFlipper -
     * 1 gives the current page.
     */
    ArrayList<String[]> topDataCollection;
    private ViewFlipper viewFlipper;
    private LinearLayout dotView;
    /**
     * The press position is recorded on ACTION_DOWN and compared with the release position on
     * ACTION_UP to tell a swipe from a tap.
     */
    private float firstX;
    private float firstY;
    // ViewFlipper Height の最大値を保存
    float adjustedHeight;
    private int imageCount;

    @Override
    protected Fragment getFragment() {
        return TopFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the framework from restoring previously
        // saved fragments, so the screen starts from a fresh fragment.
        super.onCreate(null);
        // 画面生成された際に一時登録用（部品切替て選択した部品）テーブルをクリア
        DatabaseHelper.open(this).truncate(R.string.TABLE_TMP_SELECT_PARTS_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the API response may not have arrived yet, so nothing is built;
        // TopFragment calls setTopImages again once the data is in.
        setTopImages();
    }

    /**
     * Sees every touch before the child views do, but acts only when the flipper and dot row exist
     * and the side drawer is closed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if ((viewFlipper != null) && (dotView != null) && !mSubMenuFragment.isDrawerOpen()) {
            int[] location = new int[2];
            // The flipper's window position is used to test whether the gesture started inside it.
            viewFlipper.getLocationInWindow(location);
            int height = viewFlipper.getHeight();
            int width = viewFlipper.getWidth();
            int left = location[0];
            int top = location[1];
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    firstX = e.getX();
                    firstY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture whose press point lies outside the flipper's rectangle is ignored
                    // for paging and taps.
                    if ((top > firstY) || (left > firstX) || (firstY > top + height) || (firstX > left + width)) {
                        break;
                    }
                    float lastX = e.getX();
                    float lastY = e.getY();
                    // A move of more than 50 pixels to the right shows the previous page; for
                    // example, with 4 pages and the index at 1, it drops to 0 and wraps to 4.
                    if (lastX - firstX > 50) {
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
                        viewFlipper.showPrevious();
                        nowDisplayFlipper--;
                        if (nowDisplayFlipper == 0) {
                            nowDisplayFlipper = topDataCollection.size();
                        }
                        dotMake(nowDisplayFlipper, topDataCollection.size());
                    } else if (firstX - lastX > 50) {
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
                        viewFlipper.showNext();
                        // Moving left past the last page wraps to 1; for example, with 3 pages,
                        // index 3 becomes 1.
                        if (nowDisplayFlipper == topDataCollection.size()) {
                            nowDisplayFlipper = 1;
                        } else {
                            nowDisplayFlipper++;
                        }
                        dotMake(nowDisplayFlipper, topDataCollection.size());
                    } else if (Math.abs(firstX - lastX) < 5 && Math.abs(firstY - lastY) < 5) {
                        if (top < firstY && (top + height) > firstY) {
                            // Guarding on a non-empty list keeps get(nowDisplayFlipper - 1) in
                            // range; element [1] of the pair is the link URL.
                            if ((topDataCollection.size() > 0)) {
                                // 外部ブラウザへジャンプ
                                Uri uri = Uri
                                        .parse(topDataCollection.get(nowDisplayFlipper - 1)[1]);
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                            }
                        }
                    }
            }
            // The event is always passed on, so child views such as the list still receive it
            // after paging.
            return super.dispatchTouchEvent(e);
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

    /**
     * TOP画像表示設定
     */
    public void setTopImages() {
        // Each rebuild starts again from the first page.
        nowDisplayFlipper = 1;
        topDataCollection = new ArrayList<String[]>();
        if (mTopUrlDataCollection != null) {
            TopUrlData temp;
            for (int i = 0; i < mTopUrlDataCollection.size(); i++) {
                temp = mTopUrlDataCollection.get(i);
                String[] set = {
                        temp.getPictUrl(),temp.getLinkUrl()
                };
                topDataCollection.add(i, set);
            }
            ViewFlipper wkViewFlipper = (ViewFlipper) findViewById(R.id.top_category_list_flipper);
            // A lookup that finds no view keeps the previously stored reference instead of
            // clearing it.
            if (wkViewFlipper != null) this.viewFlipper = wkViewFlipper;
            LinearLayout wkLinearLayout = (LinearLayout) findViewById(R.id.top_category_dot_flipper);
            if (wkLinearLayout != null) this.dotView = wkLinearLayout;
            if ((viewFlipper != null) && (dotView != null)) {
                // Old pages are removed first, so repeated calls from onResume and the API
                // callback do not stack duplicate pages.
                if (viewFlipper.getChildCount() > 0) {
                    viewFlipper.removeAllViews();
                }
                for (String[] param : topDataCollection) {
                    LinearLayout flipperLayout;
                    ImageView iv;
                    flipperLayout = (LinearLayout) getLayoutInflater().inflate(
                            R.layout.top_flip_item, null);
                    iv = (ImageView) flipperLayout.findViewById(R.id.top_flip_image);
                    // The cross placeholder stays hidden until the download task finishes.
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.cross));
                    iv.setVisibility(View.GONE);
                    try {
                        // The URL tag must be set before the task is built, because the
                        // ImageGetTask constructor reads it with getTag().toString().
                        iv.setTag(param[0]);
                        new ImageGetTask(iv, this).execute(param[0]);
                    } catch (Exception e) {
                        // If starting the task throws, the placeholder is shown at once instead.
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.cross));
                        iv.setVisibility(View.VISIBLE);
                    }
                    viewFlipper.addView(flipperLayout);
                }
                // After a rebuild the first dot is highlighted, matching nowDisplayFlipper = 1.
                dotMake(1, topDataCollection.size());
            }
        }
    }

    /**
     * ドット作成
     * 
     * @param position ポジション
     * @param size サイズ
     */
    public void dotMake(int position, int size) {
        // Every call rebuilds the whole dot row from scratch.
        if (dotView.getChildCount() > 0) {
            dotView.removeAllViews();
        }
        Resources res = getResources();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            // Only the first dot also gets 10 px of left padding; every dot has 10 px on its
            // right.
            if (i == 0) {
                iv.setPadding(10, 0, 10, 0);
            } else {
                iv.setPadding(0, 0, 10, 0);
            }
            // position is 1-based: with position 2, the dot at i == 1 is drawn as on.
            if (i == position - 1) {
                iv.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.dot_on));
            } else {
                iv.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.dot_off));
            }
            dotView.addView(iv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Fetches a banner bitmap off the UI thread, using ImageCache before any network download,
     * then sizes the flipper on the UI thread.
     */
    private class ImageGetTask extends AsyncTask<String, Void, Bitmap> {

        private Context context;
        private ImageView image;
        private String tag;

        public ImageGetTask(ImageView image, Context context) {
            this.image = image;
            this.context = context;
            // A snapshot of the view's URL tag at creation, compared again in onPostExecute.
            this.tag = image.getTag().toString();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap b = null;
            // Every task created in setTopImages locks the same activity, so the downloads run one
            // at a time.
            synchronized(context) {
                try {
                    // The cache is keyed by the URL string.
                    b = ImageCache.getImage(params[0]);
                    if (b == null) {
                        URL url = new URL(params[0]);
                        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        // Redirects are not followed, and the connection attempt times out after
                        // 30 seconds.
                        con.setInstanceFollowRedirects(false);
                        con.setRequestProperty("Referer", "http://parts.example/catalog/");
                        con.setConnectTimeout(30 * 1000);
                        con.connect();
                        InputStream in = con.getInputStream();
                        b = BitmapFactory.decodeStream(in);
                        in.close();
                        con.disconnect();
                        // キャッシュに保持
                        ImageCache.setImage(params[0], b);
                    }
                } catch (MalformedURLException e) {
                    // Any of the caught failures yields a null bitmap, and the view then keeps its
                    // cross placeholder.
                    b = null;
                } catch (IOException e) {
                    b = null;
                } catch (NullPointerException e) {
                    b = null;
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A result is applied only if the view still carries the URL this task was started
            // for.
            if (tag.equals(image.getTag())) {
                // On a null bitmap the placeholder remains, but it is still made visible.
                if (b != null) image.setImageBitmap(b);
                image.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams vfParam = (LinearLayout.LayoutParams) viewFlipper.getLayoutParams();
                float vFlHeight = viewFlipper.getHeight();
                float vFlWidth = viewFlipper.getWidth();
                float vDVHeight = dotView.getHeight();
                // The view has not been laid out yet, so the image's own size is used.
                float ivHeight = image.getDrawable().getIntrinsicHeight();
                float ivWidth = image.getDrawable().getIntrinsicWidth();
                float scaleW = 0;
                float scaleH = 0;
                float ratio = 0;
                if (vFlHeight != 0) {
                    // scaleW starts as the flipper height divided by the picture height; when the
                    // picture's width ratio is at least as large, the width fit is used instead.
                    scaleW = vFlHeight / ivHeight;
                }
                if (vFlWidth != 0) {
                    scaleH = ivWidth / vFlWidth;
                    if (scaleH >= scaleW) {
                        scaleW = vFlWidth / ivWidth;
                    }
                }
                // Traced example: a 1000x100 flipper and a 500x250 picture give scaleW = 0.4 and
                // scaleH = 0.5, so scaleW becomes 2 and ratio = 500.
                ratio = ivHeight * scaleW;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display disp = wm.getDefaultDisplay();
                Point point = new Point();
                disp.getSize(point);
                // The display height in pixels, used as the bottom limit when placing the flipper.
                int biggest = point.y;
                // The new height is applied only when it is at least the largest height applied so
                // far.
                if (scaleW >= 0 && adjustedHeight <= ratio) {
                    vfParam.height = (int) ratio;
                    // For example, a 1920 px display, flipper top 300, ratio 500 and a 40 px dot
                    // row give a top margin of 1920 - 300 - 500 - 40 - 10 = 1070.
                    float margin = biggest - viewFlipper.getTop() - ratio - vDVHeight - 10;
                    vfParam.topMargin = (int) margin;
                    viewFlipper.setLayoutParams(vfParam);
                    adjustedHeight = ratio;
                }
            }
        }
    }
}
