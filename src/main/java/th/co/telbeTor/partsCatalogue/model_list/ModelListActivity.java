/*
 * Shows the model list screen and routes its search clicks to the parts catalogue. getFragment
 * builds a ModelListFragment in model-name search mode and hands it the "ApiParameter" extra from
 * the launching Intent. onSearchClicked opens PartsCatalogActivity on smartphones and
 * PartsCatalogActivityTB otherwise, passing the event name and code name. Window focus changes are
 * forwarded to a single registered listener; ModelListAdapter registers itself as that listener
 * when constructed.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.base.ActivityBase;
import th.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import th.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivityTB;

/**
 * <p>Model List画面のActivityクラス
 *
 */
public class ModelListActivity extends ActivityBase
        implements
        ModelListFragment.OnSearchClickListener {

    // イベント名
    private static final String EVENT = "onSearchClicked";

    /**
     * Holds at most one listener: a later setOnWindowFocusChangedListener call replaces the
     * earlier one, and passing null stops forwarding.
     */
    private OnWindowFocusChangedListener mListener;

    protected void setOnWindowFocusChangedListener(OnWindowFocusChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 各Fragmentのインスタンスを取得する。
     *
     * @return FragmentのInstanceを返す
     */
    @Override
    protected Fragment getFragment() {

        Intent intent = getIntent();
        Fragment fragment = ModelListFragment.newInstance(ModelListFragment.SEARCH_TYPE_MODEL_NAME);

        Bundle bundle = new Bundle();
        // Only the ApiParameter extra is copied. If the Intent lacks it, getSerializableExtra
        // returns null and null is stored under the key.
        bundle.putSerializable("ApiParameter", intent.getSerializableExtra("ApiParameter"));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onSearchClicked(String codeName) {
        if (YamahaEnvironment.isSmartPhone())
            startActivity(PartsCatalogActivity.class, EVENT, codeName);
        else
        startActivity(PartsCatalogActivityTB.class, EVENT, codeName);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check is needed because no listener exists until an adapter registers one.
        if (mListener != null) mListener.onWindowFocusChanged(hasFocus);
    }

    /*
     * Redraw ActionBar
     */
    @Override
    protected void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        // Assumes getActionBar() and mSubMenuFragment are non-null at this point; either being
        // null throws a NullPointerException.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        mSubMenuFragment.mDrawerListView.setSelection(0);
    }

    /**
     * <p>ModelListAdapterから使用されるInterface
     *
     *
     */
    public interface OnWindowFocusChangedListener {

        /**
         * <p>onWindowFocusChanged発火時に呼ばれるInterface
         *
         * @param hasFocus WindowのFocus状態
         */
        void onWindowFocusChanged(boolean hasFocus);
    }

}
