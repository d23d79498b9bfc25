// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
