// Stand-in for the app maker's push helper library, which can't be had here: each brand's push
// service registration is only logged, as no device push service runs here.
package com.susu;

import android.content.Context;
import android.util.Log;

public class SingPush {
    private static final String TAG = "SingPush";

    private SingPush() {
    }

    public static SingPush getInstance(Context context) {
        return new SingPush();
    }

    private void register(String brand) {
        Log.i(TAG, brand + " push registered");
    }

    public void huawei() {
        register("huawei");
    }

    public void xiaomi() {
        register("xiaomi");
    }

    public void oppo() {
        register("oppo");
    }

    public void meiZu() {
        register("meizu");
    }

    public void vivo() {
        register("vivo");
    }
}
