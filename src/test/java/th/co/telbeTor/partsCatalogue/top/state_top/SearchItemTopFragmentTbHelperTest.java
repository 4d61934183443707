/*
 * Robolectric tests of the tablet model search; the w600dp-h960dp qualifier makes Robolectric pick
 * the tablet resources. Tapping a product starts no activity and instead fills the top_modelsearch
 * area beside the product list with first-level rows. For product 0, tapping a row adds a fragment
 * tagged "2nd" whose list is shown in top_modelName, and tapping a row there opens
 * ModelListActivityTB. For product 2, whose rows carry index letters, a row opens
 * ModelListActivityTB directly. modelListParameter checks the started activity and reads its
 * ApiParameter extra as JSON for the asserts.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.model_list.ModelListActivityTB;
import th.co.telbeTor.partsCatalogue.top.TopActivityTB;
import th.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutTB;

/** Model search on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h960dp")
public class SearchItemTopFragmentTbHelperTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    private static TopActivityTB startTop() throws Exception {
        TopActivityTB top = Robolectric.buildActivity(TopActivityTB.class).setup().get();
        // Three product rows must exist before clickRow can tap any of them.
        TestSupport.waitForRows((ListView) top.findViewById(android.R.id.list), 3);
        return top;
    }

    /** Taps a product and returns the first-level rows shown beside the list. */
    private static LinearLayout tapProduct(TopActivityTB top, int product) throws Exception {
        TestSupport.clickRow((ListView) top.findViewById(android.R.id.list), product);
        // The rows are filled in after the tap, so the test waits until the nested select list
        // exists.
        TestSupport.waitFor(() -> top.findViewById(R.id.top_modelsearch).findViewById(R.id.top_search_item_select_list) != null);
        assertNull(shadowOf(top).getNextStartedActivity());
        return (LinearLayout) top.findViewById(R.id.top_modelsearch).findViewById(R.id.top_search_item_select_list);
    }

    private static String text(View row, int child) {
        // Child 0 of a row holds the index letter, for example "W" or "Etc", and child 1 holds the
        // value text.
        return ((TextView) ((LinearLayout) row).getChildAt(child)).getText().toString();
    }

    private static JsonNode modelListParameter(TopActivityTB top) {
        Intent modelList = shadowOf(top).getNextStartedActivity();
        assertEquals(ModelListActivityTB.class.getName(), modelList.getComponent().getClassName());
        return TestSupport.json(modelList.getSerializableExtra("ApiParameter"));
    }

    @Test
    public void firstAndSecondLevelLeadToTheModelList() throws Exception {
        TopActivityTB top = startTop();
        LinearLayout rows = tapProduct(top, 0);
        assertEquals("Displacement", ((TextView) top.findViewById(R.id.top_search_item_select_title)).getText());
        ModelNameLinearLayoutTB first = (ModelNameLinearLayoutTB) rows.findViewById(0);
        assertEquals("125", text(first, 1));
        assertEquals("250", text(rows.findViewById(1), 1));
        // On a tablet, the model name button is not shown at the first level.
        assertFalse(top.findViewById(R.id.top_search_item_select_modelname_button).isShown());

        first.performClick();
        // The wait needs both the "2nd" fragment and its list inside top_modelName, because the
        // list view appears after the fragment is added.
        TestSupport.waitFor(() -> top.getFragmentManager().findFragmentByTag("2nd") != null
                && top.findViewById(R.id.top_modelName).findViewById(android.R.id.list) != null);
        ListView second = (ListView) top.findViewById(R.id.top_modelName).findViewById(android.R.id.list);
        TestSupport.waitForRows(second, 2);
        assertEquals("Scooter 125", ((TextView) second.getChildAt(0).findViewById(R.id.top_category_row_text)).getText());
        // Row 0 ("Scooter 125") opens the model list with productId 1, displacement 125 and
        // modelName SC125.
        TestSupport.clickRow(second, 0);
        JsonNode parameter = modelListParameter(top);
        assertEquals("1", parameter.get("productId").asText());
        assertEquals("125", parameter.get("displacement").asText());
        assertEquals("SC125", parameter.get("modelName").asText());
    }

    @Test
    public void modelNamesGetIndexLettersAndOpenTheModelListWithoutASecondLevel() throws Exception {
        TopActivityTB top = startTop();
        LinearLayout rows = tapProduct(top, 2);
        assertEquals("W", text(rows.findViewById(0), 0));
        assertEquals("Wave 1800", text(rows.findViewById(0), 1));
        assertEquals("Etc", text(rows.findViewById(1), 0));

        rows.findViewById(1).performClick();
        // Finding no "2nd" fragment shows that this row skipped the second level.
        assertNull(top.getFragmentManager().findFragmentByTag("2nd"));
        JsonNode parameter = modelListParameter(top);
        assertEquals("3", parameter.get("productId").asText());
        assertEquals("WV2S", parameter.get("modelName").asText());
        assertEquals("", parameter.get("nickName").asText());
    }
}
