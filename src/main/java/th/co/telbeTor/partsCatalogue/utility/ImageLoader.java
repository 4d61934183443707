/*
 * Loads a bitmap from a URL on the loader's background thread by going through getBitmap, which
 * callers can also use directly. getBitmap returns a cached bitmap when there is one; otherwise it
 * downloads and decodes the image and caches it only when decoding succeeded.
 */
package th.co.telbeTor.partsCatalogue.utility;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * URLの画像を読み込むローダー（キャッシュを優先）
 */
public class ImageLoader extends AsyncTaskLoader<Bitmap> {
    private final String mUrl;

    public ImageLoader(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    public Bitmap loadInBackground() {
        return getBitmap(mUrl);
    }

    /**
     * キャッシュになければダウンロードしてキャッシュする。取得できない場合は null。
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = ImageCache.getImage(url);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect timeout is set here, 30 000 ms; no read timeout is set.
            con.setConnectTimeout(30 * 1000);
            // The stream is closed by try-with-resources and the connection is disconnected in
            // finally, even when decoding throws.
            try (InputStream in = con.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                con.disconnect();
            }
        } catch (IOException e) {
            // Any IOException, including a malformed URL or an HTTP error status, returns null
            // without caching, so a later call tries again.
            return null;
        }
        // A stream that does not decode gives null, which is not cached either.
        if (bitmap != null) {
            ImageCache.setImage(url, bitmap);
        }
        return bitmap;
    }
}
