// Stand-in for the Flutter engine's ActivityPluginBinding: no registry serves the engine; the host
// hands it in.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityPluginBinding {
    @NonNull
    Activity getActivity();
}
