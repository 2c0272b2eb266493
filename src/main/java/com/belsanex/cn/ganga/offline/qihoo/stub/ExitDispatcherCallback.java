/*
 * Receives the SDK exit screen's JSON result for BasicAdapter and decides whether the game should
 * quit. It reads the "which" value. A value of 0 does nothing. Any other value, including a
 * missing key read as -1, schedules ExitDelayTask after 300 ms, and that task calls the adapter's
 * exit listener.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.os.Handler;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

 final
class ExitDispatcherCallback implements IDispatcherCallback {
    ExitDispatcherCallback(BasicAdapter adapter) {
        this.basicAdapter = adapter;
    }
    BasicAdapter basicAdapter;

    @Override
    public final void onFinished(String data) {
        try {
            JSONObject jsonRes = new JSONObject(data);
            // 判断是否包含某个键值，不包含该键值时会返回-1，方便调用方判断是否有该键值
            int which = jsonRes.optInt("which", -1);
            switch(which){
                case 0:
                    break;
                default:
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one; the delay moves the listener call after this callback
                    // returns.
                    new Handler().postDelayed(new ExitDelayTask(this), 300);
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON ends here, so no exit is reported to the listener.
            e.printStackTrace();
        }
    }
}
