/*
 * Opens the browsing history screen by giving ActivityBase a HistoryFragment to show.
 */
package th.co.telbeTor.partsCatalogue.history;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * 部品カタログの閲覧履歴
 */
public class HistoryActivity extends ActivityBase {

    @Override
    protected Fragment getFragment() {
        return new HistoryFragment();
    }
}
