// Stand-in for OPPO's push SDK, a device push service that can't be had here: it only logs.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
        Log.i("HeytapPushManager", "OPPO push initialised, debug " + debug);
    }
}
