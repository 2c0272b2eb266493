// Stand-in for the offline payment SDK (not in the repo): the factory it loads a channel plug-in through.
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;

public interface SFIAdapterFactory {
    SFBasicAdapterBase createBasicAdapter(Context context, String data);

    SFILogoAdapter createLogoAdapter(Context context, String data);

    SFPayAdapter createPayAdapter(Context context, String data);

    int getType();

    long getId();
}
