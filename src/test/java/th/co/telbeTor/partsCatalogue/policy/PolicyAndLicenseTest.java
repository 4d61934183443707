/*
 * Robolectric tests for the terms and licence screens: page starts a screen, checks which asset
 * its WebView loaded and returns the view two levels above the WebView. The phone screens are
 * expected to have no left padding. The tablet screens, at 600dp width, are expected to have 10
 * left padding and a first child whose background comes from layout_frame_tab.
 */
package th.co.telbeTor.partsCatalogue.policy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.TestSupport;
import th.co.telbeTor.partsCatalogue.license.LicenseActivity;
import th.co.telbeTor.partsCatalogue.license.LicenseActivityTB;

/** Terms and licence. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAndLicenseTest {

    /** Starts the screen and returns the root of its page (the fragment's view). */
    private static View page(Class<? extends Activity> screen, int webViewId, String asset) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idleFor(0);
        WebView web = (WebView) activity.findViewById(webViewId);
        // Robolectric's WebView shadow records the last URL instead of rendering it, so the check
        // is on the asset path only.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // The WebView's grandparent is taken as the page root, so this relies on the WebView
        // sitting exactly two levels below it.
        return (View) web.getParent().getParent();
    }

    @Test
    public void phoneShowsThePagesUnframed() throws Exception {
        assertEquals(0, page(PolicyActivity.class, R.id.policy_web, "term.html").getPaddingLeft());
        assertEquals(0, page(LicenseActivity.class, R.id.license_web, "license.html").getPaddingLeft());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void tabletFramesThePages() throws Exception {
        View policy = page(PolicyActivityTB.class, R.id.policy_web, "term.html");
        View license = page(LicenseActivityTB.class, R.id.license_web, "license.html");
        for (View root : new View[] {policy, license}) {
            assertEquals(10, root.getPaddingLeft());
            View frame = ((android.view.ViewGroup) root).getChildAt(0);
            // getCreatedFromResId tells which drawable resource the frame's background was
            // inflated from.
            assertEquals(R.drawable.layout_frame_tab, shadowOf(frame.getBackground()).getCreatedFromResId());
        }
    }
}
