// Stand-in for vivo's push SDK listener, a device push service that can't be had here.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
