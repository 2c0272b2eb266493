/*
 * Plain holder that OfflineConfigManager.parseConfig fills from the packaged data file; products
 * holds ProductEntry items in file order.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import java.util.ArrayList;
import java.util.List;

public final class OfflineConfig {

    public int rate = 0;

    /**
     * 屏幕方向配置，
     * 为0时以 screen_orientation=true 调起界面
     */
    public int mode = 0;

    /**
     * 游戏币名称
     */
    public String coinName = null;

    public String appName = null;

    public List products = new ArrayList();
}
