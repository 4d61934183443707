/*
 * Builds the sub menu as a ListView that is this fragment's whole view. The menu opens and closes
 * by switching that view between VISIBLE and GONE, with no separate open flag. Eight rows are
 * added in a fixed order, and a tap relies on that order. Positions 0 to 5 index an array of
 * screen classes chosen for phone or tablet, position 6 opens the privacy-policy URL in a browser,
 * and the version row at 7 only closes the menu. Before any of this the menu is closed and the
 * activity's options menu is invalidated.
 */
package th.co.telbeTor.partsCatalogue.sub_menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.base.ActivityBase;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import th.co.telbeTor.partsCatalogue.history.HistoryActivity;
import th.co.telbeTor.partsCatalogue.license.LicenseActivity;
import th.co.telbeTor.partsCatalogue.license.LicenseActivityTB;
import th.co.telbeTor.partsCatalogue.policy.PolicyActivity;
import th.co.telbeTor.partsCatalogue.policy.PolicyActivityTB;
import th.co.telbeTor.partsCatalogue.related_links.RelatedLinksActivity;
import th.co.telbeTor.partsCatalogue.saved_select_parts_list.SavedSelectPartsListActivity;
import th.co.telbeTor.partsCatalogue.sub_menu.beans.SubMenuData;
import th.co.telbeTor.partsCatalogue.top.TopActivity;
import th.co.telbeTor.partsCatalogue.top.TopActivityTB;

/**
 * サブメニュー。コンテンツの上に重なるパネルで、ActionBarのホームボタンで開閉する。
 */
public class SubMenuFragment extends FragmentBase implements AdapterView.OnItemClickListener {
    // プライバシーポリシーの行（ブラウザで開く）
    private static final int POSITION_PRIVACY_POLICY = 6;

    /**
     * Public so that code outside the fragment, such as the test helpers, can reach the list. It
     * is null until onCreateView runs.
     */
    public ListView mDrawerListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.sub_menu, container, false);
        BindDataCollection<SubMenuData> menu = new BindDataCollection<SubMenuData>();
        menu.setRowLayoutResourceId(R.layout.sub_menu_row);
        // The order of these rows must match the screens array in onItemClick and
        // POSITION_PRIVACY_POLICY; inserting a row shifts every later position.
        menu.add(new SubMenuData(R.drawable.menu_top, getString(R.string.menu_top), null));
        menu.add(new SubMenuData(R.drawable.menu_selected_parts, getString(R.string.menu_selected_parts), null));
        menu.add(new SubMenuData(R.drawable.menu_history, getString(R.string.menu_history), null));
        menu.add(new SubMenuData(R.drawable.menu_related_links, getString(R.string.menu_related_links), null));
        menu.add(new SubMenuData(R.drawable.menu_terms, getString(R.string.menu_terms), null));
        menu.add(new SubMenuData(R.drawable.menu_license, getString(R.string.menu_license), null));
        menu.add(new SubMenuData(R.drawable.menu_privacy_policy, getString(R.string.menu_privacy_policy), null));
        // Only the version row gets a third value, the app's version name; every other row passes
        // null.
        menu.add(new SubMenuData(R.drawable.menu_version, getString(R.string.menu_version),
                YamahaEnvironment.getVersionName(getActivity())));
        mDrawerListView.setAdapter(new BindableAdapter(getActivity(), menu));
        mDrawerListView.setOnItemClickListener(this);
        // Hidden at creation, so the menu starts closed and isDrawerOpen returns false.
        mDrawerListView.setVisibility(View.GONE);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        return mDrawerListView.getVisibility() == View.VISIBLE;
    }

    public void openDrawer() {
        mDrawerListView.setVisibility(View.VISIBLE);
    }

    public void closeDrawer() {
        mDrawerListView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: on a tablet a tap on position 0 opens TopActivityTB and on a phone TopActivity;
        // rows 1 to 3 open the same class on both.
        boolean tablet = YamahaEnvironment.isTablet();
        // 行の順に開く画面（端末に合わせたクラス）
        Class<?>[] screens = {
                tablet ? TopActivityTB.class : TopActivity.class,
                SavedSelectPartsListActivity.class,
                HistoryActivity.class,
                RelatedLinksActivity.class,
                tablet ? PolicyActivityTB.class : PolicyActivity.class,
                tablet ? LicenseActivityTB.class : LicenseActivity.class,
        };
        // The menu closes and the options menu is invalidated before any navigation, for every row
        // including the version row.
        closeDrawer();
        getActivity().invalidateOptionsMenu();
        // The six screen classes cover positions 0 to 5. Position 6 falls to the privacy-policy
        // branch, and position 7 (version) matches neither branch, so that tap only closes the
        // menu.
        if (position < screens.length) {
            callActivity(screens[position]);
        } else if (position == POSITION_PRIVACY_POLICY) {
            // 外部ブラウザで開く
            PrivacyPolicyUrlData privacyPolicy = ((ActivityBase) getActivity()).getPrivacyPolicyUrlData();
            // With no privacy-policy data on the activity the tap only closes the menu; the cast
            // above requires the host activity to be an ActivityBase.
            if (privacyPolicy != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy.getLinkUrl())));
            }
        }
    }
}
