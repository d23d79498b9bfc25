// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    @Override
    boolean prepare() {
        return upload(path);
    }

    public String getUUID() {
        return uuid;
    }

    public int getDataSize() {
        return uploadSize();
    }

    public int getDuration() {
        return duration;
    }

    /** As a server's answer, the URL comes later, on the main thread. */
    public void getUrl(V2TIMValueCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (upload == null) {
                callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "not uploaded");
            } else {
                callback.onSuccess(uploadUrl());
            }
        });
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        download(path, callback);
    }
}
