/*
 * Shows related links as a grouped list and opens the tapped link in another app. onCreateView
 * builds an empty RelatedLinksListDataCollection, binds it to a RelatedLinksBindableAdapter on the
 * list and sends one API request. onCompleteRequest later flattens the response into that same
 * collection and refreshes the adapter. The static prevFragment tracks the fragment created on a
 * fresh start. When the screen is recreated from saved state, both the restored copy and that
 * tracked fragment are removed, and no list is built.
 */
package th.co.telbeTor.partsCatalogue.related_links;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.api.ApiDataWrapperListSet;
import th.co.telbeTor.partsCatalogue.api.ApiDelegator;
import th.co.telbeTor.partsCatalogue.api.data.RelatedLinksListApiParameter;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.related_links_api.RelatedLinksListData;
import th.co.telbeTor.partsCatalogue.related_links_api.RelatedLinksListDataCollection;

public class RelatedLinksFragment extends FragmentBase implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperListSet>, AdapterView.OnItemClickListener {
	protected RelatedLinksListDataCollection mListData;
	protected RelatedLinksBindableAdapter mAdapter;
	/**
	 * Static, so it holds the last first-start instance across instances until that one is destroyed.
	 */
	private static RelatedLinksFragment prevFragment = null;
	ListView relatedLinksList = null;

	public static RelatedLinksFragment newInstance() {
		RelatedLinksFragment f = new RelatedLinksFragment();

		Bundle arguments = new Bundle();
		f.setArguments(arguments);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A non-null savedInstanceState means this fragment was recreated. It removes itself and
		// any tracked first-start fragment, then returns the base class's view without building
		// the list or sending a request.
		if (savedInstanceState != null) {
			//restored from saved state: drop this and the previous fragment
			getFragmentManager().beginTransaction().remove(this).commit();

			if (prevFragment != null) {
				getFragmentManager().beginTransaction().remove(prevFragment).commit();
				prevFragment = null;
			}
			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			//first start
			prevFragment = this;
		}

		View rootView = inflater.inflate(R.layout.related_links, container,
				false);

		// The collection and adapter must exist before the request goes out, because
		// onCompleteRequest maps into mListData and notifies mAdapter.
		mListData = new RelatedLinksListDataCollection();
		mListData.setRowLayoutResourceId(R.layout.related_links_row);

		mAdapter = new RelatedLinksBindableAdapter(getActivity(), mListData);
		relatedLinksList = (ListView) rootView.findViewById(R.id.relLinks_list);
		relatedLinksList.setAdapter(mAdapter);
		relatedLinksList.setOnItemClickListener(this);

		// The base code and language come from string resources, and the version comes from
		// YamahaEnvironment's version name for this activity.
		RelatedLinksListApiParameter param = new RelatedLinksListApiParameter();
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));

		// R.string.api_related_link, passed to request here, is the same value onCompleteRequest
		// switches on to recognise this response.
		ApiDelegator<ApiDataWrapperListSet> delegator = new ApiDelegator(this, getActivity(), ApiDataWrapperListSet.class);
		//request
		delegator.request(R.string.api_related_link, param);

		return rootView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperListSet> loader, ApiDataWrapperListSet data) {
		int id = loader.getId();

		switch (id) {
		case R.string.api_related_link:
			// relatedLinkDataCollection is a list of group maps. mapping turns each group's links
			// into rows and appends them to what the collection already holds.
			ArrayList<LinkedHashMap<String,Object>> collection = (ArrayList<LinkedHashMap<String,Object>>)data.getDataCollection("relatedLinkDataCollection");
			mListData.mapping(collection);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points at this instance, so a newer
		// first-start fragment stays tracked.
		if (prevFragment == this) {
			prevFragment = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mListData directly, so it matches the adapter's rows one to one.
		RelatedLinksListData data = mListData.get(position);
		// A row without a URL, or one that no app can open, does nothing.
		try {
			Uri uri = Uri.parse(data.getURL());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (NullPointerException | ActivityNotFoundException e) {
		}
	}

}
