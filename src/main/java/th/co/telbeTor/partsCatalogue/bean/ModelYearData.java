/*
 * Model year entry tied to a product id, both kept as strings and serializable for passing between
 * screens.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * 年式データ
 */
public class ModelYearData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mProductId;
    private String mModelYear;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setModelYear(String modelYear) {
        mModelYear = modelYear;
    }

    public String getModelYear() {
        return mModelYear;
    }
}
