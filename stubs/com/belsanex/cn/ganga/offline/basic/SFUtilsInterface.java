// Stand-in for the offline payment SDK's utilities (not in the repo). Byte reading and writing are real;
// d() decodes nothing, and up() only logs, since the SDK's server is not rebuilt.
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SFUtilsInterface {
    /** The records kept for upload by a(); a test reads them. */
    public static final List<byte[]> records = new ArrayList<>();

    private static final long INSTALL_ID = new Random().nextLong();

    public static IPW iw() {
        return new IPW();
    }

    public static IPR ir(byte[] data) {
        return new IPR(data);
    }

    /** The folder of the SDK's data files on the class path. */
    public static String ba() {
        return "/offline/";
    }

    /** The prefix of the SDK's data file names. */
    public static String cc() {
        return "channel";
    }

    /** The magic number a config file starts with. */
    public static int m() {
        return 0x0FF1C0DE;
    }

    /** The SDK's descrambling: the stand-in decodes nothing. */
    public static byte[] d(byte[] data, int key) {
        return data;
    }

    /** The SDK's paying flag: nothing in the stand-in reads it. */
    public static void sp(boolean flag) {
    }

    /** The channel id kept for an adapter class: the stand-in has one channel. */
    public static int gv(String adapterClass) {
        return 1;
    }

    /** The channel data kept for an adapter class. */
    public static String gc(String adapterClass) {
        return "local";
    }

    /** This install's id, one per run. */
    public static long gi() {
        return INSTALL_ID;
    }

    public static void a(byte[] record, int length) {
        records.add(Arrays.copyOf(record, length));
    }

    public static void up(Context context) {
        Log.d("SFUtilsInterface", records.size() + " record(s) kept for upload");
    }

    /** A channel id text {XXXXXXXX-XXXXXXXX} as the long of its 16 hex digits. */
    public static long pl(String text) {
        return Long.parseUnsignedLong(text.replaceAll("[{}-]", ""), 16);
    }
}
