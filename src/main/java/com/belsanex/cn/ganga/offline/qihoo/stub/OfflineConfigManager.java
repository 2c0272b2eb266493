/*
 * Loads the offline pay configuration once from a packaged resource and keeps it in static fields
 * for the rest of the process. loadConfig reads the whole resource into a buffer. parseConfig
 * unscrambles it with SFUtilsInterface.d, checks a magic number, then reads the header fields and
 * the product list in a fixed order. The singleton instance also carries mutable state shared with
 * other classes: payType, set while parsing, and roleInfo, filled by SFExtendAdapter or by
 * PayAdapter defaults and read when building a pay request.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.util.Log;

import com.belsanex.cn.ganga.offline.basic.IPR;
import com.belsanex.cn.ganga.offline.basic.IPW;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

import java.io.InputStream;
import java.util.HashMap;

public class OfflineConfigManager {

    private static OfflineConfigManager instance = null;
    /**
     * Static, so every caller shares the parsed config, and getConfig returns null until
     * loadConfig has succeeded.
     */
    private static OfflineConfig config = null;
    public int payType = 0 ;
    public HashMap roleInfo = null;

    private OfflineConfigManager() {

    }

    public static OfflineConfigManager getInstance() {
        if(instance == null) {
            instance = new OfflineConfigManager();
        }
        return instance;
    }

    public final OfflineConfig loadConfig() {
        // Only a load that has not yet succeeded reads the resource; after a success the cached
        // object is returned, and after a failure config stays null, so the next call tries again.
        if(config == null) {
            // Get Input Stream
            try (InputStream is = OfflineConfigManager.class.getResourceAsStream(String.valueOf(SFUtilsInterface.ba()) + SFUtilsInterface.cc() + "_qihoo_" + "offline_untilmate_new" + ".data")) {
                IPW pw = SFUtilsInterface.iw();
                byte buffer[] = new byte[4096];
                int read;
                // Read Data
                while ((read = is.read(buffer, 0, buffer.length)) >= 0) {
                    if (read > 0) {
                        pw.write(buffer, 0, read);
                    }
                }
                // parseConfig assigns config before it can fail, so it is reset here to keep a
                // half-filled object from being cached.
                if (!parseConfig(pw.toByteArray())) {
                    config = null;
                }
            } catch (Throwable e) {
                // Avoid Exception
                return null;
            }
        }
        return config;
    }

    /**
     * Parses the scrambled config data.
     */
    private boolean parseConfig(byte []data) {
        try {
            config = new OfflineConfig();
            data = SFUtilsInterface.d(data, 7);

            IPR pr = SFUtilsInterface.ir(data);
            // The first four bytes must equal SFUtilsInterface.m(); otherwise the data is rejected
            // before any other field is read.
            int magic = (int)pr.readU32();

            if(magic != SFUtilsInterface.m()) {
                return false;
            }
            // 跳过未使用的字段
            pr.readUTF8AsStringWithLength(2);
            pr.readUTF8AsStringWithLength(2);
            pr.readUTF8AsStringWithLength(2);
            pr.readUTF8AsStringWithLength(2);
            pr.readUTF8AsStringWithLength(2);
            config.appName = pr.readUTF8AsStringWithLength(2);// String
            // The field order is fixed: rate, payType and mode are one unsigned byte each, so each
            // ranges from 0 to 255.
            config.rate = pr.readU8();
            payType = pr.readU8();
            config.mode = pr.readU8();
            config.coinName = pr.readUTF8AsStringWithLength(2);
            Log.e("ganga","coinName:"+config.coinName);
            // The product count is an unsigned 16-bit value, so a file lists at most 65535
            // products.
            final int size = pr.readU16();
            Log.e("ganga","count:"+size);

            for(int i = 0; i < size; i++) {
                final ProductEntry product = new ProductEntry();
                product.id = pr.readU16();
                // The amount is stored as text; a non-numeric value makes Long.valueOf throw,
                // which fails the whole parse, so no partial product list is kept.
                product.amount = Long.valueOf(pr.readUTF8AsStringWithLength(2));// Long
                product.productName = pr.readUTF8AsStringWithLength(2);// String
                product.productCode = pr.readUTF8AsStringWithLength(2);// String
                product.productCount = pr.readU16();
                config.products.add(product);
            }

        } catch (Throwable e) {
            // Avoid any exception
            return false;
        }

        return true;
    }

    public static OfflineConfig getConfig() {
        return config;
    }

    /**
     * Turns OfflineConfig.mode into an orientation flag: mode 0 gives true, and every other mode
     * gives false.
     */
    public static boolean isZero(int code) {
        return code == 0;
    }

}
