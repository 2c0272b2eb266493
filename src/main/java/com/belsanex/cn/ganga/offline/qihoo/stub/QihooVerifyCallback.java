package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class QihooVerifyCallback implements IDispatcherCallback {
    private PayAdapter payManager;

    QihooVerifyCallback(PayAdapter pm) {
        payManager = pm;
    }

    @Override
    public final void onFinished(String data) {
        if (payManager.isSuccessResponse(data)) {
            payManager.loggedIn = false;
        } else {
            Log.e("sfwarning", "data:" + data);
            final String at = payManager.parseAccessToken(data);
            if (TextUtils.isEmpty(at)) {
                payManager.loggedIn = false;
            } else {
                payManager.loggedIn = true;
                Log.e("sfwarning", "data:" + data);
            }
        }
    }
}
