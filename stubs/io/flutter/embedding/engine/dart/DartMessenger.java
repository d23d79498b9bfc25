// Stand-in for the Flutter engine's messenger between Dart and the platform: no registry serves the
// engine. The host's side sends Dart's calls through sendFromDart and reads callsToDart.
package io.flutter.embedding.engine.dart;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartMessenger implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Each call that the platform side made to Dart, in order. */
    public final List<MethodCall> callsToDart = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, @Nullable MethodChannel.Result callback) {
        callsToDart.add(call);
    }

    /** Dart's call on the channel; with no handler there, the reply is notImplemented. */
    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }
}
