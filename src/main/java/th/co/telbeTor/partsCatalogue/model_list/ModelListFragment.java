/*
 * Lists the models that the model list API returns for the search conditions passed in the
 * "ApiParameter" argument. onCreateView sets up an empty list and adapter, then sends the request.
 * onCompleteRequest replaces the rows with the response's modelDataCollection and refreshes the
 * list. Tapping a row passes that model's product number to the host, which must be a
 * ModelListActivity that implements OnSearchClickListener.
 */
package th.co.telbeTor.partsCatalogue.model_list;

import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import th.co.telbeTor.partsCatalogue.api.ApiDelegator;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.model_list.api.ModelData;

/**
 * <p>検索条件（引数 "ApiParameter"）に合うモデルの一覧
 */
public class ModelListFragment extends FragmentBase
        implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric>, AdapterView.OnItemClickListener {

    /** モデル名検索（画像を表示する一覧） */
    static final int SEARCH_TYPE_MODEL_NAME = 2;

    /**
     * Set only through newInstance; decides whether rows show images.
     */
    private int mSearchType;
    private BindDataCollection<ModelData> mListData;
    private ModelListAdapter mAdapter;

    /**
     * <p>モデルを選択した際にActivityへ通知するInterface
     */
    public interface OnSearchClickListener {

        /**
         * @param codeName 選択したモデルの製品番号
         */
        void onSearchClicked(String codeName);
    }

    /**
     * @param searchType 検索の種類
     */
    public static ModelListFragment newInstance(int searchType) {
        ModelListFragment fragment = new ModelListFragment();
        fragment.mSearchType = searchType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list, container, false);
        mListData = new BindDataCollection<ModelData>();
        mListData.setRowLayoutResourceId(R.layout.model_list_row);
        mAdapter = new ModelListAdapter(getActivity(), mListData, (ModelListActivity) getActivity());
        // Images show only for the model name search (2); any other type hides them.
        mAdapter.setShowImageCondition(mSearchType == SEARCH_TYPE_MODEL_NAME);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // The arguments must hold a Serializable under "ApiParameter". The API name resource
        // serves as both the loader id and the URL suffix.
        new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class)
                .request(R.string.api_model_list, getArguments().getSerializable("ApiParameter"));
        return listView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {
        // null means the server was unreachable or the response could not be read; the current
        // rows stay.
        if (data == null) {
            return;
        }
        // Clearing first makes a repeated delivery replace the rows instead of adding to them.
        mListData.clear();
        // Jackson decodes each JSON object in the array as a LinkedHashMap. The response must
        // contain this key, because a missing list makes the loop throw NullPointerException.
        for (LinkedHashMap<String, ?> model : (ArrayList<LinkedHashMap<String, ?>>) data.getDataCollection("modelDataCollection")) {
            mListData.add(new ModelData(model));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((OnSearchClickListener) getActivity()).onSearchClicked(mListData.get(position).getProductNo());
    }
}
