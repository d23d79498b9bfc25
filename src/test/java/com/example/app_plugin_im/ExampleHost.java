package com.example.app_plugin_im;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example that starts the plugin: it does the Flutter engine's part under Robolectric, sends
 * what the Dart side sends and prints each reply and each call that the plugin makes to Dart. Its
 * name keeps it out of the default test run; the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void start() throws Exception {
        PluginHost host = new PluginHost();
        print("initSDK", host.call("initSDK", "appId", 1400000001));
        print("login", host.call("login", "userId", "u1", "userSig", "sig-u1"));
        print("sendMessage", host.sendText("g1", "hello from u1"));
        print("conversationList", host.call("conversationList", "index", 0, "count", 20));
        print("historyMessage", host.call("historyMessage", "userId", "g1", "isFirst", true));
        for (MethodCall call : host.messenger.callsToDart) {
            System.out.println("to Dart: " + call.method + " " + call.arguments);
        }
    }

    private static void print(String method, PluginHost.Reply reply) {
        System.out.println(method + " -> " + reply);
    }
}
