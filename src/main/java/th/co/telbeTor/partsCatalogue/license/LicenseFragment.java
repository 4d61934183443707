/*
 * Builds the license screen. newInstance attaches an empty argument Bundle, and onCreateView
 * inflates the license layout and loads license.html into its web view through callWebView. On
 * tablets it also adds padding and a framed background.
 */
package th.co.telbeTor.partsCatalogue.license;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;

public class LicenseFragment extends FragmentBase {

    public static LicenseFragment newInstance() {
        LicenseFragment instance = new LicenseFragment();
        Bundle args = new Bundle();
        // The Bundle is empty, but setting it means getArguments returns a Bundle rather than
        // null.
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.license, container, false);
        callWebView(v, R.id.license_web, "license.html");

        if (YamahaEnvironment.isTablet()) {
            LinearLayout wrapper = (LinearLayout) v.findViewById(R.id.license_linear);
            // Padding is set in pixels on the root view, while the frame background goes on the
            // inner LinearLayout.
            v.setPadding(10, 10, 10, 10);
            wrapper.setBackgroundResource(R.drawable.layout_frame_tab);
        }
        
        return v;
    }

}
