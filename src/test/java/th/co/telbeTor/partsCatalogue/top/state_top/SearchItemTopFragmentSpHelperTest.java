/*
 * Robolectric tests of the phone model search, where each search step is a row that opens its own
 * value list. openSearch taps a product on TopActivity and builds SearchItemTopActivity from the
 * intent that TopActivity started. choose taps a step row, builds SearchItemMiddleActivity from
 * the intent started for a result, taps a value, and feeds the list's result back into the search
 * activity by hand. The tests check that steps unlock in order and that the model name button is
 * enabled only after the last step. They also check that an earlier choice resets later ones, that
 * a cancelled list changes nothing, what the ModelListActivity intent carries, and that an unknown
 * search id hides the search area.
 */
package th.co.telbeTor.partsCatalogue.top.state_top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.bean.ProductData;
import th.co.telbeTor.partsCatalogue.model_list.ModelListActivity;
import th.co.telbeTor.partsCatalogue.top.TopActivity;
import th.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayoutSP;

/** Model search on a phone. */
@RunWith(RobolectricTestRunner.class)
public class SearchItemTopFragmentSpHelperTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /** Taps a product on the top screen and opens the search screen it asks for. */
    private static SearchItemTopActivity openSearch(int product) throws Exception {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ListView products = (ListView) top.findViewById(android.R.id.list);
        TestSupport.waitForRows(products, 3);
        // Tapping a product row on a phone starts a separate activity, which is the opposite of
        // the tablet test, where no activity is started.
        TestSupport.clickRow(products, product);
        Intent search = shadowOf(top).getNextStartedActivity();
        assertEquals(SearchItemTopActivity.class.getName(), search.getComponent().getClassName());
        // The started intent is reused as is, so the selected product in its extras reaches the
        // search screen.
        return Robolectric.buildActivity(SearchItemTopActivity.class, search).setup().get();
    }

    private static ModelNameLinearLayoutSP row(Activity search, int step) {
        // Step rows are found by a view id equal to their step index: 0, 1, 2.
        return (ModelNameLinearLayoutSP) search.findViewById(R.id.top_search_item_select_list).findViewById(step);
    }

    private static String value(Activity search, int step) {
        // Child 1 of a step row holds its text: the chosen value, or "Select" when nothing is
        // chosen.
        return ((TextView) row(search, step).getChildAt(1)).getText().toString();
    }

    /** Taps a row, picks a value in the list it opens and hands the result back. */
    private static void choose(SearchItemTopActivity search, int step, int valueRow) throws Exception {
        row(search, step).performClick();
        // Tapping a step row starts the value list for a result, and this is the intent it was
        // started with.
        Intent listIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(SearchItemMiddleActivity.class, listIntent).setup().get();
        ListView values = (ListView) list.findViewById(android.R.id.list);
        // This waits for as many rows as the adapter holds when it is read here.
        TestSupport.waitForRows(values, values.getAdapter().getCount());
        TestSupport.clickRow(values, valueRow);
        assertTrue(list.isFinishing());
        // The two activities are built separately, so the list's result code and data are passed
        // back here explicitly; without this the search screen never sees the choice.
        shadowOf(search).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void stepsLeadToTheModelListWithTheChosenValues() throws Exception {
        SearchItemTopActivity search = openSearch(0);
        View button = search.findViewById(R.id.top_search_item_select_modelname_button);
        // The select list holds two more children than it has step rows, so subtracting 2 leaves
        // the three steps of product 0.
        assertEquals(3, ((LinearLayout) search.findViewById(R.id.top_search_item_select_list)).getChildCount() - 2);
        assertFalse(row(search, 1).isEnabled());
        assertFalse(button.isEnabled());

        choose(search, 0, 0);
        assertEquals("125", value(search, 0));
        assertTrue(row(search, 1).isEnabled());
        assertFalse(button.isEnabled());
        choose(search, 1, 0);
        assertEquals("Scooter 125", value(search, 1));
        // This picks row 1 of step 2, which gives "2024"; only after this third choice does the
        // button become enabled.
        choose(search, 2, 1);
        assertEquals("2024", value(search, 2));
        assertTrue(button.isEnabled());

        button.performClick();
        Intent modelList = shadowOf(search).getNextStartedActivity();
        assertEquals(ModelListActivity.class.getName(), modelList.getComponent().getClassName());
        JsonNode parameter = TestSupport.json(modelList.getSerializableExtra("ApiParameter"));
        assertEquals("1", parameter.get("productId").asText());
        assertEquals("125", parameter.get("displacement").asText());
        // The values sent differ from the shown ones: row "Scooter 125" sends modelName SC125 with
        // nickName Breeze.
        assertEquals("SC125", parameter.get("modelName").asText());
        assertEquals("Breeze", parameter.get("nickName").asText());
        assertEquals("2024", parameter.get("modelYear").asText());
    }

    @Test
    public void choosingTheFirstStepAgainResetsTheLaterOnes() throws Exception {
        SearchItemTopActivity search = openSearch(0);
        choose(search, 0, 0);
        choose(search, 1, 0);
        choose(search, 2, 0);
        // Row 1 of step 0 gives "250", puts steps 1 and 2 back to "Select", leaves step 1 enabled,
        // and disables step 2 and the button.
        choose(search, 0, 1);
        assertEquals("250", value(search, 0));
        assertEquals("Select", value(search, 1));
        assertEquals("Select", value(search, 2));
        assertTrue(row(search, 1).isEnabled());
        assertFalse(row(search, 2).isEnabled());
        assertFalse(search.findViewById(R.id.top_search_item_select_modelname_button).isEnabled());
    }

    @Test
    public void backingOutOfTheValueListChangesNothing() throws Exception {
        // Product 1 has two steps, so step 1 is its last row.
        SearchItemTopActivity search = openSearch(1);
        row(search, 0).performClick();
        Intent listIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data stands for backing out of the list.
        shadowOf(search).receiveResult(listIntent, Activity.RESULT_CANCELED, null);
        assertEquals("Select", value(search, 0));
        assertFalse(row(search, 1).isEnabled());

        choose(search, 0, 0);
        row(search, 1).performClick();                          // the last row
        listIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(listIntent, Activity.RESULT_CANCELED, null);
        // Cancelling the last step must not enable the button, even though step 0 is chosen.
        assertFalse(search.findViewById(R.id.top_search_item_select_modelname_button).isEnabled());
    }

    @Test
    public void anUnknownSearchIdHidesTheSearchArea() throws Exception {
        // The product is built directly with id 9 instead of coming from TopActivity, and reaches
        // the search screen through the SelectedProductData extra.
        ProductData product = new ProductData();
        product.setProductId("9");
        product.setModelNameSearchId("9");
        Intent intent = new Intent().putExtra("SelectedProductData", product);
        Activity search = Robolectric.buildActivity(SearchItemTopActivity.class, intent).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.top_search_item_stub_model_name_search).getVisibility());
    }
}
