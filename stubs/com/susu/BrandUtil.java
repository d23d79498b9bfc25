// Stand-in for the app maker's brand helper library, which can't be had here: each check reads
// android.os.Build.MANUFACTURER, case aside.
package com.susu;

import android.os.Build;

public class BrandUtil {
    private static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei");
    }

    public static boolean isBrandXiaoMi() {
        return isBrand("xiaomi");
    }

    public static boolean isBrandOppo() {
        return isBrand("oppo");
    }

    public static boolean isBrandMeizu() {
        return isBrand("meizu");
    }

    public static boolean isBrandVivo() {
        return isBrand("vivo");
    }
}
