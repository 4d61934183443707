/*
 * Creates the detail fragment and merges every Intent extra (the model entries and figNo/figName
 * from the figure list) into the arguments that newInstance prepared.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Fragment;

import th.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * 部品カタログ詳細。Intentの値（モデルと図）をFragmentの引数として渡す。
 */
public class PartsCatalogDetailActivityTB extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		PartsCatalogDetailFragmentTB fragment = PartsCatalogDetailFragmentTB.newInstance();
		// putAll adds the extras to the existing arguments, overwriting any key the two share.
		fragment.getArguments().putAll(getIntent().getExtras());
		return fragment;
	}
}
