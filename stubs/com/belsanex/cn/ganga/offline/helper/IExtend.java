// Stand-in for the offline payment SDK (not in the repo): the channel's extension call.
package com.belsanex.cn.ganga.offline.helper;

import android.content.Context;

import java.util.Map;

public interface IExtend {
    String extend(Context context, String data, Map params);
}
