/*
 * Bridges the host framework's lifecycle hooks to the game-center SDK's Matrix entry points.
 * onInit must run first, with an Activity, because it initialises Matrix and records the context
 * that onDestroy later hands to Matrix.destroy. onExit stores the caller's listener and opens the
 * SDK exit screen. Its result comes back through ExitDispatcherCallback, which reaches the stored
 * exitListener via ExitDelayTask. The exit screen's orientation comes from the loaded
 * OfflineConfig mode, and onDestroy also clears PayAdapter's shared orientation flag.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.belsanex.cn.ganga.offline.basic.SFBasicAdapterBase;
import com.belsanex.cn.ganga.offline.helper.SFGameExitListener;

public final class BasicAdapter extends SFBasicAdapterBase {

    private Context appContext = null;
    /**
     * Package-visible so ExitDelayTask can call it; only onExit sets it, so the exit callback
     * depends on onExit having run first.
     */
    SFGameExitListener exitListener = null;

    private EmptyMatrixCallback callback = new EmptyMatrixCallback();
    private IDispatcherCallback exitCallback = new ExitDispatcherCallback(this);

    @Override
    public void showUI(Context context) {

    }

    @Override
    public void onExit(Context context, SFGameExitListener listener) {
        // A null listener skips the exit screen entirely, so nothing is launched and nothing is
        // reported.
        if (listener != null) {
            Log.e("sfwarning","on exit");
            exitListener = listener;
            // Mode 0 gives isVertical true; any other mode, for example 1, gives false.
            boolean isVertical = OfflineConfigManager.isZero(OfflineConfigManager.getInstance().loadConfig().mode);
            Log.e("sfwarning", "qihoo exit");
            Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", isVertical);
            bundle.putInt("function_code", 2050);
            bundle.putString("ui_background_pictrue", "");
            Intent intent = new Intent(context, ContainerActivity.class);
            intent.putExtras(bundle);
            Matrix.invokeActivity(context, intent, exitCallback);
        }
    }

    @Override
    public boolean isMusicEnabled(Context context) {
        return true;
    }

    @Override
    public void viewMoreGames(Context context) {

    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        appContext = context;
        // The cast requires the context given to onInit to be an Activity; callback ignores every
        // SDK notification.
        Matrix.init((Activity) context, callback);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Resets the static flag shared with PayAdapter, so a later session starts from false
        // until pay sets it again.
        PayAdapter.payScreenVertical = false;
        // Uses the context stored in onInit, not the one passed to this method.
        Matrix.destroy(appContext);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        Matrix.onPause((Activity)context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Matrix.onResume((Activity)context);
    }
}
