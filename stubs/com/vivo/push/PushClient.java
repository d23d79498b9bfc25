// Stand-in for vivo's push SDK, a device push service that can't be had here: turnOnPush answers
// state 0 once initialize has run, and a non-zero state before.
package com.vivo.push;

import android.content.Context;
import android.util.Log;

public class PushClient {
    private static PushClient instance;
    private boolean initialized;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        int state = initialized ? 0 : 1;
        Log.i("PushClient", "vivo push turned on, state " + state);
        listener.onStateChanged(state);
    }
}
