// Stand-in for the offline payment SDK (not in the repo): a channel's logo animation adapter.
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;
import android.view.View;

public interface SFILogoAdapter {
    View getAnimationView(Context context, boolean isVertical, SFAnimationCompleteCallback callback);
}
