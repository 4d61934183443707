/*
 * Shows the exploded-view bitmap fitted and centred in the view, and draws translucent rectangles
 * over hotspots whose reference number is in the registered set or the temporary set. Hotspots are
 * stored in bitmap pixels. getFit supplies the scale and offsets that map them to the screen for
 * drawing and maps touches back for hit tests. The state sets are keyed by reference number, and
 * every call that changes them triggers a redraw.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;

import th.co.telbeTor.partsCatalogue.R;

/**
 * 分解図。画像を枠に合わせて表示し、ホットスポット（参照番号の枠）を登録済み・一時選択の2色で描く。
 * ホットスポットのタップを参照番号と登録済みかどうかで通知する。
 */
public class ScaleImageView extends ImageView {

	public interface ScaleImageViewEventListener {
		void onHotspotTouch(String refNo, boolean isSelect);
		void onChangeRatio(float ratio, float dragRatio);
	}

	/** 画像の座標での枠 */
	private static class Hotspot {
		/**
		 * Several hotspots may share one refNo and are coloured together.
		 */
		final String refNo;
		final RectF rect;

		Hotspot(String refNo, RectF rect) {
			this.refNo = refNo;
			this.rect = rect;
		}
	}

	/**
	 * The list is kept in the order hotspots were added, which decides which hotspot wins when
	 * rectangles overlap on a touch.
	 */
	private final ArrayList<Hotspot> mHotspots = new ArrayList<Hotspot>();
	private final HashSet<String> mEnabledHotspots = new HashSet<String>();
	private final HashSet<String> mTemporaryHotspots = new HashSet<String>();
	private final Paint mEnabledPaint = new Paint();
	private final Paint mTemporaryPaint = new Paint();
	private ScaleImageViewEventListener mListener;
	private Bitmap mBitmap;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getFit repeats the FIT_CENTER placement, so hotspots line up with the image only under
		// this scale type.
		setScaleType(ScaleType.FIT_CENTER);
		mEnabledPaint.setColor(getResources().getColor(R.color.lightGreen));
		// An alpha of 160 out of 255 leaves the image visible under the rectangle.
		mEnabledPaint.setAlpha(160);
		mTemporaryPaint.setColor(getResources().getColor(R.color.pink));
		mTemporaryPaint.setAlpha(160);
	}

	public void setListener(ScaleImageViewEventListener listener) {
		mListener = listener;
	}

	public void setImage(Bitmap bitmap) {
		// The bitmap is kept for its size, which getFit needs, and for the null checks in drawing
		// and touch handling.
		mBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	public void addHotspot(String refNo, int startX, int startY, int endX, int endY) {
		// Coordinates are in bitmap pixels, not view pixels.
		mHotspots.add(new Hotspot(refNo, new RectF(startX, startY, endX, endY)));
		invalidate();
	}

	/**
	 * 全ホットスポットとその表示状態を消す
	 */
	public void clearHotspot() {
		mHotspots.clear();
		mEnabledHotspots.clear();
		mTemporaryHotspots.clear();
		invalidate();
	}

	/** 登録済みの表示 */
	public void enableHotspot(String refNo) {
		mEnabledHotspots.add(refNo);
		invalidate();
	}

	public void disableHotspot(String refNo) {
		mEnabledHotspots.remove(refNo);
		invalidate();
	}

	public boolean isEnabledHotspot(String refNo) {
		return mEnabledHotspots.contains(refNo);
	}

	/** 一時選択の表示 */
	public void enableTemporaryHotspot(String refNo) {
		mTemporaryHotspots.add(refNo);
		invalidate();
	}

	public void disableTemporaryHotspot(String refNo) {
		mTemporaryHotspots.remove(refNo);
		invalidate();
	}

	public boolean isEnabledTemporaryHotspot(String refNo) {
		return mTemporaryHotspots.contains(refNo);
	}

	/**
	 * 画像の座標から画面の座標への倍率と余白 {scale, dx, dy}（FIT_CENTER と同じ配置）
	 */
	private float[] getFit() {
		// For example, a 1000×600 view showing a 500×500 bitmap gives a scale of min(2.0, 1.2) =
		// 1.2, dx = (1000 − 600) / 2 = 200 and dy = 0.
		float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
		return new float[] {scale, (getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a bitmap no hotspot is drawn.
		if (mBitmap == null) {
			return;
		}
		float[] fit = getFit();
		for (Hotspot hotspot : mHotspots) {
			// 一時選択を登録済みより優先して表示する
			Paint paint = mTemporaryHotspots.contains(hotspot.refNo) ? mTemporaryPaint
					: mEnabledHotspots.contains(hotspot.refNo) ? mEnabledPaint : null;
			if (paint != null) {
				// Each edge is scaled and then offset. With the numbers above, bitmap rect
				// (100,100,150,150) is drawn at (320,120,380,180).
				canvas.drawRect(hotspot.rect.left * fit[0] + fit[1], hotspot.rect.top * fit[0] + fit[2],
						hotspot.rect.right * fit[0] + fit[1], hotspot.rect.bottom * fit[0] + fit[2], paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mBitmap != null && mListener != null) {
			float[] fit = getFit();
			// This inverts the drawing map. A tap at (350,150) gives x = (350 − 200) / 1.2 = 125
			// and y = 150 / 1.2 = 125, which lies inside the rect above.
			float x = (event.getX() - fit[1]) / fit[0];
			float y = (event.getY() - fit[2]) / fit[0];
			for (Hotspot hotspot : mHotspots) {
				if (hotspot.rect.contains(x, y)) {
					// The first hotspot in added order that contains the point is reported. The
					// flag is its registered state, and temporary selection is not considered.
					mListener.onHotspotTouch(hotspot.refNo, isEnabledHotspot(hotspot.refNo));
					break;
				}
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
		// view, so ACTION_UP arrives.
		return true;
	}
}
