/*
 * Holds a JSON object response as an insertion-ordered map from key to decoded value.
 */
package th.co.telbeTor.partsCatalogue.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * APIの応答（JSONオブジェクト）。一覧は名前で取り出す。
 */
public class ApiDataWrapperListSet extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public ArrayList<?> getDataCollection(String name) {
        // Returns null when the key is absent; a value that is not a list throws
        // ClassCastException.
        return (ArrayList<?>) get(name);
    }
}
