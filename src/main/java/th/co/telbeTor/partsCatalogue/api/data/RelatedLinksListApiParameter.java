/*
 * Related links request that sends only the common ApiParameter fields.
 */
package th.co.telbeTor.partsCatalogue.api.data;

/**
 * 関連リンクAPIのパラメータ
 */
public class RelatedLinksListApiParameter extends ApiParameter {
    private static final long serialVersionUID = 1L;

}
