/*
 * Product list request that sends only the common ApiParameter fields.
 */
package th.co.telbeTor.partsCatalogue.api.data;

/**
 * 製品一覧APIのパラメータ
 */
public class ProductListApiParameter extends ApiParameter {
    private static final long serialVersionUID = 1L;

}
