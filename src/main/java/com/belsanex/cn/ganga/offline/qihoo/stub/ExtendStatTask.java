/*
 * Runnable that SFExtendAdapter posts to the UI thread. It sends a role event map to
 * Matrix.statEventInfo using the adapter's stored context, then logs the send time in
 * milliseconds.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.util.Log;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.HashMap;

 final
class ExtendStatTask implements Runnable {

     /**
      * The same map instance that SFExtendAdapter stores as OfflineConfigManager.roleInfo.
      */
     private final HashMap eventParams;
     private SFExtendAdapter adapter;
    ExtendStatTask(SFExtendAdapter adapter, HashMap eventParams) {
        this.adapter = adapter;
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        Matrix.statEventInfo(adapter.mContxt, eventParams);
        Log.e("sfwarning", "time=" + System.currentTimeMillis());
    }
}
