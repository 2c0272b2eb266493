/*
 * Implements the SDK's Matrix callback with an empty body, so BasicAdapter.onInit can pass a
 * non-null callback whose notifications are all ignored.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.content.Context;

import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

public final
class EmptyMatrixCallback implements CPCallBackMgr.MatrixCallBack {
    @Override
    public final void execute(Context context, int type, String jsonRes) {
        // nothing.
    }
}
