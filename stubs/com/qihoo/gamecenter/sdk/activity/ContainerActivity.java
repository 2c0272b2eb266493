// Stand-in for the 360 game-centre SDK (not in the repo): the screen its sign-in, pay and exit pages open in.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
