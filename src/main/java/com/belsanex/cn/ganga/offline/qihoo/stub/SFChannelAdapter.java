/*
 * Factory the framework uses to obtain this channel's adapters. Each create method builds its
 * adapter on the first call and returns the same instance afterwards, ignoring the context and
 * data arguments. A constructor failure is caught and yields null, so the next call tries again.
 * getType reports a fixed 1, and getId derives a long from the embedded byte array through
 * SFUtilsInterface.pl.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.content.Context;

import com.belsanex.cn.ganga.offline.basic.SFIAdapterFactory;
import com.belsanex.cn.ganga.offline.basic.SFILogoAdapter;
import com.belsanex.cn.ganga.offline.basic.SFPayAdapter;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

public class SFChannelAdapter implements SFIAdapterFactory {

    private static final byte[] id = {123, 68, 67, 48, 49, 69, 51,
            69, 69, 45, 66, 51, 54, 51, 68, 66, 68, 48, 125};

    private LogoAdapter logoAdapter = null;
    private PayAdapter payAdapter = null;
    private BasicAdapter basicAdapter = null;

    @Override
    public BasicAdapter createBasicAdapter(Context context, String data) {
        try {
            if (basicAdapter == null) {
                basicAdapter = new BasicAdapter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            basicAdapter = null;
        }
        return basicAdapter;
    }

    @Override
    public SFILogoAdapter createLogoAdapter(Context context, String data) {
        try {
            if (logoAdapter == null) {
                logoAdapter = new LogoAdapter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            logoAdapter = null;
        }
        return logoAdapter;
    }

    @Override
    public SFPayAdapter createPayAdapter(Context context, String data) {
        try {
            if (payAdapter == null) {
                payAdapter = new PayAdapter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            payAdapter = null;
        }
        return payAdapter;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public long getId() {
        // The bytes are turned into a String with the platform default charset on every call, so
        // the id is recomputed each time rather than cached.
        return SFUtilsInterface.pl(new String(id));
    }


}
