/*
 * Robolectric tests of TopActivity, run against the catalogue stub server that the @Before method
 * requests before every test. startTop builds the activity and waits until the product list has
 * three rows and the banner flipper has three pages with the first picture shown, so each test
 * starts from a loaded screen. The tests check the product rows, and that starting the screen
 * empties tmp_select_parts. They also check that nothing appears when the server is stopped, that
 * swipes page the banner with wraparound while the dot row follows, that a tap opens a page's
 * link, and that the banner ignores touches while the home sub menu is open.
 */
package th.co.telbeTor.partsCatalogue.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import th.co.telbeTor.partsCatalogue.stubs.CatalogueServer;

/** Top screen and banner. */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /** Starts TopActivity and waits until the products and the first banner image are shown. */
    static TopActivity startTop() throws Exception {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // layout exists and loading can begin before the waits below.
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.top_category_list_flipper);
        TestSupport.waitForRows((ListView) activity.findViewById(android.R.id.list), 3);
        // Both conditions are needed because pages can exist before their pictures are shown, and
        // the height check and swipes in the banner test rely on a shown first picture.
        TestSupport.waitFor(() -> flipper.getChildCount() == 3
                && flipper.getChildAt(0).findViewById(R.id.top_flip_image).isShown());
        return activity;
    }

    @Test
    public void listsTheProductsAndEmptiesTheSelectedParts() throws Exception {
        // This row goes into the temporary selected-parts table before the activity starts, so the
        // count of zero at the end shows that starting the screen removed it.
        ContentValues part = new ContentValues();
        part.put("partNo", "P-1");
        DatabaseHelper.open(RuntimeEnvironment.getApplication()).insert(R.string.TABLE_TMP_SELECT_PARTS_DATA, null, part);

        TopActivity activity = startTop();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        String[] names = {"Motorcycle", "Outboard motor", "Watercraft"};
        int[] icons = {R.drawable.product_1, R.drawable.product_2, R.drawable.product_3};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.top_category_row_text)).getText());
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.top_category_row_image);
            // getCreatedFromResId on the drawable's shadow gives the resource the icon was loaded
            // from, which is compared in list order with product_1 to product_3.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        Cursor rows = DatabaseHelper.open(activity).query("SELECT COUNT(*) FROM tmp_select_parts");
        // COUNT(*) yields one row whose first column is the count, so 0 means the P-1 row inserted
        // above is gone.
        assertEquals(0, rows.getInt(0));
    }

    @Test
    public void staysEmptyWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped before the activity is built, so its first requests already find
        // no server.
        CatalogueServer.stop();
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // Any failing request gets 1500 ms to finish before the empty state is checked, so the
        // check does not pass only because nothing had loaded yet.
        TestSupport.idleFor(1500);
        assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.top_category_list_flipper)).getChildCount());
    }

    @Test
    public void bannerPagesWithWrapAndOpensTheLink() throws Exception {
        TopActivity activity = startTop();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.top_category_list_flipper);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.top_category_dot_flipper);
        assertEquals(3, dots.getChildCount());
        // dotFrom counts from 1, so page 0 lights dot 1, page 1 lights dot 2 and page 2 lights dot
        // 3, as the later pairs of asserts show.
        assertEquals(1, TestSupport.dotFrom(dots, R.drawable.dot_on));
        // the flipper takes the height of the 400x300 pictures fitted to its 320 px width
        TestSupport.waitFor(() -> flipper.getLayoutParams().height == 240);

        // c holds the flipper's centre x and y, and each swipe below runs from 100 px on one side
        // of x to 100 px on the other, at the same y.
        float[] c = TestSupport.centre(flipper);
        TestSupport.swipe(activity, c[0] + 100, c[0] - 100, c[1]);   // left: forward
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(2, TestSupport.dotFrom(dots, R.drawable.dot_on));
        TestSupport.swipe(activity, c[0] - 100, c[0] + 100, c[1]);   // right: back
        TestSupport.swipe(activity, c[0] - 100, c[0] + 100, c[1]);   // back from the first wraps to the last
        // From page 1, one swipe back gives page 0 and the next one wraps to page 2, the last of
        // the three.
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(3, TestSupport.dotFrom(dots, R.drawable.dot_on));
        TestSupport.swipe(activity, c[0] + 100, c[0] - 100, c[1]);   // forward from the last wraps to the first
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(1, TestSupport.dotFrom(dots, R.drawable.dot_on));

        // The swipe starts and ends at the same point, so there is no movement and it counts as a
        // tap on page 0, which opens that page's link.
        TestSupport.swipe(activity, c[0], c[0], c[1]);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/campaign/1", link.getDataString());
    }

    @Test
    public void bannerIgnoresTouchesWhileTheSubMenuIsOpen() throws Exception {
        TopActivity activity = startTop();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.top_category_list_flipper);
        // Clicking the home item opens the sub menu, after which the swipe and tap below must
        // leave page 0 shown and start no activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        float[] c = TestSupport.centre(flipper);
        TestSupport.swipe(activity, c[0] + 100, c[0] - 100, c[1]);
        TestSupport.swipe(activity, c[0], c[0], c[1]);
        assertEquals(0, flipper.getDisplayedChild());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
