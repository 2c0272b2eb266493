/*
 * Collects every payment and exit callback in one list, in call order. A test can then compare the
 * whole sequence with a single assertEquals, and an empty list proves no callback came. Tests that
 * reuse one instance clear the list themselves.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import com.belsanex.cn.ganga.offline.helper.SFGameExitListener;
import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import java.util.ArrayList;
import java.util.List;

/** The payment SDK's listeners, as the tests hand them in: each call is kept as "kind:value". */
class RecordingListener implements SFIPayResultListener, SFGameExitListener {
    final List<String> calls = new ArrayList<>();

    @Override
    public void onSuccess(String result) {
        calls.add("success:" + result);
    }

    @Override
    public void onCanceled(String result) {
        calls.add("canceled:" + result);
    }

    @Override
    public void onFailed(String result) {
        calls.add("failed:" + result);
    }

    @Override
    public void onGameExit(boolean exit) {
        calls.add("exit:" + exit);
    }
}
