/*
 * Runs one JSON POST per request on a background loader and hands the decoded result back on the
 * main thread. request() stores the parameter and restarts the loader whose id is the API name's
 * string resource. onCreateLoader turns that id into the URL, copies the parameter and starts an
 * AsyncTaskLoader that calls post(). The result, or null on any I/O or JSON error, reaches
 * onLoadFinished, which reposts it to the callback. The context must be an Activity, because
 * request() casts it to reach the LoaderManager.
 */
package th.co.telbeTor.partsCatalogue.api;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import th.co.telbeTor.partsCatalogue.R;

/**
 * カタログサーバーのAPI呼び出し。パラメータをJSONで送り、応答のJSONを T に変換して返す。
 * ローダーのIDはAPI名のResourceId。
 */
public class ApiDelegator<T> implements LoaderManager.LoaderCallbacks<T> {

    /**
     * 応答の受け取り（メインスレッド）。サーバーに届かない場合 data は null。
     */
    public interface ApiDelegatorCallback<T> {
        void onCompleteRequest(Loader<T> loader, T data);
    }

    /**
     * Field visibility ANY lets private fields that have no getters, such as those of
     * ApiParameter, be written under their own names; one configured mapper is shared by all
     * instances and threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private final ApiDelegatorCallback<T> mCallback;
    private final Context mContext;
    private final Class<T> mResultClass;
    /**
     * Parameter of the latest request(), read when the loader is created.
     */
    private Object mParam;

    public ApiDelegator(ApiDelegatorCallback<T> callback, Context context, Class<T> resultClass) {
        mCallback = callback;
        mContext = context;
        mResultClass = resultClass;
    }

    /**
     * APIを呼び出す（同じAPIのローダーは毎回作り直す）
     */
    public void request(int apiNameRes, Object param) {
        mParam = param;
        ((Activity) mContext).getLoaderManager().restartLoader(apiNameRes, null, this);
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        final String url = mContext.getString(R.string.api_url) + mContext.getString(id);
        // Copied so the background task keeps this request's parameter even if request() runs
        // again.
        final Object param = mParam;
        Loader<T> loader = new AsyncTaskLoader<T>(mContext) {
            @Override
            public T loadInBackground() {
                try {
                    return post(url, param);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        // AsyncTaskLoader does not start loading on its own, so without this call the task would
        // never run.
        loader.forceLoad();
        return loader;
    }

    private T post(String url, Object param) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = con.getOutputStream()) {
                MAPPER.writeValue(out, param);
            }
            try (InputStream in = con.getInputStream()) {
                return MAPPER.readValue(in, mResultClass);
            }
        } finally {
            con.disconnect();
        }
    }

    /**
     * 応答はローダーのコールバックを抜けてから渡す（LoaderManager は onLoadFinished の中でのFragmentの操作、
     * たとえばダイアログの表示を許さないため）
     */
    @Override
    public void onLoadFinished(final Loader<T> loader, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleteRequest(loader, data);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }
}
