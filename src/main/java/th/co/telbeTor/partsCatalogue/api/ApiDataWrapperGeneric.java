/*
 * A JSON object response that adds nothing to ApiDataWrapperListSet's map and list access.
 */
package th.co.telbeTor.partsCatalogue.api;

/**
 * APIの応答（JSONオブジェクト）。一覧のほか、個々の値も get(String) で取り出す。
 */
public class ApiDataWrapperGeneric extends ApiDataWrapperListSet {
    private static final long serialVersionUID = 1L;
}
