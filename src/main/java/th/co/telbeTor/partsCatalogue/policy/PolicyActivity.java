/*
 * Hosts the policy screen by handing the base activity a new PolicyFragment to show.
 */
package th.co.telbeTor.partsCatalogue.policy;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * POLICY SCREEN
 */
public class PolicyActivity extends ActivityBase {
	@Override
	protected Fragment getFragment() {
		return PolicyFragment.newInstance();
	}
}
