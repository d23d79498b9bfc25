// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
package com.tencent.imsdk;

public class TIMBackgroundParam {
    int c2cUnread;

    public void setC2cUnread(int c2cUnread) {
        this.c2cUnread = c2cUnread;
    }
}
