/*
 * Gives the top screen fragments the same search state as their host activity, and a way to swap
 * fragments in the model search area. copyDataFromActivity fills the fields from the host
 * TopBaseActivity and copyDataToActivity writes them back, so the fragment and the activity share
 * the same list and data objects by reference. Result-returning launches are forwarded to the
 * host, which adds the common bundle keys. Each of these methods casts getActivity(), so the
 * fragment must be attached to a TopBaseActivity.
 */
package th.co.telbeTor.partsCatalogue.top.common;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.bean.DisplacementData;
import th.co.telbeTor.partsCatalogue.bean.ModelNameData;
import th.co.telbeTor.partsCatalogue.bean.ModelYearData;
import th.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import th.co.telbeTor.partsCatalogue.bean.ProductData;
import th.co.telbeTor.partsCatalogue.bean.TopUrlData;
import th.co.telbeTor.partsCatalogue.bean.UserContext;

/**
 * Fragmentの基底
 */
public abstract class TopBaseFragment extends FragmentBase {
    
    //---------------------------------------------------
    // フィールド
    // タイトル
    protected String mTitle;
    // ユーザーコンテキスト
    protected UserContext mUserContext;
    // 製品情報
    protected ArrayList<ProductData> mProductDataCollection;
    protected ArrayList<DisplacementData> mDisplacementDataCollection;
    protected ArrayList<ModelNameData> mModelNameDataCollection;
    protected ArrayList<ModelYearData> mModelYearDataCollection;
    // URL関連
    protected ArrayList<TopUrlData> mTopUrlDataCollection;
    protected PrivacyPolicyUrlData mPrivacyPolicyUrlData;
    // API
    protected ModelListApiParameter mApiParameter;
    // 選択している機種情報
    protected ProductData mSelectedProductData;
    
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
     * BaseActivityを取得
     * 
     * @return TopBaseActivityにキャストしたActivity.
     */
    public TopBaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a TopBaseActivity, and returns null while
        // the fragment is detached.
        return (TopBaseActivity)getActivity();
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
     * ActivityからFragmentにデータを受け渡す
     * 
     */
    public void copyDataFromActivity() {
        // 親Activity取得
        TopBaseActivity activity = (TopBaseActivity)getActivity();
        // 親Activityから必要な情報を受け取る
        mTitle = activity.mTitle;
        // Only references are assigned, so the fragment and the activity then point at the same
        // lists. A change to a list's contents on one side shows on the other without copying
        // back.
        mUserContext = activity.getUserContext();
        mProductDataCollection = activity.getProductDataCollection();
        mDisplacementDataCollection = activity.getDisplacementDataCollection();
        mModelNameDataCollection = activity.getModelNameDataCollection();
        mModelYearDataCollection = activity.getModelYearDataCollection();
        mApiParameter = activity.getApiParameter();
        mSelectedProductData = activity.getSelectedProductData();
        mTopUrlDataCollection = activity.getTopUrlDataCollection();
        mPrivacyPolicyUrlData = activity.getPrivacyPolicyUrlData();
    }
    /**
     * FragmentからActivityにデータを受け渡す
     * 
     */
    public void copyDataToActivity() {
        // 親Activity取得
        TopBaseActivity activity = (TopBaseActivity)getActivity();
        // 親Activityに必要な情報を渡す
        activity.mTitle = mTitle;
        // Replaces the activity's fields with the fragment's current references, nulls included,
        // so the fragment's fields must be filled first, for example by copyDataFromActivity.
        activity.setUserContext(mUserContext);
        activity.mProductDataCollection = mProductDataCollection;
        activity.mDisplacementDataCollection = mDisplacementDataCollection;
        activity.mModelNameDataCollection = mModelNameDataCollection;
        activity.mModelYearDataCollection = mModelYearDataCollection;
        activity.mApiParameter = mApiParameter;
        activity.mSelectedProductData = mSelectedProductData;
        activity.mTopUrlDataCollection = mTopUrlDataCollection;
        activity.setPrivacyPolicyUrlData(mPrivacyPolicyUrlData);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    protected void callActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        TopBaseActivity activity = (TopBaseActivity)getActivity();
        // Delegates to the host so the launch carries the common bundle keys; the result comes
        // back to the host activity's onActivityResult, not to this fragment.
        activity.callActivityForResult(cls, requestCode, bundle);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    public void callActivityForResult(Intent intent, int requestCode) {
        TopBaseActivity activity = (TopBaseActivity)getActivity();
        activity.callActivityForResult(intent, requestCode, null);
    }
    /**
     * 遷移先から戻ってきた処理の受け取りを行うActivityを呼び出す。
     * Activityの処理結果はonActivityResultメソッドにて受け取れる。
     */
    public void callActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        TopBaseActivity activity = (TopBaseActivity)getActivity();
        activity.callActivityForResult(intent, requestCode, bundle);
    }

    //---------------------------------------------------
    //画面遷移
    protected void callFragment(String tag, Fragment fragment) {
        // Removing any fragment that has the same tag before adding the new one keeps a single
        // fragment per tag in the top_modelsearch container, and both steps run in one
        // transaction.
        FragmentTransaction transaction = getFragmentManager().beginTransaction(); 
        Fragment searchFragment = getFragmentManager().findFragmentByTag(tag);
        if (searchFragment != null) {
            transaction.remove(searchFragment);
        }
        // setCustomAnimations applies only to the operations added after it, so the removal above
        // runs without these animations and only the add uses them.
        transaction.setCustomAnimations(R.animator.slide_in, R.animator.listfade_out);
        transaction.add(R.id.top_modelsearch, fragment, tag);
        // commit schedules the transaction instead of running it at once, so the new fragment
        // cannot yet be found by its tag right after this call.
        transaction.commit();
    }
}
