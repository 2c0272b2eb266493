/*
 * Logo adapter that supplies no animation view: getAnimationView always returns null and never
 * calls the completion callback, whichever orientation is asked for.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.content.Context;
import android.view.View;

import com.belsanex.cn.ganga.offline.basic.SFAnimationCompleteCallback;
import com.belsanex.cn.ganga.offline.basic.SFILogoAdapter;

final
public class LogoAdapter implements SFILogoAdapter {

    @Override
    public View getAnimationView(Context context, boolean isVertical, SFAnimationCompleteCallback callback) {
        return null;
    }

}
