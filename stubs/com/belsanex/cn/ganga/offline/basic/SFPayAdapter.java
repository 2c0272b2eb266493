// Stand-in for the offline payment SDK (not in the repo): a channel's payment adapter.
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;

import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

public interface SFPayAdapter {
    void pay(Context context, String payPoint, SFIPayResultListener payListener);

    boolean recharge(Context context, String payPointId, int fee, String extraType, String extra, SFIPayResultListener listener);

    void showUI(Context context);

    byte[] call(Context ctx, byte[] data);

    void setPaid(Context context, String orderId);

    boolean isPaid(Context context, String orderId);
}
