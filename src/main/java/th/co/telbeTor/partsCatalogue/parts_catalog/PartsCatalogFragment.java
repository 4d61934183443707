/*
 * Requests the catalogue index for the product number received in the Intent and lists each figure
 * as "number:name". Data flows one way. onCreateView builds the empty list and sends the request.
 * onCompleteRequest fills two fields and the adapter from the response. onItemClick packs the
 * model data and the tapped figure into a Bundle for the detail screen. The figure list and the
 * adapter rows share indexes, which the click handler depends on.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog;

import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import th.co.telbeTor.partsCatalogue.api.ApiDelegator;
import th.co.telbeTor.partsCatalogue.base.ActivityBase;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiPartameter;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;

/**
 * カタログ目次（モデルの図の一覧）。図をタップすると部品カタログ詳細を開く。
 */
public class PartsCatalogFragment extends FragmentBase
        implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric>, AdapterView.OnItemClickListener {

    /**
     * Holds the display strings, one per entry of mFigDataCollection and in the same order.
     */
    private ArrayAdapter<String> mAdapter;
    /** 目次の応答のモデル情報（詳細画面の引数になる） */
    private LinkedHashMap<String, ?> mModelData;
    /**
     * Figure entries with at least "figNo" and "figName", indexed exactly like the adapter rows.
     */
    private ArrayList<LinkedHashMap<String, String>> mFigDataCollection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list, container, false);
        // The list starts empty and stays empty until a response arrives.
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        ActivityBase activity = (ActivityBase) getActivity();
        PartsCatalogApiPartameter params = new PartsCatalogApiPartameter();
        // The product number comes from the extra "onSearchClicked" set by the model list.
        params.setProductNo(activity.getIntent().getStringExtra("onSearchClicked"));
        params.setBaseCode(getString(R.string.BaseCode));
        params.setLangId(getString(R.string.LangId));
        params.setVersionInfo(YamahaEnvironment.getVersionName(activity));
        params.setUserGroupCode(activity.getUserContext().getUserGroupCode());
        params.setGreyModelSign(activity.getUserContext().isGreyModelSign());
        // The request is asynchronous, and its result comes back to this fragment through
        // onCompleteRequest.
        new ApiDelegator<ApiDataWrapperGeneric>(this, activity, ApiDataWrapperGeneric.class)
                .request(R.string.api_catalog_index, params);
        return listView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {
        // On a null response the list keeps no rows, so onItemClick cannot run with mModelData
        // still null.
        if (data == null) {
            return;
        }
        // "modelData" is cast as a map of names to values, and its entries later become Bundle
        // extras.
        mModelData = (LinkedHashMap<String, ?>) data.get("modelData");
        mFigDataCollection = (ArrayList<LinkedHashMap<String, String>>) data.getDataCollection("figDataCollection");
        // Clearing first keeps a repeated delivery from appending duplicate rows. For example,
        // figNo "12" and figName "ENGINE" display as "12:ENGINE", and a missing value shows as
        // "null".
        mAdapter.clear();
        for (LinkedHashMap<String, String> fig : mFigDataCollection) {
            mAdapter.add(fig.get("figNo") + ":" + fig.get("figName"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // モデルの項目と図の番号・名称を、PartsCatalogDetailFragmentTB が読む名前で渡す
        Bundle bundle = new Bundle();
        // Boolean values go in as booleans and every other value is cast to String. A value of any
        // other type throws ClassCastException, while a null value is stored as a null String.
        for (Map.Entry<String, ?> entry : mModelData.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        // The position indexes mFigDataCollection directly, because the adapter rows were added in
        // that list's order.
        bundle.putString("figNo", mFigDataCollection.get(position).get("figNo"));
        bundle.putString("figName", mFigDataCollection.get(position).get("figName"));
        // The Bundle is the one PartsCatalogDetailActivityTB merges into its fragment's arguments.
        callActivity(PartsCatalogDetailActivityTB.class, bundle);
    }
}
