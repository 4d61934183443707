/*
 * Runs the launcher under Robolectric as a JUnit test and prints its screen instead of asserting.
 * It starts the stub server and builds TopActivity or TopActivityTB. It then runs the main looper
 * until the product list has rows and the first banner page shows its image. Last, it prints the
 * action bar title, each product row, the banner page count and current page, and which dot is
 * lit.
 */
package th.co.telbeTor.partsCatalogue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.co.telbeTor.partsCatalogue.top.TopActivity;
import th.co.telbeTor.partsCatalogue.top.TopActivityTB;

/**
 * The start (see README): runs the stub catalogue server and the launcher activity under Robolectric
 * (a tablet with -Dtablet=true), waits for the server's reply and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Reads the system property "tablet"; only "true", in any letter case, selects the tablet
        // run.
        boolean tablet = Boolean.getBoolean("tablet");
        if (tablet) {
            // The qualifiers are set before the activity is built so that it gets the tablet
            // resources.
            RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        }
        TestSupport.startServer();
        Class<? extends TopActivity> launcher = tablet ? TopActivityTB.class : TopActivity.class;
        // setup() takes the activity through create, start, resume and becoming visible.
        TopActivity activity = Robolectric.buildActivity(launcher).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.top_category_list_flipper);
        // Three things must hold together: rows in the product list, at least one banner page, and
        // that page's image showing.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && flipper.getChildCount() > 0
                && flipper.getChildAt(0).findViewById(R.id.top_flip_image).isShown());

        System.out.println("== " + activity.getClass().getSimpleName() + (tablet ? " (tablet)" : " (phone)"));
        System.out.println("action bar: " + activity.getActionBar().getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Children are read by adapter position. This works while the first visible row is 0
            // and every row is laid out; a row off screen has no child.
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.top_category_row_text);
            System.out.println("product row " + (i + 1) + ": " + row.getText());
        }
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.top_category_dot_flipper);
        // getDisplayedChild is 0-based, hence the + 1.
        System.out.println("banner pages: " + flipper.getChildCount() + ", showing page " + (flipper.getDisplayedChild() + 1));
        // dotFrom gives the 1-based position of the dot drawn from dot_on, or 0 if no dot is.
        System.out.println("lit dot: " + TestSupport.dotFrom(dots, R.drawable.dot_on) + " of " + dots.getChildCount());
    }
}
