/*
 * Holds the model and user values for the catalogue index request, with each setter storing its
 * argument unchanged. PartsCatalogFragment sets the product number, base code, language, version,
 * user group and grey-model flag before the request is sent. PartsCatalogDetailApiParameter
 * extends the class with figure fields.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog.api;

import th.co.telbeTor.partsCatalogue.api.data.ApiParameter;

/**
 * カタログ目次APIのパラメータ（モデルとユーザー）
 */
public class PartsCatalogApiPartameter extends ApiParameter {
    /**
     * The class is Serializable through ApiParameter, so this ID versions its serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The String fields stay null unless their setters are called.
     */
    private String productId;
    private String modelBaseCode;
    private String modelTypeCode;
    private String modelYear;
    private String productNo;
    private String colorType;
    private String modelName;
    private String prodCategory;
    private String calledCode;
    /**
     * This flag is false unless it is set.
     */
    private boolean vinNoSearch;
    private String userGroupCode;
    /**
     * This flag is copied from the user context by the fragment that builds the request.
     */
    private boolean greyModelSign;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setModelBaseCode(String modelBaseCode) {
        this.modelBaseCode = modelBaseCode;
    }

    public void setModelTypeCode(String modelTypeCode) {
        this.modelTypeCode = modelTypeCode;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setProdCategory(String prodCategory) {
        this.prodCategory = prodCategory;
    }

    public void setCalledCode(String calledCode) {
        this.calledCode = calledCode;
    }

    public void setVinNoSearch(boolean vinNoSearch) {
        this.vinNoSearch = vinNoSearch;
    }

    public void setUserGroupCode(String userGroupCode) {
        this.userGroupCode = userGroupCode;
    }

    public void setGreyModelSign(boolean greyModelSign) {
        this.greyModelSign = greyModelSign;
    }
}
