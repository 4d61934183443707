package th.co.telbeTor.partsCatalogue.top;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.telbeTor.partsCatalogue.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void listsTheProducts() throws Exception {
        final TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
    }
}
