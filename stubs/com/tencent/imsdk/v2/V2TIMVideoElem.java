// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// The stand-in makes no video messages; this element answers the plugin's getters.
package com.tencent.imsdk.v2;

public class V2TIMVideoElem extends V2TIMElem {
    private int duration;

    public String getSnapshotUUID() {
        return uuid;
    }

    public int getSnapshotSize() {
        return uploadSize();
    }

    public int getSnapshotWidth() {
        return 0;
    }

    public int getSnapshotHeight() {
        return 0;
    }

    public String getVideoUUID() {
        return uuid;
    }

    public int getVideoSize() {
        return getSnapshotSize();
    }

    public int getDuration() {
        return duration;
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        download(path, callback);
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        download(path, callback);
    }
}
