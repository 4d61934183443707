/*
 * Robolectric tests of the model list screens against the stub server, which each test starts
 * first. Each test builds the list from an intent carrying a ModelListApiParameter for product "1"
 * with a displacement, plus a UserContext, and waits for the rows. The tests then check row texts,
 * the loaded pictures and the enlarged dialog, and a recycled row. They also check the figure-list
 * and detail intents that taps start on phone and tablet.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import th.co.telbeTor.partsCatalogue.bean.UserContext;
import th.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import th.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivityTB;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;

/** Model list and the figure list it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ModelListActivityTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /** The model list of the 125 cc motorcycles, as the search screen opens it. */
    static Intent modelListIntent(Class<? extends Activity> screen) {
        return modelListIntent(screen, "125");
    }

    /**
     * Builds the intent by class name in the app package, with the parameter under "ApiParameter"
     * and the user under "UserContext". The user group "UG01" is checked again on the detail
     * intent.
     */
    static Intent modelListIntent(Class<? extends Activity> screen, String displacement) {
        ModelListApiParameter parameter = new ModelListApiParameter();
        parameter.setProductId("1");
        parameter.setDisplacement(displacement);
        UserContext user = new UserContext();
        user.setUserGroupCode("UG01");
        user.setGreyModelSign(false);
        return new Intent().setClassName("th.co.telbeTor.partsCatalogue", screen.getName())
                .putExtra("ApiParameter", parameter).putExtra("UserContext", user);
    }

    /**
     * Returns once the list holds exactly that many rows and the visible ones are laid out, so
     * getChildAt can reach them.
     */
    private static ListView startList(Activity activity, int rows) throws Exception {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        TestSupport.waitForRows(list, rows);
        return list;
    }

    @Test
    public void modelsWithPicturesLeadToTheFigures() throws Exception {
        ModelListActivity activity = Robolectric.buildActivity(ModelListActivity.class,
                modelListIntent(ModelListActivity.class)).setup().get();
        // Displacement "125" gives two models; row 0 is the blue one and row 1 the red one.
        ListView list = startList(activity, 2);
        View blue = list.getChildAt(0);
        View red = list.getChildAt(1);
        assertEquals("SC125 Breeze", ((TextView) blue.findViewById(R.id.modelList_row_model_name_text)).getText());
        assertEquals("1SC-24", ((TextView) blue.findViewById(R.id.modelList_row_register_text)).getText());
        assertEquals("2024", ((TextView) blue.findViewById(R.id.modelList_row_model_year_text)).getText());
        assertEquals("Blue", ((TextView) blue.findViewById(R.id.modelList_row_color_name_text)).getText());
        // Pictures arrive asynchronously, so the test waits until the blue row shows its result
        // image and the red row shows its cloosimage view.
        TestSupport.waitFor(() -> blue.findViewById(R.id.modelList_row_result_image).isShown()
                && red.findViewById(R.id.modelList_row_result_cloosimage).isShown());
        assertEquals(View.VISIBLE, blue.findViewById(R.id.modelList_row_zoomicon_image).getVisibility());
        // Once settled, the red row shows neither the result image nor the progress bar.
        assertFalse(red.findViewById(R.id.modelList_row_result_image).isShown());
        assertFalse(red.findViewById(R.id.modelList_row_progressbar).isShown());

        blue.findViewById(R.id.modelList_row_result_image).performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        // the 400x300 picture is wider than the 320 px phone, so it is shrunk to fit
        assertEquals(320, enlarged.getWindow().getAttributes().width);
        // The height keeps the 400x300 ratio: 300 × 320 / 400 = 240.
        assertEquals(240, enlarged.getWindow().getAttributes().height);
        assertEquals("Blue", ((TextView) enlarged.findViewById(R.id.color_name_text)).getText());
        enlarged.dismiss();

        // Tapping the blue row starts the phone figure list with the model's product number under
        // "onSearchClicked".
        TestSupport.clickRow(list, 0);
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartsCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("SC125-24A", catalog.getStringExtra("onSearchClicked"));

        // The figure screen is built from the captured intent, so it receives exactly the extras
        // the model list sent.
        Activity figures = Robolectric.buildActivity(PartsCatalogActivity.class, catalog).setup().get();
        ListView figureList = startList(figures, 3);
        // Figure rows read "number:name", so row 1 is figure 2.
        assertEquals("2:Crankcase", ((TextView) figureList.getChildAt(1)).getText());
        TestSupport.clickRow(figureList, 1);
        Intent detail = shadowOf(figures).getNextStartedActivity();
        // From this figure list the expected detail class is PartsCatalogDetailActivityTB.
        assertEquals(PartsCatalogDetailActivityTB.class.getName(), detail.getComponent().getClassName());
        // Figure number and name come from the tapped row "2:Crankcase", the product number from
        // the catalog intent, and model name and nickname match the two parts of "SC125 Breeze".
        assertEquals("2", detail.getStringExtra("figNo"));
        assertEquals("Crankcase", detail.getStringExtra("figName"));
        assertEquals("SC125-24A", detail.getStringExtra("productNo"));
        assertEquals("SC125", detail.getStringExtra("modelName"));
        assertEquals("Breeze", detail.getStringExtra("nickName"));
        assertEquals("EN", detail.getStringExtra("catalogLangId"));
        // The default is true, so the check fails if the extra is missing.
        assertFalse(detail.getBooleanExtra("vinNoSearch", true));
        // The user context from the first intent reaches the detail screen unchanged in its group
        // code.
        assertEquals("UG01", ((UserContext) detail.getSerializableExtra("UserContext")).getUserGroupCode());
    }

    /**
     * Checks that a row reused as convertView gets its colour row back. A "250" list, whose only
     * model has no colour, hides that row, and then the same view is rebound to the blue model.
     */
    @Test
    public void aRecycledRowShowsTheColourNameAgain() throws Exception {
        ListView noColour = startList(Robolectric.buildActivity(ModelListActivity.class,
                modelListIntent(ModelListActivity.class, "250")).setup().get(), 1);
        View row = noColour.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.modelList_row_color_name_row).getVisibility());
        ListView blue = startList(Robolectric.buildActivity(ModelListActivity.class,
                modelListIntent(ModelListActivity.class)).setup().get(), 2);
        // The row from the other activity's list is passed as convertView, as a ListView does when
        // it recycles rows.
        blue.getAdapter().getView(0, row, blue);
        // VISIBLE here shows that the adapter sets the colour row on each bind instead of leaving
        // it GONE from the earlier use.
        assertEquals(View.VISIBLE, row.findViewById(R.id.modelList_row_color_name_row).getVisibility());
    }

    /**
     * The qualifiers give tablet resources for this test alone.
     */
    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void aTabletOpensTheTabletFigureList() throws Exception {
        ModelListActivityTB activity = Robolectric.buildActivity(ModelListActivityTB.class,
                modelListIntent(ModelListActivityTB.class)).setup().get();
        // Tapping row 1, the second model, opens the tablet figure list with that model's product
        // number "SC125-23A".
        TestSupport.clickRow(startList(activity, 2), 1);
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartsCatalogActivityTB.class.getName(), catalog.getComponent().getClassName());
        assertEquals("SC125-23A", catalog.getStringExtra("onSearchClicked"));
    }
}
