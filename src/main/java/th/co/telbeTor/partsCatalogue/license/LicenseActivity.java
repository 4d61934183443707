package th.co.telbeTor.partsCatalogue.license;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * Hosts the license screen; each call to getFragment creates a new LicenseFragment.
 */
public class LicenseActivity extends ActivityBase {

    @Override
    protected Fragment getFragment() {
        return LicenseFragment.newInstance();
    }

}
