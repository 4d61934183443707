/*
 * Holds one history entry as key-value pairs in the inherited BindData store: each typed setter
 * calls put, and each getter casts the result of get. The no-argument constructor registers seven
 * keys in mRowLayoutList in a fixed order and maps a column name to each in mColumnNameMap. Those
 * seven are KEY_ID plus six keys that are history row text view ids. Thirteen further internal
 * keys hold other values through the same put and get but are registered in neither collection.
 * The seven-argument constructor runs that registration first and then fills the registered
 * fields.
 */
package th.co.telbeTor.partsCatalogue.history.api;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

public class HistoryListData extends BindData {
    private static final long serialVersionUID = -6036383729039911171L;

    /**
     * The "_utc" key is the literal 0, not a view id like the six keys below, yet the constructor
     * still adds it first to mRowLayoutList.
     */
    private final Integer KEY_ID = 0;
    /**
     * Each displayed key is the R.id of a text view in the history row layout.
     */
    private final Integer KEY_MODEL_NAME = R.id.history_row_modelName_text;
    private final Integer KEY_MODEL_REGISTER = R.id.history_row_register_text;
    private final Integer KEY_MODEL_YEAR = R.id.history_row_modelYear_text;
    private final Integer KEY_COLOR_NAME = R.id.history_row_colorName_text;
    private final Integer KEY_FIG_NAME = R.id.history_row_figName_text;
    private final Integer KEY_NICK_NAME = R.id.history_row_nickname_text;

    /**
     * Small literal keys for values kept out of mRowLayoutList and mColumnNameMap. Because put and
     * get take every key alike, these must stay distinct from each other, from KEY_ID and from the
     * R.id keys, or their values could collide.
     */
    private final Integer INTERNAL_KEY_PRODUCT_ID = 1;
    private final Integer INTERNAL_KEY_MODEL_BASE_CODE = 2;
    private final Integer INTERNAL_KEY_PRODUCT_NO = 3;
    private final Integer INTERNAL_KEY_COLOR_TYPE = 4;
    private final Integer INTERNAL_KEY_VIN_NO_SEARCH = 5;
    private final Integer INTERNAL_KEY_FIG_NO = 6;
    private final Integer INTERNAL_KEY_FIG_BRANCH_NO = 7;
    private final Integer INTERNAL_KEY_CATALOG_NO = 8;
    private final Integer INTERNAL_KEY_ILLUST_NO = 9;
    private final Integer INTERNAL_KEY_ILLUST_FILE_URL = 16;
    private final Integer INTERNAL_KEY_CATALOG_LANG_ID = 17;
    private final Integer INTERNAL_KEY_PROD_CATEGORY = 18;
    private final Integer INTERNAL_KEY_CALLED_CODE = 19;

    /**
     * Order matters here: keys are appended to mRowLayoutList in the sequence below, starting with
     * KEY_ID, and anything iterating that list sees the fields in this order.
     */
    public HistoryListData() {

        // UTC
        mRowLayoutList.add(KEY_ID);
        mColumnNameMap.put("_utc", KEY_ID);

        // Model Name
        mRowLayoutList.add(KEY_MODEL_NAME);
        mColumnNameMap.put("modelName", KEY_MODEL_NAME);

        // The "modelTypeCode" column and the setModelTypeCode/getModelTypeCode pair all use the
        // register key; there is no separate model type code key.
        mRowLayoutList.add(KEY_MODEL_REGISTER);
        mColumnNameMap.put("modelTypeCode", KEY_MODEL_REGISTER);

        mRowLayoutList.add(KEY_MODEL_YEAR);
        mColumnNameMap.put("modelYear", KEY_MODEL_YEAR);

        // Color Name
        mRowLayoutList.add(KEY_COLOR_NAME);
        mColumnNameMap.put("colorName", KEY_COLOR_NAME);

        // Fig Name
        mRowLayoutList.add(KEY_FIG_NAME);
        mColumnNameMap.put("figName", KEY_FIG_NAME);

        // Nickname
        mRowLayoutList.add(KEY_NICK_NAME);
        mColumnNameMap.put("nickname", KEY_NICK_NAME);
    }

    /**
     * this() must run first so the seven keys and column names are registered before any value is
     * stored. utc goes to KEY_ID, and modelRegister is stored through setModelTypeCode.
     */
    public HistoryListData(Integer utc, String modelName, String modelRegister, String modelYear, String colorName, String figName, String nickName) {
        this();
        setId(utc);
        setModelName(modelName);
        setModelTypeCode(modelRegister);
        setModelYear(modelYear);
        setColorName(colorName);
        setFigName(figName);
        setNickname(nickName);
    }

    // Getter Setter _utc
    public void setId(Integer id) {
        put(KEY_ID, id);
    }
    public Integer getId() {
        // The cast throws ClassCastException if something other than an Integer was stored under
        // KEY_ID; the String getters below fail the same way for their keys.
        return (Integer) get(KEY_ID);
    }

    // Getter Setter model_type_code
    public void setModelTypeCode(String modelTypeCode) {
        put(KEY_MODEL_REGISTER, modelTypeCode);
    }
    public String getModelTypeCode() {
        return (String) get(KEY_MODEL_REGISTER);
    }

    // Getter Setter model_year
    public void setModelYear(String modelYear) {
        put(KEY_MODEL_YEAR, modelYear);
    }
    public String getModelYear() {
        return (String) get(KEY_MODEL_YEAR);
    }

    // Getter Setter KEY_COLOR_NAME
    public void setColorName(String colorName) {
        put(KEY_COLOR_NAME, colorName);
    }
    public String getColorName() {
        return (String) get(KEY_COLOR_NAME);
    }

    // Getter Setter KEY_MODEL_NAME
    public void setModelName(String modelName) {
        put(KEY_MODEL_NAME, modelName);
    }
    public String getModelName() {
        return (String) get(KEY_MODEL_NAME);
    }

    // Getter Setter KEY_FIG_NAME
    public void setFigName(String figName) {
        put(KEY_FIG_NAME, figName);
    }
    public String getFigName() {
        return (String) get(KEY_FIG_NAME);
    }

    // Getter Setter INTERNAL_KEY_PRODUCT_ID
    public void setProductId(String productId) {
        // Internal values are written with put like displayed ones, so they travel with the object
        // but have no column name and no row layout entry.
        put(INTERNAL_KEY_PRODUCT_ID, productId);
    }
    public String getProductId() {
        return (String) get(INTERNAL_KEY_PRODUCT_ID);
    }

    public void setModelBaseCode(String modelBaseCode) {
        put(INTERNAL_KEY_MODEL_BASE_CODE, modelBaseCode);
    }
    public String getModelBaseCode() {
        return (String) get(INTERNAL_KEY_MODEL_BASE_CODE);
    }

    public void setProductNo(String productNo) {
        put(INTERNAL_KEY_PRODUCT_NO, productNo);
    }
    public String getProductNo() {
        return (String) get(INTERNAL_KEY_PRODUCT_NO);
    }

    public void setColorType(String colorType) {
        put(INTERNAL_KEY_COLOR_TYPE, colorType);
    }
    public String getColorType() {
        return (String) get(INTERNAL_KEY_COLOR_TYPE);
    }

    public void setVinNoSearch(String vinNoSearch) {
        put(INTERNAL_KEY_VIN_NO_SEARCH, vinNoSearch);
    }
    public String getVinNoSearch() {
        return (String) get(INTERNAL_KEY_VIN_NO_SEARCH);
    }

    public void setFigNo(String figNo) {
        put(INTERNAL_KEY_FIG_NO, figNo);
    }
    public String getFigNo() {
        return (String) get(INTERNAL_KEY_FIG_NO);
    }

    public void setFigBranchNo(String figBranchNo) {
        put(INTERNAL_KEY_FIG_BRANCH_NO, figBranchNo);
    }
    public String getFigBranchNo() {
        return (String) get(INTERNAL_KEY_FIG_BRANCH_NO);
    }

    public void setCatalogNo(String catalogNo) {
        put(INTERNAL_KEY_CATALOG_NO, catalogNo);
    }
    public String getCatalogNo() {
        return (String) get(INTERNAL_KEY_CATALOG_NO);
    }

    public void setIllustNo(String illustNo) {
        put(INTERNAL_KEY_ILLUST_NO, illustNo);
    }
    public String getIllustNo() {
        return (String) get(INTERNAL_KEY_ILLUST_NO);
    }

    public void setIllustFileUrl(String illustFileUrl) {
        put(INTERNAL_KEY_ILLUST_FILE_URL, illustFileUrl);
    }
    public String getIllustFileUrl() {
        return (String) get(INTERNAL_KEY_ILLUST_FILE_URL);
    }

    public void setCatalogLangId(String catalogLangId) {
        put(INTERNAL_KEY_CATALOG_LANG_ID, catalogLangId);
    }
    public String getCatalogLangId() {
        return (String) get(INTERNAL_KEY_CATALOG_LANG_ID);
    }

    public void setProdCategory(String prodCategory) {
        put(INTERNAL_KEY_PROD_CATEGORY, prodCategory);
    }
    public String getProdCategory() {
        return (String) get(INTERNAL_KEY_PROD_CATEGORY);
    }

    public void setCalledCode(String calledCode) {
        put(INTERNAL_KEY_CALLED_CODE, calledCode);
    }
    public String getCalledCode() {
        return (String) get(INTERNAL_KEY_CALLED_CODE);
    }

    /**
     * Nickname is one of the registered display keys, even though its accessors sit after the
     * internal ones.
     */
    public void setNickname(String nickname) {
        put(KEY_NICK_NAME, nickname);
    }
    public String getNickname() {
        return (String) get(KEY_NICK_NAME);
    }

}
