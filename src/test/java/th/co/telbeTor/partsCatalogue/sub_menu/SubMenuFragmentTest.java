/*
 * Robolectric tests for the sub menu fragment. On a phone, the home button opens and closes the
 * drawer, which lists eight rows ending in the version. Rows 0 to 5 start the top, saved parts,
 * history, related links, terms and licence screens, each closing the drawer, and row 6 opens the
 * privacy URL. At 600dp width, the top, terms and licence rows start the tablet variants of those
 * screens instead.
 */
package th.co.telbeTor.partsCatalogue.sub_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.history.HistoryActivity;
import th.co.telbeTor.partsCatalogue.license.LicenseActivity;
import th.co.telbeTor.partsCatalogue.license.LicenseActivityTB;
import th.co.telbeTor.partsCatalogue.policy.PolicyActivity;
import th.co.telbeTor.partsCatalogue.policy.PolicyActivityTB;
import th.co.telbeTor.partsCatalogue.related_links.RelatedLinksActivity;
import th.co.telbeTor.partsCatalogue.saved_select_parts_list.SavedSelectPartsListActivity;
import th.co.telbeTor.partsCatalogue.top.TopActivity;
import th.co.telbeTor.partsCatalogue.top.TopActivityTB;

/** Sub menu. */
@RunWith(RobolectricTestRunner.class)
public class SubMenuFragmentTest {

    @Before
    public void server() {
        // Runs before every test, so both tests start after the same TestSupport server call.
        TestSupport.startServer();
    }

    private static SubMenuFragment menu(Activity activity) {
        // The menu is found by its fragment id in the host activity's layout.
        return (SubMenuFragment) activity.getFragmentManager().findFragmentById(R.id.sub_menu);
    }

    @Test
    public void homeButtonOpensTheRowsOfAPhone() throws Exception {
        Activity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        TestSupport.waitForRows((android.widget.ListView) activity.findViewById(android.R.id.list), 3);
        SubMenuFragment menu = menu(activity);
        assertFalse(menu.isDrawerOpen());
        // Each click on the home item toggles the drawer: the first opens it and the second closes
        // it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(menu.isDrawerOpen());
        TestSupport.waitForRows(menu.mDrawerListView, 8);
        assertEquals("Top", ((TextView) menu.mDrawerListView.getChildAt(0).findViewById(R.id.drawar_menu_text)).getText());
        // Row 7 is taken from the adapter's getView, so the version check does not need that row
        // to be laid out on screen.
        assertEquals("1.0", ((TextView) menu.mDrawerListView.getAdapter().getView(7, null, menu.mDrawerListView)
                .findViewById(R.id.version_text)).getText());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(menu.isDrawerOpen());

        Class<?>[] screens = {TopActivity.class, SavedSelectPartsListActivity.class, HistoryActivity.class,
                RelatedLinksActivity.class, PolicyActivity.class, LicenseActivity.class};
        // screens is in row order, so index i is both the row tapped and the screen expected;
        // after each tap the drawer is closed.
        for (int i = 0; i < screens.length; i++) {
            Intent next = TestSupport.tapSubMenuRow(activity, i);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(menu.isDrawerOpen());
        }
        // Row 6 opens an external link with ACTION_VIEW instead of a screen of the app.
        Intent privacy = TestSupport.tapSubMenuRow(activity, 6);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.example.com/privacy", privacy.getDataString());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void rowsOpenTheTabletScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(RelatedLinksActivity.class).setup().get();
        // With the tablet qualifier, rows 0, 4 and 5 target the TB variants of the top, terms and
        // licence screens.
        assertEquals(TopActivityTB.class.getName(), TestSupport.tapSubMenuRow(activity, 0).getComponent().getClassName());
        assertEquals(PolicyActivityTB.class.getName(), TestSupport.tapSubMenuRow(activity, 4).getComponent().getClassName());
        assertEquals(LicenseActivityTB.class.getName(), TestSupport.tapSubMenuRow(activity, 5).getComponent().getClassName());
    }
}
