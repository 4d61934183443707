/*
 * Shows the exploded-view illustration for one parts catalogue figure with tappable hotspots,
 * keeps those hotspots in step with the parts list, and records each figure shown in a history
 * table. The parent detail fragment supplies a shared statement, the argument bundle and itself.
 * When its API call finishes, onApiLoadComplete fills the figure spinner and starts a loader that
 * fetches the image, and the loaded image triggers a rebuild of the hotspots. A hotspot tap is
 * checked against the statement; it then toggles the part's temporary selection and notifies the
 * parent, or opens a dialog whose buttons report back here by tag. The statement and image view
 * are static, so the static refresh helpers act on whichever instance set them last.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;
import th.co.telbeTor.partsCatalogue.utility.ImageLoader;

/**
 * The setters must run before the view gets events, because the spinner listener, hotspot handling
 * and history insert use the statement, parent fragment and bundle without null checks.
 */
public class ExplodedViewFragmentTB extends FragmentBase implements
ScaleImageView.ScaleImageViewEventListener, PartsCatalogDetailFragmentTB.OnSelectPartsListener,
PartsCatalogDetailFragmentTB.OnApiLoadCompleteListener, CommonDialog.CommonDialogCallBack, ItemAddDialog.ItemAddDialogCallBack,  ListFragmentTB.PartsListCallBack, LoaderManager.LoaderCallbacks<Bitmap> {

	/**
	 * Bundle key under which bindApiData2DisplayData passes the illustration URL to
	 * onCreateLoader.
	 */
	static final String PARAM_URL = "parameter-url";

	/**
	 * Static, so onTouchButtonEx and the static hotspot helpers can reach it without an instance;
	 * it is reassigned each time onCreateView runs.
	 */
	public static ScaleImageView mExplodedView;
	private ProgressBar progressBar;
	protected Spinner spinner;
	protected ArrayAdapter<String> spinnerArrayAdapter;
	protected ArrayList<String> registeredFigNoDataList;

	/**
	 * Lets the spinner's first onItemSelected call pass without an API request; every later call
	 * switches the figure.
	 */
	private boolean isFirstFlg = true;
	private PartsCatalogDetailFragmentTB partsCatalogDetailFragmentTB;

	/**
	 * Static and shared by all instances; initializeTemporaryHotspot and updateRegisterHotSpot
	 * return early while it is null.
	 */
	private static PartsCatalogDetailStatement statement;
	private Bundle arguments;
	private ListFragmentTB listFragment;
	private PartsCatalogDetailFragmentTB partsCatalogDetailFragment;
	/**
	 * Reference number of the last accepted hotspot touch; the dialog button callbacks read it
	 * again to find its list position.
	 */
	private String selectRefNo;
    /**
     * Static entry point for callers without an instance; it runs the same two steps as
     * onTouchButton, resetting temporary hotspots and then redrawing registered ones.
     */
    public static void onTouchButtonEx() {
		initializeTemporaryHotspot();
		updateRegisterHotSpot();		
    }
	//画像を読み込む
	@Override
	public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
		// The loader's only input is the URL from args, and forceLoad starts the fetch right away.
		Loader<Bitmap> loader = new ImageLoader(this.getActivity().getApplication(),
				args.getString(PARAM_URL));
		loader.forceLoad();
		return loader;
	}
	//画像の読み込にが終わったら、表示させる。
	@Override
	public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap) {
		// A null bitmap skips the image and hotspot rebuild, but the progress bar is still hidden
		// and the view shown below.
		if (bitmap != null) {
		mExplodedView.setImage(bitmap);
		mExplodedView.invalidate();

			if (statement.getHotspotoDataCollection() != null) {
				// Old rectangles are cleared first so a newly selected figure does not keep
				// hotspots from the previous illustration; each map supplies a refNo and two
				// corner points cast to Integer.
				mExplodedView.clearHotspot();

				for (HashMap<String, Object> hotspotData : statement.getHotspotoDataCollection()) {
					String refNo = (String)hotspotData.get("refNo");
					Integer startPointX = (Integer)hotspotData.get("startPointX");
					Integer startPointY = (Integer)hotspotData.get("startPointY");
					Integer endPointX = (Integer)hotspotData.get("endPointX");
					Integer endPointY = (Integer)hotspotData.get("endPointY");

					mExplodedView.addHotspot(refNo, startPointX, startPointY, endPointX, endPointY);
				}
			}
			// Runs after the rebuild so the temporary and registered states are applied to the new
			// rectangles.
			initializeTemporaryHotspot();
			updateRegisterHotSpot();
		}
		progressBar.setVisibility(ProgressBar.GONE);
		mExplodedView.setVisibility(ScaleImageView.VISIBLE);
	}

	@Override
	public void onLoaderReset(Loader<Bitmap> loader) {
	}

	/**
	 * Registers this fragment as the list fragment's callback so list events come back here.
	 */
	public void setListFragment(ListFragmentTB listFragment, PartsCatalogDetailFragmentTB parentFragment) {
		this.listFragment = listFragment;
		listFragment.setCallback(this);
		this.partsCatalogDetailFragment = parentFragment;
	}

	public void setBundle(Bundle arguments){
		this.arguments = arguments;
	}
	/**
	 * Writes the static field, so it replaces the statement for every instance.
	 */
	public void setStateParameters(PartsCatalogDetailStatement statement) {
		ExplodedViewFragmentTB.statement = statement;
	}
	public void setPartsCatalogDetailFragmentTB(PartsCatalogDetailFragmentTB partsCatalogDetailFragmenttb){
		partsCatalogDetailFragmentTB = partsCatalogDetailFragmenttb;
	}
	/**
	 * mCallBack is used only by the over-limit dialog's right button, so it must be set before
	 * that button is pressed.
	 */
	public void setCallback(HotspotTouchCallBack callback) {
		mCallBack = callback;
	}

	public static interface HotspotTouchCallBack {
		void onHotspotTouch(String refNo, boolean isSelect, boolean isImageSelect);
		void scrollPosition(int selectRefNoPosition);
		void addButton(String refno);
	}
	private HotspotTouchCallBack mCallBack;

	public void setOnClickListener(CommonDialogFragment.CommonDialogInterface.onClickListener listener) {
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.parts_catalog_detail_explodedview, container, false);

		progressBar = (ProgressBar)view.findViewById(R.id.WaitBar);

		mExplodedView = (ScaleImageView)view.findViewById(R.id.partsCatalogDetail_parts_image);
		mExplodedView.setListener(this);

		// The adapter starts empty; bindApiData2DisplayData fills it with "figNo:figName" entries
		// once API data arrives.
		spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, new ArrayList<String>());
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner = (Spinner)view.findViewById(R.id.spinner);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// 初回の選択イベントは無視する
				if(!isFirstFlg){
					// Stores the chosen index before asking the parent to reload, so the statement
					// already holds the figure position the new request uses.
					statement.setSelectFigDataCollection(position);
					partsCatalogDetailFragmentTB.requestCatalogTextAPI(arguments,position);
				}else{
					isFirstFlg = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		return view;
	}
	//画像をタッチした時（ヴォタンかどうかで分岐）
	@Override
	public void onHotspotTouch(String refNo, boolean isSelect) {

		// Touches on reference numbers absent from the parts list are ignored before selectRefNo
		// is overwritten.
		if(!statement.isListDataWhereRefNo(refNo)){
			return;
		}

		selectRefNo = refNo;
		int selectRefNoPosition = statement.getRefNoPosition(refNo);
		// The refNo's list position indexes the parts data; a selectableId of "0" opens a
		// one-button notice and stops there.
		String selectableId = (String) statement.getPartsDataCollection().get(selectRefNoPosition).get("selectableId");
		if(selectableId.equals("0")){
			CommonDialog dialog = new CommonDialog();
			dialog.openDialog(getActivity(), R.string.dialog_confirmation, R.string.dimmed_parts_msg, R.string.ok, -1, "NON_SELECTABLEID");
			dialog.setCallback(this);
			return; 	//空振り設定（枠何もなし）
		}
		//タッチされたパーツがあるか判定する。
		if(!statement.isListDataWhereRefNo(refNo)){
			return; 	//空振り設定（枠何もなし）
		}
		// Several list rows share this refNo, so the user is offered the list instead;
		// OnClickPositive then scrolls to its position.
		if(statement.isMultipleParts(refNo)){ //枠が複数の時
			CommonDialog dialog = new CommonDialog();
    		dialog.openDialog(getActivity(), R.string.dialog_confirmation, R.string.multiple_msg, R.string.show_list, R.string.cancel, "MULTIPLE_PARTS");
    		dialog.setCallback(this);
		}else{

			String partNo = (String) statement.getPartsDataCollection().get(selectRefNoPosition).get("partNo");
			String partName = (String) statement.getPartsDataCollection().get(selectRefNoPosition).get("partName");
			if(isSelect){
				// Worked example: 95 already selected plus a quantity of 5 gives 100, which is
				// over 99, so the over-limit dialog opens; 94 plus 5 passes. In that dialog the
				// left button reads cancel and does nothing, and the right button scrolls the list
				// through mCallBack.
				if((statement.getSelectedPartsQuantity(selectRefNoPosition) + (Integer)statement.getPartsDataCollection().get(selectRefNoPosition).get("quantity"))>99)
				{
					showDialog("PARTS_OVER_99",refNo,
			    			partName,
			    			partNo,
			    			getResources().getString(R.string.cancel),
			    			null,
			    			getResources().getString(R.string.show_list),
			    			2,
			    			getResources().getString(R.string.over_count_msg));
				}else{
					// If the temporary hotspot is already lit, a select tap flips the part's
					// state, unlights it and reports the now-off state to the parent. Otherwise
					// the part is confirmed through the ADDED dialog, whose add button is handled
					// in OnClickAddButton.
					if(mExplodedView.isEnabledTemporaryHotspot(refNo)){
							statement.searchSelectChangeStateList(refNo); //選択したものは、ステータスを変える
							mExplodedView.disableTemporaryHotspot(refNo);
							partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(refNo, isSelect,mExplodedView.isEnabledTemporaryHotspot(refNo));
					}else{
						String addmsg = getResources().getString(R.string.top_unselect_text);
						String cancel =  getResources().getString(R.string.cancel);
						String information = getString(R.string.overlap_tb_msg);
						showDialog("ADDED", selectRefNo,
								partName,
								partNo,
								addmsg,
								null, cancel, 2, information);
					}

				}

			}else{

					// A deselect tap toggles the temporary hotspot and the part's state together,
					// then reports the resulting hotspot state to the parent.
					if(mExplodedView.isEnabledTemporaryHotspot(refNo)){
						statement.searchSelectChangeStateList(refNo); //選択したものは、ステータスを変える
						mExplodedView.disableTemporaryHotspot(refNo);
					}else{
						statement.searchSelectChangeStateList(selectRefNo); //選択したものは、ステータスを変える
					    mExplodedView.enableTemporaryHotspot(refNo);
					}

					partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(refNo, isSelect,mExplodedView.isEnabledTemporaryHotspot(refNo));

			}
		}
	}


	@Override
	public void onApiLoadComplete() {
			bindApiData2DisplayData();
	}
	//api通信が成功したら、ExplodedViewTabの表示項目に反映させる
	private void bindApiData2DisplayData() {

		// Nothing changes until the API has supplied figure data.
		if(statement.getFigDataCollection() != null){
			spinnerArrayAdapter.clear();
			for(int i = 0; i < statement.getFigDataCollection().size(); i++){
				String figNo = statement.getFigDataCollection().get(i).get("figNo");
				String figName = statement.getFigDataCollection().get(i).get("figName");
				String spinnerItem = figNo + ":" +figName;
				spinnerArrayAdapter.add(spinnerItem);
			}
			spinner.setSelection(statement.searchSelectFig());
			spinnerArrayAdapter.notifyDataSetChanged();

			// The URL of the figure at the selected index is also stored as the view's tag.
			String imagefile = statement.getFigDataCollection().get(statement.getSelectFigDataCollection()).get("illustFileURL");

			mExplodedView.setTag(imagefile);
			Bundle bundle = new Bundle();
			bundle.putString(PARAM_URL, imagefile);
			// The loader id is the selected figure number parsed as an int, so each figure gets
			// its own loader, and initLoader reuses an existing loader with the same id. A
			// non-numeric figure number throws NumberFormatException.
			getLoaderManager().initLoader(Integer.parseInt(statement.getSelectFigNo()), bundle, this);
			// Every successful bind adds one history row.
			insertPartsHistoryTable();
		}
	}

	@Override
	public void onSelectTemporaryParts(String refNo) {
		mExplodedView.enableTemporaryHotspot(refNo);
	}

	@Override
	public void onUnSelectTemporaryParts(String refNo) {
		mExplodedView.disableTemporaryHotspot(refNo);
	}

	@Override
	public void onChangeRatio(float ratio, float dragRatio) {

	}

	@Override
	public void onSelectParts(String refNo) {
		mExplodedView.enableHotspot(refNo);
	}

	@Override
	public void onUnSelectParts(String refNo) {
		mExplodedView.disableHotspot(refNo);
	}

	@Override
	public void OnClickPositive(String tag) {
		// Only the multiple-parts dialog's positive button acts; through the parent it scrolls the
		// list to the remembered refNo's position.
		if("MULTIPLE_PARTS".equals(tag)){
			int position = statement.getRefNoPosition(selectRefNo);
			partsCatalogDetailFragmentTB.scrollPosition_ExToList(position);
		}
	}

	@Override
	public void OnClickNegative(String tag) {
	}


		@Override
		public void OnClickAddButton(String tag) {
			// Confirms the ADDED dialog: flips the select state at the refNo's position, lights
			// the temporary hotspot and passes both hotspot states to the parent.
			if ("ADDED".equals(tag)) {
				int position = statement.getRefNoPosition(selectRefNo); //参照先
				statement.changeSelectStateList(position);
				mExplodedView.enableTemporaryHotspot(selectRefNo);
				partsCatalogDetailFragmentTB.callbackOnHotspotTouch_ExToList(selectRefNo,mExplodedView.isEnabledHotspot(selectRefNo),mExplodedView.isEnabledTemporaryHotspot(selectRefNo));
			}	
		}

		@Override
		public void OnClickAddInfoButton(String tag) {
			if ("PARTS_OVER_99".equals(tag)) {
				mCallBack.scrollPosition(statement.getRefNoPosition(selectRefNo));	
			}		
		}
		

		@Override
	public void OnClickCancelButton(String tag) {
	}



	@Override
	public void onTouchButton() {
		initializeTemporaryHotspot();
		updateRegisterHotSpot();
	}

	@Override
	public void onTouchListItem(String refNo, Integer manipulationState) {
		// Values other than 0 and 1 are ignored; on 0 the temporary hotspot stays lit while the
		// statement still counts the part as selected.
		switch (manipulationState) {
		case 0: // 選択解除
			if (!statement.isSelectedParts(refNo)) {
				mExplodedView.disableTemporaryHotspot(refNo);
			}
			break;
				case 1: // 選択
			mExplodedView.enableTemporaryHotspot(refNo);
			break;
		}
	}

	private static void initializeTemporaryHotspot() {
		if (statement == null) {
			return;
		}

		if (statement.getPartsDataCollection() == null) {
			return;
		}

		// Clears every part's temporary hotspot before the registered rows are relit.
		for(HashMap<String, Object> partsData : statement.getPartsDataCollection()){
			String refNo = (String)partsData.get("refNo");
			mExplodedView.disableTemporaryHotspot(refNo);
		}

		// The state list and parts data are read by the same index i, so entry i of one must
		// describe row i of the other.
		for (int i = 0; i < statement.getRegisteredStateList().size(); i++) {
			Integer state = statement.getRegisteredStateList().get(i);
			if (state == 1) { // 登録済み
				String refNo = (String)statement.getPartsDataCollection().get(i).get("refNo");
				mExplodedView.enableHotspot(refNo);
			}
		}
	}


	private static void updateRegisterHotSpot() {
		if (statement == null) {
			return;
		}

		// Refreshes the registered states before they are read.
		statement.updateRegisterState();
		// 一度のみ表示する
		String lastRefNo = null;
		for (int i = 0; i < statement.getRegisteredStateList().size(); i++) {
			String refNo = (String)statement.getPartsDataCollection().get(i).get("refNo");

			Integer registeredState = statement.getRegisteredStateList().get(i);
			if (registeredState == 1) { // 登録済み
				mExplodedView.enableHotspot(refNo);
			} else {
				if (lastRefNo == null || !lastRefNo.equals(refNo)) {
					mExplodedView.disableHotspot(refNo);
				}
			}
			lastRefNo = refNo;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the registered hotspot states each time the fragment resumes.
		updateRegisterHotSpot();
	}

		private void insertPartsHistoryTable (){

			//URL History
		DatabaseHelper db = DatabaseHelper.open(getActivity());
		// This millisecond timestamp goes into _utc and is the ordering key used to trim the table
		// below.
		long time = System.currentTimeMillis();

		db.enableAutoCommit();
		ContentValues record = new ContentValues();
		// getBoolean yields false for a missing key, so vinNoSearch is stored as the text "true"
		// or "false".
		String vinNoSearch = String.valueOf(arguments.getBoolean("vinNoSearch"));
		String productId = arguments.getString("productId");
		String modelBaseCode = arguments.getString("modelBaseCode");
		String modelTypeCode = arguments.getString("modelTypeCode");
		String productNo = arguments.getString("productNo");
		String colorType = arguments.getString("colorType");
		String colorName = arguments.getString("colorName");
		String modelName = arguments.getString("modelName");
		String nickName = arguments.getString("nickName");
		String prodCategory = arguments.getString("prodCategory");

		String calledCode = arguments.getString("calledCode");
		String modelYear = arguments.getString("modelYear");

		// Figure fields come from the same selected figure entry the image was loaded from.
		HashMap<String, String> figData = statement.getFigDataCollection().get(statement.getSelectFigDataCollection());
		String figNo = figData.get("figNo");
		String figBranchNo = figData.get("figBranchNo");
		String figName = figData.get("figName");
		String catalogNo = figData.get("catalogNo");
		String illustNo = figData.get("illustNo");
		String illustFileURL = figData.get("illustFileURL");
		String catalogLangId = arguments.getString("catalogLangId");


		record.put("_utc",time);
		record.put("productId", productId);
		record.put("modelBaseCode", modelBaseCode);
		record.put("modelTypeCode", modelTypeCode);
		record.put("modelYear", modelYear);
		record.put("productNo", productNo);
		record.put("colorType", colorType);
		record.put("colorName", colorName);
		record.put("modelName", modelName);
		record.put("nickName", nickName);
		record.put("vinNoSearch", vinNoSearch);
		record.put("prodCategory", prodCategory);
		record.put("calledCode", calledCode);

		record.put("figNo", figNo);
		record.put("figBranchNo", figBranchNo);
		record.put("catalogNo", catalogNo);
		record.put("illustNo", illustNo);
		record.put("illustFileURL", illustFileURL);
		record.put("catalogLangId", catalogLangId);
		record.put("figName", figName);

	    record.put("time", YamahaEnvironment.getCurrentDate());


	    db.insert(R.string.TABLE_PARTS_HISTORY, null, record);

	    //parts_historyテーブルが20件超えていないかチェック
	    Cursor cursor = db.query("SELECT COUNT(_utc) FROM parts_history");
	    // Reads the row count from the first column of the result.
	    int phcount = cursor.getInt(0);

	    // Keeps the table at 20 rows: an insert that makes 21 deletes the row with the smallest
	    // _utc, and only one row goes per insert.
	    if(phcount > 20){
	    	 db.execute( "DELETE FROM parts_history " +
	    	 									"WHERE _utc = (SELECT _utc " +
	    	 												 "FROM parts_history " +
	    	 												 "ORDER BY _utc ASC LIMIT 1)");
	    }
	    cursor.close();
	    db.close();
	}

//ダイアログ表示メソッド
	private void showDialog(String tag , String refno, String partName, String partNo, String leftbtn,
			String centerbtn,  String rightbtn, int buttonPattern, String information){
    	// buttonPattern is the ItemAddDialog button pattern (1 to 3). The reference number is shown
    	// after a space and the "No" string.
    	ItemAddDialog itemaddDialog = new ItemAddDialog(tag);
        itemaddDialog.setDialogText(getActivity(), " " + getText(R.string.No) +refno, leftbtn, centerbtn, rightbtn,
        		information, partName, partNo);
    	itemaddDialog.onButtonExpression(getActivity(), buttonPattern);
    	itemaddDialog.show(getActivity().getFragmentManager(), "itemadd_dialog");
        // The callback is set after show; the button listeners read it only when clicked.
        itemaddDialog.setCallback(this);
	}






}
