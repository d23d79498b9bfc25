package com.example.app_plugin_im;

import android.app.Activity;
import android.os.Environment;

import com.tencent.imsdk.v2.V2TIMManager;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Flutter engine and the Dart side under Robolectric: it mounts external storage, as a
 * phone has it, joins the plugin as the engine does, and sends Dart's calls on "susu_talk".
 */
class PluginHost {
    final DartMessenger messenger = new DartMessenger();
    final AppPluginImPlugin plugin = new AppPluginImPlugin();

    PluginHost() throws ReflectiveOperationException {
        // The IM SDK stand-in lives as long as the process; each host starts with a new one.
        Field sdk = V2TIMManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(() -> activity);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    Reply call(String method, Object... keysAndValues) {
        Reply reply = new Reply();
        messenger.sendFromDart("susu_talk", new MethodCall(method, map(keysAndValues)), reply);
        ShadowLooper.idleMainLooper();
        return reply;
    }

    /** initSDK, then login as userId. */
    Reply login(String userId) {
        call("initSDK", "appId", 1400000001);
        return call("login", "userId", userId, "userSig", "sig-" + userId);
    }

    Reply sendText(String group, String text) {
        return call("sendMessage", "map", map("messageType", 1, "text", text, "toUser", map("uid", group),
                "userInfo", map("userId", "u1", "desc", "desc", "title", "title")));
    }

    /** The methods of the calls made to Dart, in order. */
    List<String> dartMethods() {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : messenger.callsToDart) {
            methods.add(call.method);
        }
        return methods;
    }

    /** The reply, as the engine would encode it when it is given. */
    static class Reply implements MethodChannel.Result {
        boolean answered;
        Object value;
        String errorCode;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            answered = true;
            value = result instanceof List ? new ArrayList<>((List<?>) result) : result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "notImplemented" : errorCode != null ? "error " + errorCode : answered ? String.valueOf(value) : "(no reply)";
        }
    }
}
