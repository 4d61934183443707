package th.co.telbeTor.partsCatalogue.sub_menu.beans;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * サブメニュー用データ
 */
public class SubMenuData extends BindData {
    private static final long serialVersionUID = 8891993458051202188L;

    /** アイコン */
    private final Integer KEY_ICON = R.id.drawar_menu_icon;
    /** メニュー名 */
    private final Integer KEY_TITLE = R.id.drawar_menu_text;
    /** バージョン */
    private final Integer KEY_VERSION = R.id.version_text;
    
    /**
     * コンストラクタ
     */
    public SubMenuData() {
        // Each view id is registered in this order and also serves as the key that the setters and
        // getters below store values under.
        mRowLayoutList.add(KEY_ICON);
        mRowLayoutList.add(KEY_TITLE);
        mRowLayoutList.add(KEY_VERSION);
    }

    /**
     * コンストラクタ
     *
     * @param icon アイコン
     * @param title メニュー名
     * @param version バージョン
     */
    public SubMenuData(Integer icon, String title, String version) {
        // Runs the no-argument constructor first so all three keys are registered before any value
        // is put.
        this();
        setIcon(icon);
        setTitle(title);
        setVersion(version);
    }

    /**
     * アイコンをセットします.
     *
     * @param icon アイコン
     */
    public void setIcon(Integer icon) {
        put(KEY_ICON, icon);
    }

    /**
     * アイコンを取得します.
     *
     * @return アイコン
     */
    public Integer getIcon() {
        return (Integer)get(KEY_ICON);
    }

    /**
     * タイトルをセットします.
     *
     * @param title タイトル
     */
    public void setTitle(String title) {
        put(KEY_TITLE, title);
    }

    /**
     * タイトルを取得します.
     *
     * @return タイトル
     */
    public String getTitle() {
        return (String)get(KEY_TITLE);
    }

    /**
     * バージョンをセットします.
     *
     * @param version バージョン
     */
    public void setVersion(String version) {
        put(KEY_VERSION, version);
    }

    /**
     * バージョンを取得します.
     *
     * @return バージョン
     */
    public String getVersion() {
        return (String)get(KEY_VERSION);
    }
}
