/*
 * Static helpers for device and app facts: a phone-or-tablet check from the system configuration,
 * the installed version name read from the package manager, and the current local date and time as
 * text.
 */
package th.co.telbeTor.partsCatalogue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 端末・アプリの環境情報
 */
public final class YamahaEnvironment {

    private YamahaEnvironment() {
    }

    /**
     * タブレットかどうか（最小幅 600dp 以上）
     */
    public static boolean isTablet() {
        // Reads the system configuration, so a shortest side of 600dp or more counts as a tablet
        // in either orientation.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * スマートフォンかどうか
     */
    public static boolean isSmartPhone() {
        return !isTablet();
    }

    /**
     * マニフェストのバージョン名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 現在日時の文字列
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII on any device; the device's default time zone applies.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
    }
}
