/*
 * Hosts the figure-list fragment and hands it nothing except the Intent the fragment reads for
 * itself.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * モデル一覧で選んだモデル（extra "onSearchClicked" の製品番号）の図の一覧
 */
public class PartsCatalogActivity extends ActivityBase {

    @Override
    protected Fragment getFragment() {
        return new PartsCatalogFragment();
    }
}
