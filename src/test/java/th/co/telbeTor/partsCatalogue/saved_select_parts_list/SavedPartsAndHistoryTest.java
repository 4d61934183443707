/*
 * Robolectric tests, at 600dp width, for the selected-parts list and the history list, both
 * reached from the sub menu of the tablet detail screen. Each test first uses
 * PartsCatalogDetailActivityTBTest's helpers to register parts or visit figures, which fills the
 * tables the lists read. openFromSubMenu then checks that the sub-menu row targets the expected
 * screen and builds that screen from the same Intent. The assertions cover row contents, totals
 * and alternating backgrounds, the empty case, newest-first history order, and reopening a figure
 * from history.
 */
package th.co.telbeTor.partsCatalogue.saved_select_parts_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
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
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTBTest;

/** Selected-parts list and history, opened from the sub menu of the detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h960dp")
public class SavedPartsAndHistoryTest {

    @Before
    public void server() {
        // Runs before every test in this class, like the detail screen tests whose helpers are
        // reused here.
        TestSupport.startServer();
    }

    /** Opens the screen of a sub-menu row. */
    private static <T extends Activity> T openFromSubMenu(Activity from, int row, Class<T> screen) throws Exception {
        Intent intent = TestSupport.tapSubMenuRow(from, row);
        // The row's Intent must name the expected screen before that screen is built from it, so
        // extras set by the sub menu reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRegisteredPartsWithTotals() throws Exception {
        PartsCatalogDetailActivityTB detail = PartsCatalogDetailActivityTBTest.open("1", "Cylinder head", 6);
        // Chooses refNo 2 and refNo 3 and registers both in one press, giving two rows in the
        // saved list.
        PartsCatalogDetailActivityTBTest.tapSpot(detail, 2);
        PartsCatalogDetailActivityTBTest.tapSpot(detail, 3);
        PartsCatalogDetailActivityTBTest.register(detail);

        SavedSelectPartsListActivity saved = openFromSubMenu(detail, 1, SavedSelectPartsListActivity.class);
        ListView list = (ListView) saved.findViewById(android.R.id.list);
        TestSupport.waitForRows(list, 2);
        View gasket = list.getChildAt(0);
        assertEquals("P-1002", text(gasket, R.id.parts_number));
        assertEquals("Gasket", text(gasket, R.id.parts_name));
        assertEquals("0", text(gasket, R.id.stock));
        // The row total is price times quantity: 20.50 x 2 = 41.0.
        assertEquals("20.50", text(gasket, R.id.price));
        assertEquals("2", text(gasket, R.id.quantity));
        assertEquals("41.0", text(gasket, R.id.partsCatalogDetail_retail_total_price_text));
        View bolt = list.getChildAt(1);
        assertEquals("120", text(bolt, R.id.stock));
        // The bolt row shows "-" as its total instead of a number.
        assertEquals("-", text(bolt, R.id.partsCatalogDetail_retail_total_price_text));
        // Row backgrounds alternate by position: the first row is light and the second dark.
        assertEquals(R.drawable.listview_item_light_no_select, shadowOf(gasket.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.listview_item_dark_no_select, shadowOf(bolt.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anEmptyTableGivesAnEmptyList() throws Exception {
        // Built with no Intent and with no part registered in this test, so the list has no rows.
        Activity saved = Robolectric.buildActivity(SavedSelectPartsListActivity.class).setup().get();
        TestSupport.idleFor(0);
        assertEquals(0, ((ListView) saved.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void historyListsTheViewedFiguresNewestFirstAndReopensOne() throws Exception {
        PartsCatalogDetailActivityTB detail = PartsCatalogDetailActivityTBTest.open("1", "Cylinder head", 6);
        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
        TestSupport.waitFor(() -> PartsCatalogDetailActivityTBTest.list(detail).getAdapter().getCount() == 2);

        HistoryActivity history = openFromSubMenu(detail, 2, HistoryActivity.class);
        ListView list = (ListView) history.findViewById(android.R.id.list);
        TestSupport.waitForRows(list, 2);
        View newest = list.getChildAt(0);
        // The newest visit comes first, together with the model details it was recorded with.
        assertEquals("Crankcase", text(newest, R.id.history_row_figName_text));
        assertEquals("SC125", text(newest, R.id.history_row_modelName_text));
        assertEquals("Breeze", text(newest, R.id.history_row_nickname_text));
        assertEquals("1SC-24", text(newest, R.id.history_row_register_text));
        assertEquals("2024", text(newest, R.id.history_row_modelYear_text));
        assertEquals("Blue", text(newest, R.id.history_row_colorName_text));
        assertEquals("Cylinder head", text(list.getChildAt(1), R.id.history_row_figName_text));

        TestSupport.clickRow(list, 0);
        Intent reopen = shadowOf(history).getNextStartedActivity();
        // Clicking a history row starts the tablet detail screen for that figure and model.
        assertEquals(PartsCatalogDetailActivityTB.class.getName(), reopen.getComponent().getClassName());
        assertEquals("2", reopen.getStringExtra("figNo"));
        assertEquals("SC125-24A", reopen.getStringExtra("productNo"));
        // The default passed is true, so false here means the Intent carries vinNoSearch set to
        // false.
        assertFalse(reopen.getBooleanExtra("vinNoSearch", true));
        // Building the detail screen from the recorded Intent shows it opens on figure 2, not the
        // first figure.
        PartsCatalogDetailActivityTB figure = Robolectric.buildActivity(PartsCatalogDetailActivityTB.class, reopen).setup().get();
        TestSupport.waitForRows(PartsCatalogDetailActivityTBTest.list(figure), 2);
        assertEquals("2:Crankcase", ((Spinner) figure.findViewById(R.id.spinner)).getSelectedItem());
    }
}
