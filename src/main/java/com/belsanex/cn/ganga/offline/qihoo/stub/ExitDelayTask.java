/*
 * Runnable posted by ExitDispatcherCallback that calls BasicAdapter's stored exit listener with
 * true.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

final
class ExitDelayTask implements Runnable {
    ExitDelayTask(ExitDispatcherCallback callback) {
        this.owner = callback;
    }

    private ExitDispatcherCallback owner;
    @Override
    public final void run() {
        owner.basicAdapter.exitListener.onGameExit(true);
    }
}
