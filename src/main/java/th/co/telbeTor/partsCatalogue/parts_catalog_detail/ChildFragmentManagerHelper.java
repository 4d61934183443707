/*
 * Wraps the child fragment manager lookup in its own class so the API 17 annotation covers only
 * this call; PartsCatalogDetailFragmentTB calls it only after checking that SDK_INT is at least
 * JELLY_BEAN_MR1.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.os.Build;

/**
 * API 17以降でのみ存在するgetChildFragmentManagerを
 * 呼び出すためのヘルパークラス。
 */
public final class ChildFragmentManagerHelper {

    private ChildFragmentManagerHelper() {

    }

    /**
     * @param fragment 親のPartsCatalogDetailFragmentTB
     * @return 親のPartsCatalogDetailFragmentTBの子FragmentManager
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static FragmentManager getChildFragmentManager(PartsCatalogDetailFragmentTB fragment) {
        return fragment.getChildFragmentManager();
    }
}
