/*
 * Subclass adding nothing, so it behaves exactly as LicenseActivity.
 */
package th.co.telbeTor.partsCatalogue.license;

public class LicenseActivityTB extends LicenseActivity {

}
