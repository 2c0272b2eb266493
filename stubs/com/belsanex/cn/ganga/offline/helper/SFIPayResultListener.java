// Stand-in for the offline payment SDK (not in the repo): told how a payment ended.
package com.belsanex.cn.ganga.offline.helper;

public interface SFIPayResultListener {
    void onSuccess(String result);

    void onCanceled(String result);

    void onFailed(String result);
}
