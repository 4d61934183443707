/*
 * Adds the chosen product and the model search conditions to the common fields. Each is a string,
 * and any that is not set goes out as JSON null under its field name.
 */
package th.co.telbeTor.partsCatalogue.api.data;

/**
 * モデル一覧APIのパラメータ（選択した製品と検索条件）
 */
public class ModelListApiParameter extends ApiParameter {
    private static final long serialVersionUID = 1L;

    private String productId;
    private String displacement;
    private String modelName;
    private String nickName;
    private String modelYear;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }
}
