/*
 * Holds the product search state shared by the top screens: the title, the product, displacement,
 * model name and model year lists, the selected product and the model list API parameter. Each
 * launch method writes these into the outgoing Intent under fixed keys, together with the
 * inherited user context and privacy policy data, and onCreate reads the keys back, so the state
 * passes from screen to screen. The fields are protected so that fragments in this package can
 * read and write them directly. The three step search values stay in this instance and are not put
 * in the launch bundles.
 */
package th.co.telbeTor.partsCatalogue.top.common;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import th.co.telbeTor.partsCatalogue.base.ActivityBase;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.bean.ProductData;
import th.co.telbeTor.partsCatalogue.bean.TopUrlData;

/**
 * Activityの基底
 */
public abstract class TopBaseActivity extends ActivityBase {
    //---------------------------------------------------
    // フィールド
    // タイトル
    protected String mTitle;
    // 製品情報
    protected ArrayList<ProductData> mProductDataCollection;
    /**
     * These three lists take the same path as the product list: they are bundled on every launch
     * and restored in onCreate when their key is present.
     */
    protected ArrayList<DisplacementData> mDisplacementDataCollection;
    protected ArrayList<ModelNameData> mModelNameDataCollection;
    protected ArrayList<ModelYearData> mModelYearDataCollection;
    // URL関連
    protected ArrayList<TopUrlData> mTopUrlDataCollection;
    // API
    protected ModelListApiParameter mApiParameter;
    // 選択している機種情報
    protected ProductData mSelectedProductData;
    // 検索条件
    Serializable mStep1SearchValues;
    /**
     * Unlike the other fields, the step values are package-private and are not put in the launch
     * bundles here, so a screen launched by these methods receives none of them.
     */
    Serializable mStep2SearchValues;
    Serializable mStep3SearchValues;
    
    //---------------------------------------------------
    // アクセッサ
    /**
     * ProductDataCollectionを取得
     * 
     * @return ProductData.
     */
    public ArrayList<ProductData> getProductDataCollection() { 
        return mProductDataCollection;
    }
    /**
     * DisplacementDataを取得
     * 
     * @return DisplacementData.
     */
    public ArrayList<DisplacementData> getDisplacementDataCollection() {
        return mDisplacementDataCollection;
    }
    /**
     * ModelNameDataを取得
     * 
     * @return ModelNameData.
     */
    public ArrayList<ModelNameData> getModelNameDataCollection() {
        return mModelNameDataCollection;
    }
    /**
     * ModelYearDataを取得
     * 
     * @return ModelYearData.
     */
    public ArrayList<ModelYearData> getModelYearDataCollection() {
        return mModelYearDataCollection;
    }
    /**
     * ArrayList<TopUrlData>を取得
     * 
     * @return ArrayList<TopUrlData>.
     */
    public ArrayList<TopUrlData> getTopUrlDataCollection() {
        return mTopUrlDataCollection;
    }
    /**
     * ModelListApiParameterを取得
     * 
     * @return ModelListApiParameter.
     */
    public ModelListApiParameter getApiParameter() {
        return mApiParameter;
    }
    /**
     * ApiParameterを設定
     * 
     * @param apiParameter
     *            ModelListApiParameter.
     */
    public void setApiParameter(ModelListApiParameter apiParameter) {
        mApiParameter = apiParameter;
    }
    /**
    * ProductDataを取得
    * 
    * @return ProductData.
    */
    public ProductData getSelectedProductData() {
       return mSelectedProductData;
   }    
    /**
     * Serializableを設定
     * 
     * @param step1SearchValues
     *            Serializable.
     */
    public void setStep1Values (Serializable step1SearchValues) {
        mStep1SearchValues= step1SearchValues;
    }    
    /**
     * Serializableを設定
     * 
     * @param step2SearchValues
     *            Serializable.
     */
    public void setStep2Values (Serializable step2SearchValues) {
        mStep2SearchValues= step2SearchValues;
    }    
    /**
     * Serializableを設定
     * 
     * @param step3SearchValues
     *            Serializable.
     */
    public void setStep3Values (Serializable step3SearchValues) {
        mStep3SearchValues= step3SearchValues;
    }    
    public Serializable getStep1Values () {
        return mStep1SearchValues;
    }    
    public Serializable getStep2Values () {
        return mStep2SearchValues;
    }    
    public Serializable getStep3Values () {
        return mStep3SearchValues;
    }    
    /**
     * リストを選択された際に配列要素のPositionを設定する
     * 
     * @return なし
     */
    public void setSelectPosition(int SelectedPosition) {
        // Looks the product up by index in the current product list and stores it as the
        // selection, which every later launch passes on as SelectedProductData; for example, index
        // 2 selects the third product. An index outside the list, or a null list, makes the lookup
        // throw.
        mSelectedProductData = mProductDataCollection.get(SelectedPosition);
    }

    //---------------------------------------------------
    // 画面遷移
    /**
     * 画面遷移
     * 
     * @param cls
     *            遷移先
     * @param key
     *            遷移先に渡すパラメータKey
     * @param param
     *            遷移先に渡すパラメータValue
     */
    @Override
    @Deprecated
    protected void startActivity(Class<?> cls, String key, Object param) {
        // Intentの生成
        Intent i = new Intent(this, cls);
        // Extras added by setParameter go into the Intent first, and the bundle below is merged on
        // top of them, so a parameter that uses one of the common keys would be overwritten.
        setParameter(i, key, param);
        // Bundleの作成
        Bundle bundle = new Bundle();
        // Bundleへの値の追加 共通データクラス
        bundle.putString("Title", mTitle);
        // mUserContext and mPrivacyPolicyUrlData are not declared in this class and come from the
        // superclass; every key name here must match the name the receiving screen reads.
        bundle.putSerializable("UserContext", mUserContext);
        bundle.putSerializable("ProductDataCollection", mProductDataCollection);
        bundle.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        bundle.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        bundle.putSerializable("ModelYearDataCollection", mModelYearDataCollection);
        bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
        bundle.putSerializable("SelectedProductData", mSelectedProductData);
        bundle.putSerializable("ApiParameter", mApiParameter);
        // BundleをIntentに登録
        i.putExtras(bundle);
        startActivity(i);
    }
    /**
     * 次画面への受け渡しを行う。
     * 
     * @param cls
     *            次画面のクラス
     */
    @Override
    protected void callActivity(Class<?> cls, Bundle bundle, int flag) {
        Intent i = new Intent(this, cls);
        // FLAG_ACTIVITY_SINGLE_TOP is always set and the caller's flag is OR-ed in. With flag 0
        // the Intent carries only SINGLE_TOP, so a target already on top of the stack receives the
        // Intent instead of a new instance being created.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | flag);
        // Bundleの作成
        if (bundle == null) {
            // A caller may pass its own bundle. The common keys are then written into it,
            // replacing any values the caller stored under the same names, and a null bundle is
            // replaced by an empty one.
            bundle = new Bundle();
        }
        // Bundleへの値の追加 共通データクラス
        bundle.putString("Title", mTitle);
        bundle.putSerializable("UserContext", mUserContext);
        bundle.putSerializable("ProductDataCollection", mProductDataCollection);
        bundle.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        bundle.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        bundle.putSerializable("ModelYearDataCollection", mModelYearDataCollection);
        bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
        bundle.putSerializable("SelectedProductData", mSelectedProductData);
        bundle.putSerializable("ApiParameter", mApiParameter);
        // Intentに登録
        i.putExtras(bundle);
        startActivity(i);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    protected void callActivityForResult(Class<?> cls, int requestCode) {
        // Intentの生成
        callActivityForResult(new Intent(this, cls), requestCode, null);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    protected void callActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        // Intentの生成
        callActivityForResult(new Intent(this, cls), requestCode, bundle);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    public void callActivityForResult(Intent intent, int requestCode) {
        // All the class-based and Intent-based overloads lead to the four-argument method below,
        // so the common keys are attached in one place.
        callActivityForResult(intent, requestCode, null);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    public void callActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        // The caller's bundle, if one is given, receives the common state, and any key it already
        // holds under the same name is overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Bundleへの値の追加
        bundle.putString("Title", mTitle);
        // 共通データクラス
        bundle.putSerializable("UserContext", mUserContext);
        bundle.putSerializable("ProductDataCollection", mProductDataCollection);
        bundle.putSerializable("DisplacementDataCollection", mDisplacementDataCollection);
        bundle.putSerializable("ModelNameDataCollection", mModelNameDataCollection);
        bundle.putSerializable("ModelYearDataCollection", mModelYearDataCollection);
        bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
        bundle.putSerializable("SelectedProductData", mSelectedProductData);
        bundle.putSerializable("ApiParameter", mApiParameter);
        // Intentに登録
        intent.putExtras(bundle);
        // The superclass's startActivityForResult is called with the request code, so the result
        // comes back to onActivityResult carrying that code and can be matched to this request.
        super.startActivityForResult(intent, requestCode);
    }

    
    //---------------------------------------------------
    // オーバーライドメソッド
    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first. Each common key is then read back only if it is present, so a
        // field keeps its current value when the launching screen did not send that key.
        super.onCreate(savedInstanceState);
        // Intent-Getデータの取得
        Intent i = getIntent();
        // Bundleへの値の取得 共通データクラス
        if (i.hasExtra("Title")) {
            mTitle = i.getStringExtra("Title");
        }
        if (i.hasExtra("ProductDataCollection")) {
            // The casts are unchecked and expect the same ArrayList type that the launch methods
            // put under this key.
            mProductDataCollection = (ArrayList<ProductData>)i.getSerializableExtra("ProductDataCollection");
        }
        if (i.hasExtra("DisplacementDataCollection")) {
            mDisplacementDataCollection = (ArrayList<DisplacementData>)i.getSerializableExtra("DisplacementDataCollection");
        }
        if (i.hasExtra("ModelNameDataCollection")) {
            mModelNameDataCollection = (ArrayList<ModelNameData>)i.getSerializableExtra("ModelNameDataCollection");
        }
        if (i.hasExtra("ModelYearDataCollection")) {
            mModelYearDataCollection = (ArrayList<ModelYearData>)i.getSerializableExtra("ModelYearDataCollection");
        }
        if (i.hasExtra("SelectedProductData")) {
            mSelectedProductData = (ProductData)i.getSerializableExtra("SelectedProductData");
        }
        // UserContext and PrivacyPolicyUrlData are put in every launch bundle but are not read in
        // this method.
        if (i.hasExtra("ApiParameter")) {
            mApiParameter = (ModelListApiParameter)i.getSerializableExtra("ApiParameter");
        }
    }
}
