// Stand-in for the 360 game-centre SDK (not in the repo): receives a 360 screen's answer as JSON.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
