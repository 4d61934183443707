/*
 * Common request fields sent as JSON. They have setters only and are written through
 * ApiDelegator's field-level visibility; any field that is not set goes out as null.
 */
package th.co.telbeTor.partsCatalogue.api.data;

import java.io.Serializable;

/**
 * APIパラメータの共通項目
 * フィールド名がそのままJSONのキーになる。
 */
public class ApiParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String baseCode;
    private String langId;
    private String versionInfo;

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }
}
