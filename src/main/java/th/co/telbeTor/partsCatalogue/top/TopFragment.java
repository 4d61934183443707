/*
 * Shows the top list of product categories and loads the data the top screens share. onCreateView
 * copies the shared state from the activity, binds an empty list to the adapter and sends the
 * product-list API request with this fragment as its callback. onCompleteRequest turns the
 * response maps into the inherited collections, copies them back to the activity and asks
 * TopActivity to rebuild the banner carousel. The product collection and the list rows are filled
 * in the same loop, so a row position also indexes mProductDataCollection. Tapping a row stores
 * the chosen product and title, copies the state to the activity, then opens the search screen as
 * an activity on phones or as a fragment otherwise.
 */
package th.co.telbeTor.partsCatalogue.top;

import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import th.co.telbeTor.partsCatalogue.api.ApiDelegator;
import th.co.telbeTor.partsCatalogue.api.data.ProductListApiParameter;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import th.co.telbeTor.partsCatalogue.bean.ProductData;
import th.co.telbeTor.partsCatalogue.bean.TopUrlData;
import th.co.telbeTor.partsCatalogue.bean.UserContext;
import th.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import th.co.telbeTor.partsCatalogue.top.common.TopBindableAdapter;
import th.co.telbeTor.partsCatalogue.top.data.TopData;
import th.co.telbeTor.partsCatalogue.top.state_top.SearchItemTopActivity;
import th.co.telbeTor.partsCatalogue.top.state_top.SearchItemTopFragment;
import th.co.telbeTor.partsCatalogue.utility.Code2Value;

/**
 * 起動画面用Fragment.
 */
public class TopFragment extends TopBaseFragment implements AdapterView.OnItemClickListener, ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {
    /**
     * 一覧表示用アダプタ
     */
    protected TopBindableAdapter mAdapter;
    /**
     * 一覧表示用データ
     */
    protected BindDataCollection<TopData> mListData;
    
    /**
     * インスタンス生成
     * 
     */
    public static TopFragment newInstance() {
        return new TopFragment();
    }
    
    @Override
    public void onResume() {
        // On phones, the row highlight from an earlier selection is cleared when the screen
        // returns.
        super.onResume();
        // ListViewの選択色を初期化
        if ((mAdapter != null) && YamahaEnvironment.isSmartPhone()) {
            mAdapter.clearColor();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The shared state is pulled from the activity before any views or requests are built.
        copyDataFromActivity();
        ViewFlipper wkView = (ViewFlipper) getActivity().findViewById(R.id.top_category_list_flipper);
        View view = inflater.inflate(R.layout.top_category_list, container, false);
        // Each view creation starts with an empty list; rows are added only when the API response
        // is handled.
        mListData = new BindDataCollection<TopData>();
        mListData.setRowLayoutResourceId(R.layout.top_category_row);
        // アダプター生成
        mAdapter = new TopBindableAdapter(getActivity(), mListData);
        mAdapter.addTextViewId(R.id.top_category_row_text);
        // ListViewの選択色変更用パラメータ設定
        //選択カラー設定
        mAdapter.setSelectedForegroundColor(R.color.white);
        // Selected rows use colour resources, while unselected rows use drawable selectors.
        mAdapter.setSelectedBackgroundColor(R.color.darkBlue);
        //選択三角画像設定
        mAdapter.setSelectedTriangleImage(R.drawable.trianglew);
        //非選択カラー設定
        mAdapter.setUnSelectedForegroundColor(R.drawable.list_text_bw);
        mAdapter.setUnSelectedBackgroundColor(R.drawable.top_select_list_selector);
        //非選択三角画像設定
        mAdapter.setUnSelectedTriangleImage(R.drawable.trianglechange);
        // リスト設定
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);
        // クリックリスナーを登録
        listView.setOnItemClickListener(this);

        // コンテキストを取得する.
        ProductListApiParameter param = new ProductListApiParameter();
        // Base code and language come from string resources, and the version from the installed
        // app.
        param.setBaseCode(getString(R.string.BaseCode));
        param.setLangId(getString(R.string.LangId));
        param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
        // The response is delivered to onCompleteRequest through this fragment as the callback.
        new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class)
                .request(R.string.api_product_list, param);
        return view;
    }
    
    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {
        // A null response updates nothing, so the list stays empty and the carousel is not
        // rebuilt.
        if (data != null) {
            // コンテキストの設定.
            @SuppressWarnings("unchecked")
            LinkedHashMap<String, Object> userContext = (LinkedHashMap<String, Object>) data.get("userContext");
            // The user context and the product list are passed straight to their builders, while
            // model names, displacements and years are skipped when absent, leaving those fields
            // as they were.
            buildUserContext(userContext);

            // プロダクトデータの設定.
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, ?>> productDataList = (ArrayList<LinkedHashMap<String, ?>>) data.get("productDataCollection");
            buildProductDataCollection(productDataList);

            // モデル名データの設定.
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, ?>> modelNameDataList = (ArrayList<LinkedHashMap<String, ?>>)data.get("modelNameDataCollection");
            if (modelNameDataList != null) {
                buildModelNameDataCollection(modelNameDataList);
            }

            // 排気量データの設定.
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, ?>> displacementDataList = (ArrayList<LinkedHashMap<String, ?>>)data.get("displacementDataCollection");
            if (displacementDataList != null) {
                buildDisplacementDataCollection(displacementDataList);
            }

            // 年式データの設定.
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, ?>> modelYearDataList = (ArrayList<LinkedHashMap<String, ?>>)data.get("modelYearDataCollection");
            if (modelYearDataList != null) {
                buildModelYearDataCollection(modelYearDataList);
            }

            // TOP URLデータの設定.
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, ?>> topUrlDataList = (ArrayList<LinkedHashMap<String, ?>>) data.get("topUrlDataCollection");
            // This builder accepts null and then produces an empty list, which leaves setTopImages
            // with no pages.
            buildTopUrlDataCollection(topUrlDataList);

            // プライバシーポリシーURLデータの設定.
            TopActivity activity = (TopActivity) getActivity();
            // The fragment assumes its host activity is a TopActivity.
            String linkUrl = (String) data.get("privacyPolicyLinkURL");
            buildPrivacyPolicyDataCollection(linkUrl);

            // リクエスト時パラメータを設定
            super.copyDataToActivity();
            // トップ画像を設定
            activity.setTopImages();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both the list rows and mProductDataCollection, because
        // buildProductDataCollection fills them in the same order.
        ListView listView = (ListView) parent;

        mAdapter.onSelect(listView, view, position);
        // ListViewのtitleを取得
        TextView title = (TextView) view.findViewById(R.id.top_category_row_text);
        if (title != null) {
            // The row text is stored as the title carried to the next screen.
            mTitle = ((String)title.getText());
        }
        // The selection must be stored before copyDataToActivity so the next screen receives it.
        mSelectedProductData = mProductDataCollection.get(position);

        // リクエスト時パラメータを設定
        super.copyDataToActivity();
        
        // Phones open a separate activity, while other devices replace the content with a
        // fragment.
        if (YamahaEnvironment.isSmartPhone()) {
            callActivity(SearchItemTopActivity.class);
        } else {
            callFragment("1st", SearchItemTopFragment.newInstance());
        }
    }

    /**
     * コンテキストデータを生成し、設定します.
     * 
     * @param data
     *            コンテキストデータ
     */
    private void buildUserContext(LinkedHashMap<String, Object> data) {
        // A new context object replaces the old one on each response.
        mUserContext = new UserContext();
        mUserContext.setUserGroupCode((String) data.get("userGroupCode"));
        mUserContext.setDestination((String) data.get("destination"));
        mUserContext.setDestGroupCode((String) data.get("destGroupCode"));
        mUserContext.setUseProdCategory((Boolean) data.get("useProdCategory"));
        mUserContext.setGreyModelSign((Boolean) data.get("greyModelSign"));
        mUserContext.setDomOvsId((String) data.get("domOvsId"));
        mUserContext.setCataPBaseCode((String) data.get("cataPBaseCode"));
        mUserContext.setCurrencyCode((String) data.get("currencyCode"));

        // Stringで渡ってきているので変換する
        mUserContext.setPriceDisplayType(Integer.valueOf((String) data.get("priceDisplayType")));

        mUserContext.setStockDisplay((Boolean)data.get("stockDisplay"));
        mUserContext.setPickListPartCnt((Integer)data.get("pickListPartCnt"));
    }

    /**
     * プロダクトデータを生成し、設定します.
     * 
     * @param productDataList プロダクトデータのリスト
     */
    private void buildProductDataCollection(ArrayList<LinkedHashMap<String, ?>> productDataList) {
        // The product collection is replaced, while the rows are appended to the mListData created
        // in onCreateView.
        mProductDataCollection = new ArrayList<ProductData>();

        for (LinkedHashMap<String, ?> product : productDataList) {
            ProductData pd = new ProductData();
            pd.setProductId((String) product.get("productId"));
            pd.setModelNameSearchId((String) product.get("modelNameSearchId"));
            pd.setVinNoSearchId((String) product.get("vinNoSearchId"));
            pd.setModelLabelSearchId((String) product.get("modelLabelSearchId"));
            mProductDataCollection.add(pd);

            // プロダクトID名を生成して設定します。
            TopData td = new TopData();
            // The row icon and the display name are both derived from the product ID.
            td.setImage(Code2Value.getProductIdImageResource(pd.getProductId()));
            td.setTitle(Code2Value.getProductIdName(getActivity(), pd.getProductId()));
            mListData.add(td);
        }
        // The adapter is notified once, after all rows are added, so the list redraws.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 排気量データを生成し、設定します.
     * 
     * @param displacementDataList 排気量データのリスト
     */
    private void buildDisplacementDataCollection(ArrayList<LinkedHashMap<String, ?>> displacementDataList) {
        // Each response replaces the displacement list rather than merging into it.
        mDisplacementDataCollection = new ArrayList<DisplacementData>();

        for (LinkedHashMap<String, ?> displacement : displacementDataList) {
            DisplacementData dd = new DisplacementData();
            dd.setProductId((String) displacement.get("productId"));
            dd.setDisplacementType((String) displacement.get("displacementType"));
            dd.setDisplacement((String) displacement.get("displacement"));
            mDisplacementDataCollection.add(dd);
        }
    }

    /**
     * モデル名データを生成し、設定します.
     * 
     * @param modelnamDataList モデル名データのリスト
     */
    private void buildModelNameDataCollection(ArrayList<LinkedHashMap<String, ?>> modelnamDataList) {
        // Each response replaces the model name list rather than merging into it.
        mModelNameDataCollection = new ArrayList<ModelNameData>();

        for (LinkedHashMap<String, ?> modelName : modelnamDataList) {
            ModelNameData mnd = new ModelNameData();
            mnd.setProductId((String) modelName.get("productId"));
            mnd.setDispModelName((String) modelName.get("dispModelName"));
            mnd.setModelName((String) modelName.get("modelName"));
            mnd.setNickname((String) modelName.get("nickname"));
            mModelNameDataCollection.add(mnd);
        }
    }

    /**
     * 年式データを生成し、設定します.
     * 
     * @param modelYearDataList 年式データのリスト
     */
    private void buildModelYearDataCollection(ArrayList<LinkedHashMap<String, ?>> modelYearDataList) {
        // Each response replaces the model year list rather than merging into it.
        mModelYearDataCollection = new ArrayList<ModelYearData>();

        for (LinkedHashMap<String, ?> modelYear : modelYearDataList) {
            ModelYearData myd = new ModelYearData();
            myd.setProductId((String) modelYear.get("productId"));
            myd.setModelYear((String) modelYear.get("modelYear"));
            mModelYearDataCollection.add(myd);
        }
    }

    /**
     * TOP URLデータを生成し、設定します.
     * 
     * @param topUrlDataList TOP URLデータのリスト
     */
    private void buildTopUrlDataCollection(ArrayList<LinkedHashMap<String, ?>> topUrlDataList) {
        // The result is never null; a missing list in the response gives an empty collection.
        mTopUrlDataCollection = new ArrayList<TopUrlData>();
        if (topUrlDataList != null) {
            for (LinkedHashMap<String, ?> topUrl : topUrlDataList) {
                TopUrlData tud = new TopUrlData();
                tud.setPictUrl((String) topUrl.get("pictUrl"));
                tud.setLinkUrl((String) topUrl.get("linkUrl"));
                mTopUrlDataCollection.add(tud);
            }
        }
    }

    /**
     * プライバシーポリシーURLデータを生成し、設定します.
     * 
     * @param linkUrl プライバシーポリシーURL
     */
    private void buildPrivacyPolicyDataCollection(String linkUrl) {
        // A missing URL leaves mPrivacyPolicyUrlData null rather than holding an empty object.
        mPrivacyPolicyUrlData = null;
        if (linkUrl != null) {
            mPrivacyPolicyUrlData = new PrivacyPolicyUrlData();
            mPrivacyPolicyUrlData.setLinkUrl(linkUrl);
        }
    }
}
