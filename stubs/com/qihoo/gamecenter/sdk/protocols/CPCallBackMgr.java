// Stand-in for the 360 game-centre SDK (not in the repo): holds the callback type Matrix.init takes.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int type, String jsonRes);
    }
}
