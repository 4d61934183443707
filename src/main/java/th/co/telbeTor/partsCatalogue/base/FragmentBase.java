/*
 * Fragment base with helpers that show a bundled asset page in a WebView and open the next screen
 * through the host ActivityBase.
 */
package th.co.telbeTor.partsCatalogue.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Fragmentの基底
 */
public class FragmentBase extends Fragment {

    /**
     * assetsのページをWebViewに表示する
     */
    protected void callWebView(View view, int webViewId, String assetName) {
        WebView webView = (WebView) view.findViewById(webViewId);
        webView.loadUrl("file:///android_asset/" + assetName);
    }

    /**
     * 次画面へ遷移する（Activityの共通データも渡る）
     */
    protected void callActivity(Class<?> cls) {
        callActivity(cls, null);
    }

    /**
     * The host activity must be an ActivityBase; no Intent flags are added.
     */
    protected void callActivity(Class<?> cls, Bundle bundle) {
        ((ActivityBase) getActivity()).callActivity(cls, bundle, 0);
    }
}
