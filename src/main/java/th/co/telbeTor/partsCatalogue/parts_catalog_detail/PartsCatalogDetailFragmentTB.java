/*
 * Hosts the parts catalogue detail screen. It creates the shared PartsCatalogDetailStatement,
 * finds the list and exploded-view child fragments, wires them to that statement and to each
 * other, and shows the chosen model's name, type, year and colour from its arguments. Data loads
 * in two requests: the catalogue index request fills the figure list and picks the figure named in
 * the arguments, and then a posted catalogue text request loads the parts, notes and hotspots for
 * that figure. When the text arrives, every registered load listener is told, and select and
 * highlight events are relayed between the children, each relay skipping the child that raised it.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import th.co.telbeTor.partsCatalogue.api.ApiDelegator;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiPartameter;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailApiParameter;

/**
 * PartsCatalogDetailFragmentTB
 *
 */
public class PartsCatalogDetailFragmentTB extends FragmentBase implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

	/**
	 * Called on each child once the part, note and hotspot data are in the statement.
	 */
	interface OnApiLoadCompleteListener {
		void onApiLoadComplete();
	}
	
	/**
	 * Relays selection by reference number; selectTemporaryParts and the matching methods call
	 * these on every registered listener except the one that raised the event.
	 */
	interface OnSelectPartsListener {
		void onSelectTemporaryParts(String refNo);
		void onUnSelectTemporaryParts(String refNo);
		void onSelectParts(String refNo);
		void onUnSelectParts(String refNo);
	}

	/**
	 * Keys for mSelectPartsListeners; this class registers only CALLED_TAB_EXPLODED.
	 */
	protected static final String CALLED_TAB_EXPLODED = "EXPLODED_VIEW";
	protected static final String CALLED_TAB_LIST = "LIST_VIEW";
	protected static final String CALLED_TAB_SELECTED_LIST = "SELECTED_LIST_VIEW";
	protected HashMap<String, OnApiLoadCompleteListener> mApiLoadedCallbacks;
	protected HashMap<String, OnSelectPartsListener> mSelectPartsListeners;

	/**
	 * Holds the last freshly created instance, until it is destroyed, so that a restored copy can remove it.
	 */
	private static PartsCatalogDetailFragmentTB prevFragment = null;
	
	protected ArrayList<LinkedHashMap<String, Object>> partsDataCollection;
	protected ArrayList<LinkedHashMap<String, Object>> notesDataCollection;
	protected ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection;

	private ListFragmentTB listFragment;
	private ExplodedViewFragmentTB explodedViewFragment;
	private PartsCatalogDetailStatement statement;

	
	/**
	 * Arguments start as an empty Bundle; onCreateView and the parameter builders read model and
	 * figure keys from it, so a missing key comes through as null, or false for vinNoSearch.
	 */
	public static PartsCatalogDetailFragmentTB newInstance() {
		PartsCatalogDetailFragmentTB fragment = new PartsCatalogDetailFragmentTB();

		Bundle args = new Bundle();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Listeners are keyed by name, so adding again under the same key replaces the earlier
	 * listener; the map is created on first use.
	 */
	public void addApiLoadedListener(String key, OnApiLoadCompleteListener listener) {
		if (mApiLoadedCallbacks == null) {
			mApiLoadedCallbacks = new HashMap<String, OnApiLoadCompleteListener>();
		}
		mApiLoadedCallbacks.put(key, listener);
	}
	
	/**
	 * An unknown key or a map that was never created is ignored.
	 */
	public void removeApiLoadedListener(String key) {
		if (mApiLoadedCallbacks == null) {
			return;
		}
		if (mApiLoadedCallbacks.containsKey(key)) {
			mApiLoadedCallbacks.remove(key);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//***この間に追記しない***
		//復元時に親のFragmentを削除
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			if (prevFragment != null) {
				//古い方のFragmentを削除
				getFragmentManager().beginTransaction().remove(prevFragment).commit();
				//復元用にnullをセット
				prevFragment = null;
			}
			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			//復元用にthisを設定
			prevFragment = this;
		}
		//***この間に追記しない***
		
		View view = inflater.inflate(R.layout.parts_catalog_detail, container, false);
		
		// One statement is shared by the list, the exploded view and this fragment, so all three
		// see the same collections.
		statement = new PartsCatalogDetailStatement(getActivity());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){//API 17以降はChildFragmentManagerを使う
			listFragment = (ListFragmentTB)ChildFragmentManagerHelper.getChildFragmentManager(this).findFragmentById(R.id.parts_catalog_detail_partslist);
		} else {//それ以前はFragmentManagerをそのまま使う
			listFragment = (ListFragmentTB)getFragmentManager().findFragmentById(R.id.parts_catalog_detail_partslist);
		}
		// The list child gets the state, this fragment as its host and the same arguments, and is
		// registered for load completion under "ListFragmentTB".
		if (listFragment != null) {
			listFragment.setState(statement);
			listFragment.setPartsCatalogDetailFragmentTB(this);
			listFragment.setBundle(getArguments());
			
			addApiLoadedListener("ListFragmentTB", listFragment);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){//API 17以降はChildFragmentManagerを使う
			explodedViewFragment = (ExplodedViewFragmentTB)ChildFragmentManagerHelper.getChildFragmentManager(this).findFragmentById(R.id.parts_catalog_detail_explodedview);
		} else {//それ以前はFragmentManagerをそのまま使う
			explodedViewFragment = (ExplodedViewFragmentTB)getFragmentManager().findFragmentById(R.id.parts_catalog_detail_explodedview);
		}
		// Cross-wiring happens only when the exploded view exists, and it also calls
		// listFragment.setExplodedViewFragment, so the list child is expected to be present
		// whenever the exploded view is.
		if (explodedViewFragment != null) {
			explodedViewFragment.setPartsCatalogDetailFragmentTB(this);
			explodedViewFragment.setBundle(getArguments());
			explodedViewFragment.setStateParameters(statement);

			addApiLoadedListener("ExplodedViewFragmentSP", explodedViewFragment);
			addOnSelectPartsListener(CALLED_TAB_EXPLODED, explodedViewFragment);

			explodedViewFragment.setListFragment(listFragment, this);

			listFragment.setExplodedViewFragment(explodedViewFragment, this);
		}
		TextView selectModelName 	 = (TextView)view.findViewById(R.id.select_modelname);
		TextView select_modelregister = (TextView)view.findViewById(R.id.select_modelregister);
		TextView select_modelyear 	 = (TextView)view.findViewById(R.id.select_modelyear);
		TextView select_modelcolor 	 = (TextView)view.findViewById(R.id.select_modelcolor);


		// A nickname, when present, is appended after a space: modelName X with nickName Y shows
		// as "X Y".
		if(getArguments().getString("nickName") == null){
			selectModelName.setText(getArguments().getString("modelName"));
		}else{
			selectModelName.setText(getArguments().getString("modelName") + " " + getArguments().getString("nickName"));
		}
		select_modelregister.setText(getArguments().getString("modelTypeCode"));
		select_modelyear.setText(getArguments().getString("modelYear"));
		select_modelcolor.setText(getArguments().getString("colorName"));

		/*HTTP*/
		new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(),  ApiDataWrapperGeneric.class)
			.request(R.string.api_catalog_index, getCatalogIndexParameters());
		
		// The index request above runs asynchronously, so the view is returned before any
		// catalogue data exists; the reply arrives in onCompleteRequest.
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points at this instance, so a newer
		// instance stays remembered.
		if (prevFragment == this) {
			prevFragment = null;
		}
	}

	/**
	 * Model keys come from the arguments, base code and language from string resources, the
	 * version from the app, and the user group and grey-model sign from the host activity, which
	 * must be a PartsCatalogDetailActivityTB or the cast fails.
	 */
	private PartsCatalogApiPartameter getCatalogIndexParameters() {
		Bundle arguments = getArguments();
		
		PartsCatalogApiPartameter params = new PartsCatalogApiPartameter();
		params.setProductId(arguments.getString("productId"));
		params.setModelBaseCode(arguments.getString("modelBaseCode"));
		params.setModelTypeCode(arguments.getString("modelTypeCode"));
		params.setModelYear(arguments.getString("modelYear"));
		params.setProductNo(arguments.getString("productNo"));
		params.setColorType(arguments.getString("colorType"));
		params.setModelName(arguments.getString("modelName"));
		params.setProdCategory(arguments.getString("prodCategory"));
		params.setCalledCode(arguments.getString("calledCode"));
		params.setVinNoSearch(arguments.getBoolean("vinNoSearch"));
		
		params.setBaseCode(getString(R.string.BaseCode));
		params.setLangId(getString(R.string.LangId));
		params.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		//ユーザー情報
		PartsCatalogDetailActivityTB activity = (PartsCatalogDetailActivityTB)getActivity();
		params.setUserGroupCode(activity.getUserContext().getUserGroupCode());
		params.setGreyModelSign(activity.getUserContext().isGreyModelSign());
		return params;
	}
	
	/**
	 * position indexes the figure list that the index reply stored in the statement; on top of the
	 * model keys this adds the figure, branch, catalogue and illustration numbers and further user
	 * fields such as currency.
	 */
	private PartsCatalogDetailApiParameter getCatalogTextParameters(int position) {
		PartsCatalogDetailApiParameter params = new PartsCatalogDetailApiParameter();
		Bundle arguments = getArguments();
		//車種情報
		params.setProductId(arguments.getString("productId"));
		params.setModelBaseCode(arguments.getString("modelBaseCode"));
		params.setModelTypeCode(arguments.getString("modelTypeCode"));
		params.setModelYear(arguments.getString("modelYear"));
		params.setProductNo(arguments.getString("productNo"));
		params.setColorType(arguments.getString("colorType"));
		params.setModelName(arguments.getString("modelName"));
		params.setVinNoSearch(arguments.getBoolean("vinNoSearch"));
		
		//パーツリスト情報
		LinkedHashMap<String, String> catalogData = statement.getFigDataCollection().get(position);
		params.setFigNo(catalogData.get("figNo"));
		params.setFigBranchNo(catalogData.get("figBranchNo"));
		params.setCatalogNo(catalogData.get("catalogNo"));
		params.setIllustNo(catalogData.get("illustNo"));
		
		params.setCatalogLangId(arguments.getString("catalogLangId"));
		
		params.setBaseCode(getString(R.string.BaseCode));
		params.setLangId(getString(R.string.LangId));
		params.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		//ユーザー情報
		PartsCatalogDetailActivityTB activity = (PartsCatalogDetailActivityTB)getActivity();
		params.setUserGroupCode(activity.getUserContext().getUserGroupCode());
		params.setDomOvsId(activity.getUserContext().getDomOvsId());
		params.setGreyModelSign(activity.getUserContext().isGreyModelSign());
		params.setCataPBaseCode(activity.getUserContext().getCataPBaseCode());
		params.setCurrencyCode(activity.getUserContext().getCurrencyCode());
		
		return params;
	}
	
	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader,	ApiDataWrapperGeneric wrapper) {
		// Loader ids are the API string resource ids passed to request, so each case matches one
		// request.
		switch(loader.getId()){
		case R.string.api_catalog_index:
			final ArrayList<LinkedHashMap<String, String>> viewDataCollection = (ArrayList<LinkedHashMap<String, String>>)wrapper.getDataCollection("figDataCollection");
			statement.setFigDataCollection(viewDataCollection);
			
			final Bundle bundle = getArguments();
			final String figNo = bundle.getString("figNo");
			final String figName = bundle.getString("figName");
			// The index of the figure matching the figNo and figName arguments is marked as the
			// selected figure and reused for the text request.
			final int position = statement.searchSelectFig(figNo, figName);
			statement.setSelectFigDataCollection(position);
			
			// The Handler is bound to the current thread's looper, so the text request is queued
			// to run after this callback returns rather than inside it.
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					requestCatalogTextAPI(bundle, position);
				}
			});
			break;
		case R.string.api_catalog_text:
			partsDataCollection = (ArrayList<LinkedHashMap<String, Object>>)wrapper.getDataCollection("partsDataCollection");
			notesDataCollection = (ArrayList<LinkedHashMap<String, Object>>)wrapper.getDataCollection("notesDataCollection");
			hotspotoDataCollection = (ArrayList<LinkedHashMap<String, Object>>)wrapper.getDataCollection("hotspotoDataCollection");

			// Missing collections become empty lists, so neither the statement nor the listeners
			// receive null from this reply.
			if (partsDataCollection == null) {
				partsDataCollection = new ArrayList<LinkedHashMap<String, Object>>(); 
			}
			if (notesDataCollection == null) {
				notesDataCollection = new ArrayList<LinkedHashMap<String, Object>>(); 
			}
			if (hotspotoDataCollection == null) {
				hotspotoDataCollection = new ArrayList<LinkedHashMap<String, Object>>(); 
			}
			
			statement.setPartsDataCollection(partsDataCollection);
			statement.setNotesDataCollection(notesDataCollection);
			statement.setHotspotoDataCollection(hotspotoDataCollection);

			// Listeners run in HashMap iteration order, not in the order they were added.
			callApiLoadCallbackStart();
			
			//パーツリストデータがない場合、ダイアログを表示
			if (statement.getPartsDataCollection() == null || statement.getPartsDataCollection().size() == 0) {
				CommonDialog commonDialog = new CommonDialog();
				commonDialog.openDialog(getActivity(), R.string.dialog_confirmation, R.string.no_list_data, R.string.ok, -1, "NO_LIST_DATA");
			}
			break;
		}
	}

	/**
	 * Called from the posted runnable with the selected figure index; the reply returns under
	 * api_catalog_text.
	 */
	protected void requestCatalogTextAPI(Bundle bundle, int position) {
		new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(),  ApiDataWrapperGeneric.class)
		.request(R.string.api_catalog_text, getCatalogTextParameters(position));
	}
	
	private void callApiLoadCallbackStart() {
		// Nothing happens if no load listener was ever added.
		if (mApiLoadedCallbacks == null) {
			return;
		}
		Collection<OnApiLoadCompleteListener> collection = mApiLoadedCallbacks.values();
		Iterator<OnApiLoadCompleteListener> listenerIter = collection.iterator();
		while(listenerIter.hasNext()) {
			OnApiLoadCompleteListener listener = listenerIter.next();
			
			listener.onApiLoadComplete();
		}
	}
	
	protected void addOnSelectPartsListener(String key, OnSelectPartsListener listener) {
		if (mSelectPartsListeners == null) {
			mSelectPartsListeners = new HashMap<String, OnSelectPartsListener>();
		}
		mSelectPartsListeners.put(key, listener);
	}
	
	/**
	 * mSelectPartsListeners is created only by addOnSelectPartsListener, so these relays need a
	 * listener registered first. Example: with only EXPLODED_VIEW registered, a call with
	 * sourceKey EXPLODED_VIEW notifies nobody, while a call with LIST_VIEW reaches the exploded
	 * view.
	 */
	protected void selectTemporaryParts(String sourceKey, String refNo) {
		for (String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(sourceKey)) {
				mSelectPartsListeners.get(key).onSelectTemporaryParts(refNo);
			}
		}
	}

	protected void unselectTemporaryParts(String sourceKey, String refNo) {
		for (String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(sourceKey)) {
				mSelectPartsListeners.get(key).onUnSelectTemporaryParts(refNo);
			}
		}
	}

	protected void selectParts(String sourceKey, String refNo) {
		for (String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(sourceKey)) {
				mSelectPartsListeners.get(key).onSelectParts(refNo);
			}
		}
	}

	protected void unselectParts(String sourceKey, String refNo) {
		for (String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(sourceKey)) {
				mSelectPartsListeners.get(key).onUnSelectParts(refNo);
			}
		}
	}
	
	//選択ボタン表示処理
	protected void callbackOnTouchButtonEx(){
		// A static call on ExplodedViewFragmentTB, not on the instance held here.
		ExplodedViewFragmentTB.onTouchButtonEx();
	}
	
	//ハイライト表示時処理
	protected void callbackOnHotspotTouch_ExToList(String hotspotKey, boolean show, boolean highlighted){
		// This and the forwards below go to the list child and depend on it having been found in
		// onCreateView.
		listFragment.onHotspotTouch(hotspotKey, show, highlighted);
	}
	
	//数量表示描画処理
	protected void callbackAddButton(String refNo){
		listFragment.addButton(refNo);
	}

	//カタログとリストの連動
	protected void scrollPosition_ExToList(int position){
		// Scrolls the list to the row position chosen in the exploded view.
		listFragment.scrollPosition(position);
	}
}
