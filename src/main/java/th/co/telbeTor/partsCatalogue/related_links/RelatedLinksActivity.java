/*
 * Hosts the related-links screen by handing the base activity a new RelatedLinksFragment.
 */
package th.co.telbeTor.partsCatalogue.related_links;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

public class RelatedLinksActivity extends ActivityBase {
	@Override
	protected Fragment getFragment() {
		return RelatedLinksFragment.newInstance();
	}
}
