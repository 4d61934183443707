/*
 * Product entry: its id plus the model name, vinNo and model label search ids, all strings. It is
 * serializable so it can travel in Intent extras.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * 製品情報
 */
public class ProductData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mProductId;
    private String mModelNameSearchId;
    private String mVinNoSearchId;
    private String mModelLabelSearchId;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setModelNameSearchId(String modelNameSearchId) {
        mModelNameSearchId = modelNameSearchId;
    }

    public String getModelNameSearchId() {
        return mModelNameSearchId;
    }

    public void setVinNoSearchId(String vinNoSearchId) {
        mVinNoSearchId = vinNoSearchId;
    }

    public void setModelLabelSearchId(String modelLabelSearchId) {
        mModelLabelSearchId = modelLabelSearchId;
    }
}
