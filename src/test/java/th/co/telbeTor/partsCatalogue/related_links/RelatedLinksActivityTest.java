/*
 * Robolectric test for the related links screen. It waits for three rows, checks each label and
 * whether its group header is shown, then clicks a row and checks the Intent the screen started.
 */
package th.co.telbeTor.partsCatalogue.related_links;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;

/** Related links. */
@RunWith(RobolectricTestRunner.class)
public class RelatedLinksActivityTest {

    @Before
    public void server() {
        // Runs before the test, so it starts after the same TestSupport server call as the other
        // screen tests.
        TestSupport.startServer();
    }

    @Test
    public void listsTheGroupsAndOpensALink() throws Exception {
        RelatedLinksActivity activity = Robolectric.buildActivity(RelatedLinksActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.relLinks_list);
        TestSupport.waitForRows(list, 3);
        String[] labels = {"Owner's manuals", "Service dealers", "Contact us"};
        // A header is shown only on the first row of a group: rows 0 and 1 share a group, so row
        // 1's header is hidden and row 2 starts "Support".
        int[] header = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.relLinks_text)).getText());
            assertEquals(header[i], list.getChildAt(i).findViewById(R.id.relLinks_header).getVisibility());
        }
        assertEquals("Support", ((TextView) list.getChildAt(2).findViewById(R.id.relLinks_header)).getText());

        TestSupport.clickRow(list, 1);
        // Robolectric records the started Intent instead of opening a browser, so the action and
        // URL can be checked directly.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/dealers", link.getDataString());
    }
}
