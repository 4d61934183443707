package th.co.telbeTor.partsCatalogue.license;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * Hosts the license screen; each call to getFragement creates a new LicenseFragment.
 */
public class LicenseActivity extends ActivityBase {

    @Override
    protected Fragment getFragement() {
        return LicenseFragment.newInstance();
    }

}
