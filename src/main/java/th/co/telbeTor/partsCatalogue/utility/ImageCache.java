/*
 * Keeps downloaded bitmaps per URL in one process-wide map. Both methods synchronize on the class,
 * and this class removes no entry.
 */
package th.co.telbeTor.partsCatalogue.utility;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 取得した画像のメモリキャッシュ（URLごと）
 */
public final class ImageCache {
    private static final HashMap<String, Bitmap> sCache = new HashMap<String, Bitmap>();

    private ImageCache() {
    }

    public static synchronized Bitmap getImage(String url) {
        return sCache.get(url);
    }

    public static synchronized void setImage(String url, Bitmap bitmap) {
        sCache.put(url, bitmap);
    }
}
