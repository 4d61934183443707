/*
 * Derives an index label from the first character: upper-cased when Character.isLetter accepts it,
 * else the fallback etc. Example: "breeze" gives "B", while "125cc", null or "" gives etc.
 */
package th.co.telbeTor.partsCatalogue.utility;

/**
 * 文字列ユーティリティ
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * 索引の文字（先頭の英字を大文字で）。英字で始まらない場合は etc。
     */
    public static String getLabel(String text, String etc) {
        if (text == null || text.isEmpty() || !Character.isLetter(text.charAt(0))) {
            return etc;
        }
        return text.substring(0, 1).toUpperCase();
    }
}
