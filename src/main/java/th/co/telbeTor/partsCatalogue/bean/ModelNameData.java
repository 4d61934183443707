/*
 * Model name entry for a product. It holds a display name apart from the model name and the
 * nickname, all as strings, and is serializable so it can be passed between screens.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * モデル名データ
 */
public class ModelNameData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mProductId;
    private String mDispModelName;
    private String mModelName;
    private String mNickname;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * The display form of the name, set independently of mModelName.
     */
    public void setDispModelName(String dispModelName) {
        mDispModelName = dispModelName;
    }

    public String getDispModelName() {
        return mDispModelName;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getNickname() {
        return mNickname;
    }
}
