// Stand-in for the Flutter engine's BinaryMessenger: no registry serves the engine. Method calls
// pass as MethodCall objects, with no codec, between the plugin's channels and the host's side.
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

public interface BinaryMessenger {
    /** The platform side's handler for calls that Dart sends on the channel; null removes it. */
    void setMessageHandler(String channel, @Nullable MethodChannel.MethodCallHandler handler);

    /** A call from the platform side to Dart on the channel. */
    void send(String channel, MethodCall call, @Nullable MethodChannel.Result callback);
}
