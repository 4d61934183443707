/*
 * Extends the index-request parameters with the figure, catalogue, language, region and currency
 * values of the catalogue body request, each stored unchanged by its setter. The inherited model
 * and user setters still apply.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail.api;

import th.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiPartameter;

/**
 * カタログ本文APIのパラメータ（目次の項目に図とユーザーの情報を加える）
 */
public class PartsCatalogDetailApiParameter extends PartsCatalogApiPartameter {
    /**
     * The class is serializable through its parents, so this ID versions its serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field here stays null unless its setter is called.
     */
    private String figNo;
    private String figBranchNo;
    private String catalogNo;
    private String illustNo;
    private String catalogLangId;
    private String domOvsId;
    private String cataPBaseCode;
    private String currencyCode;

    public void setFigNo(String figNo) {
        this.figNo = figNo;
    }

    public void setFigBranchNo(String figBranchNo) {
        this.figBranchNo = figBranchNo;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public void setIllustNo(String illustNo) {
        this.illustNo = illustNo;
    }

    public void setCatalogLangId(String catalogLangId) {
        this.catalogLangId = catalogLangId;
    }

    public void setDomOvsId(String domOvsId) {
        this.domOvsId = domOvsId;
    }

    public void setCataPBaseCode(String cataPBaseCode) {
        this.cataPBaseCode = cataPBaseCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
