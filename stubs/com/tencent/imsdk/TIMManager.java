// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// It records (in the log) whether the app is in the background, and with which unread count.
package com.tencent.imsdk;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {
    private static final int ERR_NOT_LOGGED_IN = 2;
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void doBackground(TIMBackgroundParam param, TIMCallBack callback) {
        record("in the background, c2c unread " + param.c2cUnread, callback);
    }

    public void doForeground(TIMCallBack callback) {
        record("in the foreground", callback);
    }

    private void record(String state, TIMCallBack callback) {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Log.i("TIMManager", "app " + state);
        callback.onSuccess();
    }
}
