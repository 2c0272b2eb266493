/*
 * Sets the shared PayAdapter's loggedIn flag from the SDK's verify result. It is false when
 * isFailedResponse flags the data or parseAccessToken yields no token, and true otherwise.
 */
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
        if (PayAdapter.isFailedResponse(data)) {
            payManager.loggedIn = false;
        } else {
            Log.e("sfwarning", "data:" + data);
            final String accessToken = PayAdapter.parseAccessToken(data);
            // TextUtils.isEmpty treats both null and "" as no token.
            if (TextUtils.isEmpty(accessToken)) {
                payManager.loggedIn = false;
            } else {
                payManager.loggedIn = true;
                Log.e("sfwarning", "data:" + data);
            }
        }
    }
}
