/*
 * Displacement entry for a product: the product id, a displacement type and the displacement
 * value, all kept as strings and serializable so the entry can travel in an Intent or Bundle.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * 排気量データ
 */
public class DisplacementData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mProductId;
    private String mDisplacementType;
    private String mDisplacement;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setDisplacementType(String displacementType) {
        mDisplacementType = displacementType;
    }

    public void setDisplacement(String displacement) {
        mDisplacement = displacement;
    }

    public String getDisplacement() {
        return mDisplacement;
    }
}
