package th.co.telbeTor.partsCatalogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;

import th.co.telbeTor.partsCatalogue.stubs.CatalogueServer;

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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
