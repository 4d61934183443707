/*
 * Maps product ID strings to an icon and a name through three parallel arrays, where index i of
 * each belongs to PRODUCT_IDS[i]. Example: "2" is at index 1 and gives product_2. An unknown ID
 * such as "9", or null, gives -1 from indexOf, so the icon is 0 and the name is the ID itself.
 */
package th.co.telbeTor.partsCatalogue.utility;

import android.content.Context;

import th.co.telbeTor.partsCatalogue.R;

/**
 * コード値から表示用の値への変換
 */
public final class Code2Value {
    /**
     * The three arrays must keep the same length and order.
     */
    private static final String[] PRODUCT_IDS = {"1", "2", "3"};
    private static final int[] PRODUCT_IMAGES = {R.drawable.product_1, R.drawable.product_2, R.drawable.product_3};
    private static final int[] PRODUCT_NAMES = {R.string.product_1, R.string.product_2, R.string.product_3};

    private Code2Value() {
    }

    private static int indexOf(String productId) {
        for (int i = 0; i < PRODUCT_IDS.length; i++) {
            if (PRODUCT_IDS[i].equals(productId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * プロダクトIDのアイコン（不明なIDは 0: 画像なし）
     */
    public static int getProductIdImageResource(String productId) {
        int i = indexOf(productId);
        return i < 0 ? 0 : PRODUCT_IMAGES[i];
    }

    /**
     * プロダクトIDの名称（不明なIDはそのまま）
     */
    public static String getProductIdName(Context context, String productId) {
        int i = indexOf(productId);
        return i < 0 ? productId : context.getString(PRODUCT_NAMES[i]);
    }
}
