package th.co.telbeTor.partsCatalogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.concurrent.Callable;

import th.co.telbeTor.partsCatalogue.stubs.CatalogueServer;
import th.co.telbeTor.partsCatalogue.sub_menu.SubMenuFragment;

/**
 * Test helpers: the stub catalogue server and waiting for work that ends on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        CatalogueServer.start();
    }

    /**
     * Runs the main looper until the condition holds (loaders and AsyncTasks work on real threads
     * and post their results there); fails after 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            step();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
        }
    }

    /** Runs the main looper over 20 ms of its clock (layout frames included), then lets other threads work. */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    /** Runs the main looper for a while (at least one step), for work whose end shows nothing. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Waits until the list has that many rows and they are laid out. */
    public static void waitForRows(ListView list, int rows) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getChildCount() == Math.min(rows, list.getLastVisiblePosition() + 1));
    }

    /** Taps a laid-out row of a list. */
    public static void clickRow(ListView list, int position) throws Exception {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        step();
    }

    /** A gesture from (x1, y) to (x2, y) in window coordinates, through the activity. */
    public static void swipe(Activity activity, float x1, float x2, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** The centre of a view in window coordinates. */
    public static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[] {location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    /** The 1-based position of the dot drawn from the given resource, or 0. */
    public static int dotFrom(LinearLayout dots, int resId) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            BitmapDrawable dot = (BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
            if (shadowOf(dot.getBitmap()).getCreatedFromResId() == resId) {
                return i + 1;
            }
        }
        return 0;
    }

    /** A parameter bean as the app sends it to the server. */
    public static JsonNode json(Object parameter) {
        return new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .valueToTree(parameter);
    }

    /** Opens the sub menu from the home button and taps a row; returns the intent it started. */
    public static Intent tapSubMenuRow(Activity activity, int position) throws Exception {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ListView menu = ((SubMenuFragment) activity.getFragmentManager().findFragmentById(R.id.sub_menu)).mDrawerListView;
        waitForRows(menu, 8);
        clickRow(menu, position);
        return shadowOf(activity).getNextStartedActivity();
    }
}
