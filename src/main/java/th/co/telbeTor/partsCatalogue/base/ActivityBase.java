/*
 * Base screen that hosts one content Fragment beside a drawer sub menu and carries the user
 * context and the privacy policy URL between screens. onCreate reads both objects from the
 * incoming Intent, inflates activity_base, finds the sub menu and adds getFragment() to the
 * container. Every navigation helper ends in startActivityWithCommonData, which writes both
 * objects back as extras, so each new screen receives them under the same keys. The home button
 * and the options menu depend on mSubMenuFragment, so activity_base must contain a SubMenuFragment
 * with the id sub_menu.
 */
package th.co.telbeTor.partsCatalogue.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.io.Serializable;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import th.co.telbeTor.partsCatalogue.bean.UserContext;
import th.co.telbeTor.partsCatalogue.sub_menu.SubMenuFragment;

/**
 * Activityの基底。getFragment() の画面をサブメニューと共に表示する。
 */
public abstract class ActivityBase extends Activity {
    // ユーザーコンテキスト
    protected UserContext mUserContext;
    // プライバシーポリシーURL
    protected PrivacyPolicyUrlData mPrivacyPolicyUrlData;
    // サブメニュー
    protected SubMenuFragment mSubMenuFragment;

    /**
     * この画面に表示するFragment
     */
    protected abstract Fragment getFragment();

    public UserContext getUserContext() {
        return mUserContext;
    }

    public void setUserContext(UserContext userContext) {
        mUserContext = userContext;
    }

    public PrivacyPolicyUrlData getPrivacyPolicyUrlData() {
        return mPrivacyPolicyUrlData;
    }

    public void setPrivacyPolicyUrlData(PrivacyPolicyUrlData privacyPolicyUrlData) {
        mPrivacyPolicyUrlData = privacyPolicyUrlData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // getSerializableExtra gives null when an extra is absent, so the first screen starts with
        // nulls unless a setter runs before it navigates.
        mUserContext = (UserContext) i.getSerializableExtra("UserContext");
        mPrivacyPolicyUrlData = (PrivacyPolicyUrlData) i.getSerializableExtra("PrivacyPolicyUrlData");

        setContentView(R.layout.activity_base);
        // Must follow setContentView, because the sub menu is declared in that layout.
        mSubMenuFragment = (SubMenuFragment) getFragmentManager().findFragmentById(R.id.sub_menu);
        // 保存状態から復元されたFragment（詳細・関連リンク）は自ら外れるため、画面のFragmentは毎回追加する
        getFragmentManager().beginTransaction().add(R.id.container, getFragment()).commit();
        // ホームボタンでサブメニューを開閉する
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title is shown only while the drawer is closed.
        if (!mSubMenuFragment.isDrawerOpen()) {
            restoreActionBar();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mSubMenuFragment.isDrawerOpen()) {
                mSubMenuFragment.closeDrawer();
            } else {
                mSubMenuFragment.openDrawer();
            }
            // Rebuilds the options menu so that onCreateOptionsMenu checks the drawer state again
            // after the toggle.
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ActionBarを再描画
     */
    protected void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * 画面遷移
     *
     * @param cls 遷移先
     * @param key 遷移先に渡すパラメータKey
     * @param param 遷移先に渡すパラメータValue
     */
    @Deprecated
    protected void startActivity(Class<?> cls, String key, Object param) {
        Intent i = new Intent(this, cls);
        setParameter(i, key, param);
        // setParameter stores param with the matching typed putExtra; values of other types are
        // left out.
        startActivityWithCommonData(i);
    }

    /**
     * 次画面への受け渡しを行う。
     *
     * @param cls 次画面のクラス
     * @param bundle 次画面に渡す値（null 可）
     * @param flag Intentのフラグ
     */
    protected void callActivity(Class<?> cls, Bundle bundle, int flag) {
        Intent i = new Intent(this, cls);
        // A flag of 0 adds nothing, and that is what FragmentBase passes.
        i.addFlags(flag);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityWithCommonData(i);
    }

    /**
     * Both objects are added after any caller extras, so they overwrite caller extras that use the
     * same keys.
     */
    private void startActivityWithCommonData(Intent i) {
        i.putExtra("UserContext", mUserContext);
        i.putExtra("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
        startActivity(i);
    }

    /**
     * 値の型に合わせてIntentに設定する
     */
    protected void setParameter(Intent i, String key, Object param) {
        // Integer and Boolean are unboxed so the receiver reads them with getIntExtra or
        // getBooleanExtra; a value that is none of these types and not Serializable, including
        // null, is not added.
        if (param instanceof String) {
            i.putExtra(key, (String) param);
        } else if (param instanceof Integer) {
            i.putExtra(key, (int) (Integer) param);
        } else if (param instanceof Boolean) {
            i.putExtra(key, (boolean) (Boolean) param);
        } else if (param instanceof Serializable) {
            i.putExtra(key, (Serializable) param);
        }
    }
}
