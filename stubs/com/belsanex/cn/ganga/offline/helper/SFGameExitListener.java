// Stand-in for the offline payment SDK (not in the repo): told whether the game exits.
package com.belsanex.cn.ganga.offline.helper;

public interface SFGameExitListener {
    void onGameExit(boolean exit);
}
