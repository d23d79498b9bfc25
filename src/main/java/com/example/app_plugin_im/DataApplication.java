package com.example.app_plugin_im;

import android.app.Application;

/**
 * The app's Application. It holds the pending chat that a notification opened: the app sets json
 * before it calls AppPluginImPlugin.jumPChatPage(), and skipChat hands it to Flutter once.
 */
public class DataApplication extends Application {
    public static String json = "";
}
