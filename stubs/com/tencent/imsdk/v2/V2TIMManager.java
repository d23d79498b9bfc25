// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// One user is logged in at a time per process, as on a phone; uploads are kept in the app's cache.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_NOT_INITIALIZED = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_INVALID_PARAMETERS = 3;
    static final int ERR_FILE_NOT_FOUND = 4;

    private static V2TIMManager instance;
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private Context context;
    String loginUser;

    public static synchronized V2TIMManager getInstance() {
        if (instance == null) {
            instance = new V2TIMManager();
        }
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return getInstance().messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return getInstance().conversationManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.context = context;
        Log.i("V2TIMManager", "initialised for app " + sdkAppID + ", log level " + config.logLevel);
        listener.onConnecting();
        listener.onConnectSuccess();
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (context == null) {
            callback.onError(ERR_NOT_INITIALIZED, "initSDK has not run");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID and userSig are needed");
        } else {
            loginUser = userID;
            callback.onSuccess();
        }
    }

    /** True, once callback is answered "not logged in", when no user is logged in. */
    static boolean refusesLoggedOut(V2TIMValueCallback<?> callback) {
        if (getInstance().loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return true;
        }
        return false;
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    File uploadDir() {
        File dir = new File(context.getCacheDir(), "im_uploads");
        dir.mkdirs();
        return dir;
    }
}
