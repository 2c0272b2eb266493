/*
 * Receives the 360 game center SDK's payment result as a JSON string and routes its error_code to
 * the shared PayAdapter. Depending on the code, it shows a toast, calls the adapter's payListener
 * and saves a record through saveRecord. The adapter is passed in at construction and is used only
 * for its context, payListener and saveRecord.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class QihooPayCallback implements IDispatcherCallback {
    private PayAdapter payManager;

    QihooPayCallback(PayAdapter pm) {
        payManager = pm;
    }

    @Override
    public final void onFinished(String data) {
        Log.d("360", "mPayCallback, data is " + data);
        // Called before parsing, so it still runs when the JSON is malformed and every case is
        // skipped.
        SFUtilsInterface.sp(false);
        try {
            JSONObject jsonRes = new JSONObject(data);
            // getInt throws JSONException when error_code is missing or not numeric, so
            // payListener hears nothing and only a stack trace is printed.
            switch (jsonRes.getInt("error_code")) {
                case 0:
                    // 支付成功
                    Toast.makeText(payManager.context, "支付成功", Toast.LENGTH_SHORT).show();
                    Log.e("360", "支付成功");
                    payManager.payListener.onSuccess("SUCCESS");
                    // Only success saves code 0; cancel, failure and in-progress all save 0xFFFF.
                    payManager.saveRecord(0, "支付成功");
                    SFUtilsInterface.sp(false);
                    break;
                case -1:
                    // 支付取消
                    Toast.makeText(payManager.context, "支付取消", Toast.LENGTH_SHORT).show();
                    Log.e("360", "支付取消");
                    payManager.payListener.onCanceled("CANCLE");
                    payManager.saveRecord(0xFFFF, "支付取消");
                    SFUtilsInterface.sp(false);
                    break;
                case 1:
                    // 支付失败
                    Toast.makeText(payManager.context, "支付失败", Toast.LENGTH_SHORT).show();
                    Log.e("360", "支付失败");
                    payManager.payListener.onFailed("FAILED");
                    payManager.saveRecord(0xFFFF, "支付失败");
                    SFUtilsInterface.sp(false);
                    break;
                // In-progress (-2) gives payListener no result and skips the second sp call.
                case -2:
                    // 支付进行中
                    Toast.makeText(payManager.context, "正在进行", Toast.LENGTH_SHORT).show();
                    Log.e("360", "正在进行");
                    payManager.saveRecord(0xFFFF, "正在进行");
                    break;
                // The codes 4009911 and 4010201 fail with a specific reason instead of FAILED, and
                // save no record and show no toast.
                case 4009911:
                    payManager.payListener.onFailed("QT失效");
                    SFUtilsInterface.sp(false);
                    break;
                case 4010201:
                    payManager.payListener.onFailed("access_token失效");
                    SFUtilsInterface.sp(false);
                    break;
                // Any other code, for example 5, reports FAILED with no toast and no saved record.
                default:
                    payManager.payListener.onFailed("FAILED");
                    SFUtilsInterface.sp(false);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
