/*
 * Robolectric tests, run at a 600dp-wide configuration, for the tablet parts catalogue detail
 * screen. start builds an Intent with a fixed user and blue SC125 model, sets the activity up and
 * waits for the parts rows and the figure image. The helpers tap hotspots by mapping figure
 * coordinates onto the image view, press register and find dialog fragments by tag. Other helpers
 * read row colours and query the selected-parts and history tables through DatabaseHelper. Other
 * test classes reuse open, list, tapSpot and register to reach the same screen state.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.bean.UserContext;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;

/** Parts catalogue detail and choosing and registering parts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h960dp")
public class PartsCatalogDetailActivityTBTest {

    /**
     * Runs before every test, so each test in this class starts after the same TestSupport server
     * call.
     */
    @Before
    public void server() {
        TestSupport.startServer();
    }

    /** The detail of a figure of the blue SC125, as the figure list opens it. */
    public static PartsCatalogDetailActivityTB open(String figNo, String figName, int parts) throws Exception {
        // Callers that only need the activity get it here, after all of start's waits have passed.
        return start(figNo, figName, parts).get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive lifecycle changes such
     * as recreate.
     */
    static ActivityController<PartsCatalogDetailActivityTB> start(String figNo, String figName, int parts) throws Exception {
        // The activity reads this user from the "UserContext" extra, together with the model
        // extras below.
        UserContext user = new UserContext();
        user.setUserGroupCode("UG01");
        user.setGreyModelSign(false);
        Intent intent = new Intent().putExtra("UserContext", user)
                .putExtra("productId", "1").putExtra("modelBaseCode", "1SC").putExtra("modelTypeCode", "1SC-24")
                .putExtra("modelYear", "2024").putExtra("productNo", "SC125-24A").putExtra("colorType", "BL")
                .putExtra("colorName", "Blue").putExtra("modelName", "SC125").putExtra("nickName", "Breeze")
                .putExtra("prodCategory", "MC").putExtra("calledCode", "01").putExtra("vinNoSearch", false)
                .putExtra("catalogLangId", "EN").putExtra("figNo", figNo).putExtra("figName", figName);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the waits below.
        ActivityController<PartsCatalogDetailActivityTB> controller = Robolectric.buildActivity(
                PartsCatalogDetailActivityTB.class, intent).setup();
        PartsCatalogDetailActivityTB activity = controller.get();
        // parts is the number of list rows the figure is expected to show; start does not return
        // until that many are present.
        TestSupport.waitForRows(list(activity), parts);
        // The image wait applies only to a figure with parts, since the tests expect an empty
        // figure to show the NO_LIST_DATA dialog.
        if (parts > 0) {
            TestSupport.waitFor(() -> image(activity).isShown() && image(activity).getDrawable() != null);
        }
        return controller;
    }

    public static ListView list(PartsCatalogDetailActivityTB activity) {
        return (ListView) activity.findViewById(R.id.partsCatalogDetail_parts_list);
    }

    static ScaleImageView image(PartsCatalogDetailActivityTB activity) {
        return (ScaleImageView) activity.findViewById(R.id.partsCatalogDetail_parts_image);
    }

    /** Taps the image at a point of the 400x300 figure. */
    static void tapFigure(PartsCatalogDetailActivityTB activity, int x, int y) throws Exception {
        ScaleImageView image = image(activity);
        // The figure is fitted inside the view keeping its 400x300 ratio. For an 800x450 view,
        // scale is min(2, 1.5) = 1.5, so the figure is drawn 600x450, centred with a 100 px margin
        // at left and none at top. The point (60, 55) then maps to (190, 82.5).
        float scale = Math.min(image.getWidth() / 400f, image.getHeight() / 300f);
        // Only one ACTION_UP event, with no preceding down event, is handed straight to the view's
        // onTouchEvent at the mapped point.
        image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                x * scale + (image.getWidth() - 400 * scale) / 2, y * scale + (image.getHeight() - 300 * scale) / 2, 0));
        // Idles after the tap so the assertions that follow see what the tap set off.
        TestSupport.idleFor(0);
    }

    // hotspot centres of figure 1 (see stubs/catalogue.json)
    static final int[][] SPOT = {null, {60, 55}, {180, 75}, {320, 55}, {120, 195}, {280, 215}};

    /**
     * refNo indexes SPOT directly: 1 to 5 are valid, 0 hits the null entry and throws, and
     * anything above 5 is out of bounds.
     */
    public static void tapSpot(PartsCatalogDetailActivityTB activity, int refNo) throws Exception {
        tapFigure(activity, SPOT[refNo][0], SPOT[refNo][1]);
    }

    public static void register(PartsCatalogDetailActivityTB activity) throws Exception {
        activity.findViewById(R.id.partsCatalogDetail_register_button).performClick();
        TestSupport.idleFor(0);
    }

    /**
     * Returns null when no fragment with that tag is attached, which the tests use to tell whether
     * a dialog is showing.
     */
    static Fragment dialog(PartsCatalogDetailActivityTB activity, String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The colour of a list row's background. */
    static int rowColor(PartsCatalogDetailActivityTB activity, int position) {
        // getChildAt counts visible children, so position matches the adapter position only while
        // the list is scrolled to the top; a background that isn't a ColorDrawable makes the cast
        // throw.
        return ((ColorDrawable) list(activity).getChildAt(position).getBackground()).getColor();
    }

    static int color(int res) {
        // Resolves a colour resource to the same ARGB int that rowColor returns, so the two can be
        // compared.
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /** Stored quantity of a part in the selected-parts table, 0 when it isn't there. */
    static int stored(PartsCatalogDetailActivityTB activity, String partNo) {
        Cursor c = DatabaseHelper.open(activity).query("SELECT quantity FROM tmp_select_parts WHERE partNo = '" + partNo + "'");
        // A missing part gives 0; otherwise the quantity is read from the cursor's current row.
        return c.getCount() == 0 ? 0 : c.getInt(0);
    }

    static int historyRows() {
        // Counts every history row using the application context, so it needs no activity.
        return DatabaseHelper.open(RuntimeEnvironment.getApplication()).query("SELECT COUNT(*) FROM parts_history").getInt(0);
    }

    @Test
    public void showsTheFigureAndItsPartsAndFollowsTheSpinner() throws Exception {
        PartsCatalogDetailActivityTB activity = open("1", "Cylinder head", 6);
        assertEquals("SC125 Breeze", ((TextView) activity.findViewById(R.id.select_modelname)).getText());
        assertEquals("1SC-24", ((TextView) activity.findViewById(R.id.select_modelregister)).getText());
        assertEquals("2024", ((TextView) activity.findViewById(R.id.select_modelyear)).getText());
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.select_modelcolor)).getText());
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals("1:Cylinder head", spinner.getSelectedItem());
        assertEquals("P-1001", ((TextView) list(activity).getChildAt(0).findViewById(R.id.parts_number)).getText());
        // Opening the figure writes one history row.
        assertEquals(1, historyRows());

        // Choosing another figure in the spinner reloads the list and the image and writes another
        // history row.
        spinner.setSelection(1);
        // Waits first for the adapter to hold the new figure's two parts and then for the rows to
        // be laid out, since views trail the adapter.
        TestSupport.waitFor(() -> list(activity).getAdapter().getCount() == 2);
        TestSupport.waitForRows(list(activity), 2);
        assertEquals("P-2001", ((TextView) list(activity).getChildAt(0).findViewById(R.id.parts_number)).getText());
        TestSupport.waitFor(() -> image(activity).isShown());
        assertEquals(2, historyRows());

        // The third figure has no parts: the list empties and a NO_LIST_DATA dialog appears, yet
        // the visit is still recorded in history.
        spinner.setSelection(2);
        TestSupport.waitFor(() -> dialog(activity, "NO_LIST_DATA") != null);
        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals(3, historyRows());
    }

    @Test
    public void keepsAtMostTwentyHistoryRows() throws Exception {
        DatabaseHelper db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        // Fills the history table to 20 rows with _utc 1 to 20, so the row added by opening the
        // figure is the twenty-first.
        for (int i = 1; i <= 20; i++) {
            ContentValues row = new ContentValues();
            row.put("_utc", i);
            row.put("figName", "old " + i);
            db.insert(R.string.TABLE_PARTS_HISTORY, null, row);
        }
        open("1", "Cylinder head", 6);
        // The count stays at 20 and "old 2" is now the oldest, so the row with the smallest _utc,
        // "old 1", was the one removed.
        assertEquals(20, historyRows());
        Cursor oldest = db.query("SELECT figName FROM parts_history ORDER BY _utc ASC");
        assertEquals("old 2", oldest.getString(0));
    }

    @Test
    public void aFigureThatIsNotInTheIndexShowsTheFirst() throws Exception {
        // Figure 9 is not among the spinner's entries, so the screen falls back to the first
        // figure.
        PartsCatalogDetailActivityTB activity = open("9", "Missing", 6);
        assertEquals("1:Cylinder head", ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem());
    }

    @Test
    public void hotspotsAndRowsChooseAndRegisterParts() throws Exception {
        PartsCatalogDetailActivityTB activity = open("1", "Cylinder head", 6);
        ScaleImageView image = image(activity);

        tapSpot(activity, 1);                                   // mark
        assertTrue(image.isEnabledTemporaryHotspot("1"));
        // Pink marks a part that is chosen but not yet registered.
        assertEquals(color(R.color.pink), rowColor(activity, 0));
        tapSpot(activity, 1);                                   // unmark
        assertFalse(image.isEnabledTemporaryHotspot("1"));
        // After unmarking, the row's background is no longer a plain colour, which is why
        // instanceof is used here instead of rowColor.
        assertFalse(list(activity).getChildAt(0).getBackground() instanceof ColorDrawable);

        TestSupport.clickRow(list(activity), 1);                // a list row marks its hotspot
        assertTrue(image.isEnabledTemporaryHotspot("2"));
        assertEquals(color(R.color.pink), rowColor(activity, 1));
        // Marks refNo 1 again so that both refNo 1 and refNo 2 are chosen when register is
        // pressed.
        tapSpot(activity, 1);
        register(activity);
        // The stored quantities come from each part, not from the number of taps: P-1002 is stored
        // as 2 after being chosen once.
        assertEquals(1, stored(activity, "P-1001"));
        assertEquals(2, stored(activity, "P-1002"));
        // Registering turns the rows light green and makes hotspot 1 a registered hotspot while
        // clearing its temporary mark.
        assertEquals(color(R.color.lightGreen), rowColor(activity, 0));
        assertEquals(color(R.color.lightGreen), rowColor(activity, 1));
        assertTrue(image.isEnabledHotspot("1"));
        assertFalse(image.isEnabledTemporaryHotspot("1"));

        tapSpot(activity, 1);                                   // registered: asks before choosing it again
        DialogFragment again = (DialogFragment) dialog(activity, "itemadd_dialog");
        // The add button in the "register again" dialog marks the part temporarily once more.
        again.getDialog().findViewById(R.id.partsCatalogDetail_add_button).performClick();
        TestSupport.idleFor(0);
        assertTrue(image.isEnabledTemporaryHotspot("1"));
        register(activity);
        // A second registration adds the part's quantity to what is stored: 1 + 1 = 2.
        assertEquals(2, stored(activity, "P-1001"));
        // Every stored row carries a time in the form yyyy/MM/dd HH:mm:ss.
        Cursor times = DatabaseHelper.open(activity).query("SELECT time FROM tmp_select_parts");
        do {
            assertTrue(times.getString(0).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        } while (times.moveToNext());

        // Two clicks on the same row select and then unselect it, clearing hotspot 2's mark.
        TestSupport.clickRow(list(activity), 1);                // unselect from the list after selecting
        TestSupport.clickRow(list(activity), 1);
        assertFalse(image.isEnabledTemporaryHotspot("2"));
    }

    @Test
    public void turningTheScreenWithAPartDialogOpenClosesTheDialog() throws Exception {
        ActivityController<PartsCatalogDetailActivityTB> controller = start("1", "Cylinder head", 6);
        tapSpot(controller.get(), 3);
        register(controller.get());
        // refNo 3 is registered, so tapping it again opens the itemadd_dialog.
        tapSpot(controller.get(), 3);
        assertNotNull(dialog(controller.get(), "itemadd_dialog"));
        // recreate replaces the activity as a configuration change would; controller.get() then
        // returns the new instance.
        controller.recreate();
        TestSupport.waitForRows(list(controller.get()), 6);
        // Once the new instance has reloaded its rows, it shows no itemadd_dialog.
        assertNull(dialog(controller.get(), "itemadd_dialog"));
    }

    @Test
    public void dimmedAndSharedReferencesGiveTheirDialogs() throws Exception {
        PartsCatalogDetailActivityTB activity = open("1", "Cylinder head", 6);
        // refNo 5 cannot be chosen: it gives the NON_SELECTABLEID dialog and is not marked.
        tapSpot(activity, 5);
        assertNotNull(dialog(activity, "NON_SELECTABLEID"));
        assertFalse(image(activity).isEnabledTemporaryHotspot("5"));

        // refNo 4 is shared by more than one part; confirming the MULTIPLE_PARTS dialog selects
        // list position 3.
        tapSpot(activity, 4);
        AlertDialog multiple = (AlertDialog) ((DialogFragment) dialog(activity, "MULTIPLE_PARTS")).getDialog();
        multiple.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(0);
        assertEquals(3, list(activity).getSelectedItemPosition());

        // The remark button on row 1 opens a dialog whose message is that part's remark.
        list(activity).getChildAt(1).findViewById(R.id.partsCatalogDetail_remark_iButton).performClick();
        TestSupport.idleFor(0);
        assertEquals("Replace at every service",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    /** Registers the 50 bolts (refNo 3), sets their stored quantity and taps their hotspot. */
    private static PartsCatalogDetailActivityTB tapRegisteredBolts(int stored) throws Exception {
        PartsCatalogDetailActivityTB activity = open("1", "Cylinder head", 6);
        tapSpot(activity, 3);
        register(activity);
        ContentValues quantity = new ContentValues();
        quantity.put("quantity", stored);
        // Overwrites the stored quantity to set up the total directly instead of registering many
        // times.
        DatabaseHelper.open(activity).update(R.string.TABLE_TMP_SELECT_PARTS_DATA, quantity, "partNo = ?", new String[] {"P-1003"});
        tapSpot(activity, 3);
        return activity;
    }

    @Test
    public void ninetyNineInAllIsTheLimit() throws Exception {
        // The bolts come in 50, so 49 stored plus 50 gives 99, which is still allowed: the dialog
        // asks to select again and hides its cancel button.
        PartsCatalogDetailActivityTB allowed = tapRegisteredBolts(49);
        assertNotNull(dialog(allowed, "itemadd_dialog"));
        assertEquals(View.GONE, ((DialogFragment) dialog(allowed, "itemadd_dialog")).getDialog()
                .findViewById(R.id.partsCatalogDetail_cancel_button).getVisibility());
        assertEquals("This part is registered already. Select it again?", ((TextView) ((DialogFragment) dialog(allowed,
                "itemadd_dialog")).getDialog().findViewById(R.id.information)).getText());

        // 50 stored plus 50 makes 100, over 99, so the dialog refuses the part.
        PartsCatalogDetailActivityTB refused = tapRegisteredBolts(50);
        DialogFragment over = (DialogFragment) dialog(refused, "itemadd_dialog");
        assertEquals("More than 99 in all: this part can't be added.",
                ((TextView) over.getDialog().findViewById(R.id.information)).getText());
        // The addinfo button in the refusal dialog moves the list selection to the bolts' row and
        // leaves their hotspot unmarked.
        over.getDialog().findViewById(R.id.partsCatalogDetail_addinfo_button).performClick();
        TestSupport.idleFor(0);
        assertEquals(2, list(refused).getSelectedItemPosition());
        assertFalse(image(refused).isEnabledTemporaryHotspot("3"));
    }

    @Test
    public void reopeningTheFigureShowsWhatIsRegistered() throws Exception {
        PartsCatalogDetailActivityTB first = open("1", "Cylinder head", 6);
        tapSpot(first, 2);
        register(first);
        // A second activity built over the same database reads back what the first registered:
        // refNo 2 is shown as registered and refNo 1 is not.
        PartsCatalogDetailActivityTB again = open("1", "Cylinder head", 6);
        assertEquals(color(R.color.lightGreen), rowColor(again, 1));
        assertTrue(image(again).isEnabledHotspot("2"));
        assertFalse(image(again).isEnabledHotspot("1"));
    }
}
