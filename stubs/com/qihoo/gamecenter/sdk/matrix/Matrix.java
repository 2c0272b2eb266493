// Stand-in for the 360 game-centre SDK (not in the repo). The lifecycle and stat calls only log what they
// were given; invokeActivity and execute open the 360 screen's intent and answer at once, as that screen would.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.UUID;

public class Matrix {
    private static final String TAG = "Matrix";

    /** The answer the next opened screen gives in place of its own; only a test sets it. */
    public static String nextAnswer = null;

    public static void init(Activity activity, CPCallBackMgr.MatrixCallBack callback) {
        Log.d(TAG, "init " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void destroy(Context context) {
        Log.d(TAG, "destroy " + context);
    }

    public static void statEventInfo(Context context, HashMap eventParams) {
        Log.d(TAG, "statEventInfo " + eventParams);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        open(context, intent, callback);
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        open(context, intent, callback);
    }

    private static void open(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        if (callback != null) {
            String answer = nextAnswer != null ? nextAnswer : answerOf(intent.getIntExtra("function_code", 0));
            nextAnswer = null;
            callback.onFinished(answer);
        }
    }

    private static String answerOf(int functionCode) {
        switch (functionCode) {
            case 257: // sign-in: signed in
                return "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}";
            case 2050: // exit: the player confirms
                return "{\"which\":1}";
            default: // payment: unpaid
                return "{\"error_code\":-1}";
        }
    }
}
