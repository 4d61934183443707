/*
 * Builds one model-list row from a single model map of the API response. Four displayed values are
 * stored under the row layout's view IDs, and three extra values are stored under small integer
 * keys for the screen's own use. Typed getters read the values back.
 */
package th.co.telbeTor.partsCatalogue.model_list.api;

import java.util.Map;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * モデル一覧の1行。表示する項目のキーは行レイアウトのView ID。
 */
public class ModelData extends BindData {
    private static final long serialVersionUID = 1L;

    /**
     * These keys are view IDs and are listed in mRowLayoutList by the constructor, which marks
     * them as the row's displayed columns.
     */
    private final Integer KEY_MODEL_NAME = R.id.modelList_row_model_name_text;
    private final Integer KEY_MODEL_TYPE_CODE = R.id.modelList_row_register_text;
    private final Integer KEY_MODEL_YEAR = R.id.modelList_row_model_year_text;
    private final Integer KEY_COLOR_NAME = R.id.modelList_row_color_name_text;
    /**
     * These keys are never added to mRowLayoutList, so their values are stored without being
     * listed as columns.
     */
    private final Integer INTERNAL_KEY_NICK_NAME = 1;
    private final Integer INTERNAL_KEY_PICTURE_URL = 2;
    private final Integer INTERNAL_KEY_PRODUCT_NO = 3;

    /**
     * APIの応答のモデル1件から作る
     */
    public ModelData(Map<String, ?> model) {
        // Columns are registered before any value is stored.
        mRowLayoutList.add(KEY_MODEL_NAME);
        mRowLayoutList.add(KEY_MODEL_TYPE_CODE);
        mRowLayoutList.add(KEY_MODEL_YEAR);
        mRowLayoutList.add(KEY_COLOR_NAME);
        // Values are copied as given, so a key missing from the response is stored as null.
        put(KEY_MODEL_NAME, model.get("modelName"));
        put(KEY_MODEL_TYPE_CODE, model.get("modelTypeCode"));
        put(KEY_MODEL_YEAR, model.get("modelYear"));
        put(KEY_COLOR_NAME, model.get("colorName"));
        put(INTERNAL_KEY_NICK_NAME, model.get("nickName"));
        put(INTERNAL_KEY_PICTURE_URL, model.get("prodPictureFileURL"));
        put(INTERNAL_KEY_PRODUCT_NO, model.get("productNo"));
    }

    /**
     * Each getter casts to String, so a response value of another type throws ClassCastException
     * when it is read, not when it is stored.
     */
    public String getModelName() {
        return (String) get(KEY_MODEL_NAME);
    }

    public String getNickname() {
        return (String) get(INTERNAL_KEY_NICK_NAME);
    }

    public String getColorName() {
        return (String) get(KEY_COLOR_NAME);
    }

    public String getProdPictureFileURL() {
        return (String) get(INTERNAL_KEY_PICTURE_URL);
    }

    public String getProductNo() {
        return (String) get(INTERNAL_KEY_PRODUCT_NO);
    }
}
