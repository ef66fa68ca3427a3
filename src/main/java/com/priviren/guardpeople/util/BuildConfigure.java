/*
 * Holds build-time flags and resolves the app's distribution channel. getFrom reads an integer
 * CHANNEL entry from the application's manifest meta-data and caches it in the static CHANNEL
 * field. getCH and getSubCH then use that number as an index into two parallel string tables.
 * Until getFrom has stored a valid number, CHANNEL equals INVALID_CHANNEL and both lookups return
 * an empty string, so getFrom must run first for them to give real values.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 这类主要是统计和打通用的一些参数
 */
public class BuildConfigure {
    /**
     * app 调试状态
     */
    public final static boolean DEBUG = true;

    /**
     * 是否发送短信
     */
    public final static boolean SEND_MESSAGE = true;

    /**
     * 是否有推荐的应用
     */
    public final static boolean WITH_RECOMMAND_APP = true;

    /**
     * 手机app 渠道，用于统计和打通
     * <p/>
     * 无效渠道值确定为 -1
     */
    public static int INVALID_CHANNEL = -1;
    /**
     * Starts as the invalid marker and is overwritten by getFrom. It is public and non-final, so
     * any other code can also change the index that the two lookups use.
     */
    public static int CHANNEL = INVALID_CHANNEL;

    /**
     * 渠道字符串常量 ：Channel 的值和 CHANNEL_STRINGS 中的字符串一一对应
     */
    private static String[] CHANNEL_STRINGS = {"", "014002M", "014095W", "0146851", "014002N", "0146912", "014000C",
            "014698C", "0146994", "0146665", "0146674", "0146684", "0146694", "0146704", "0146724", "0146734",
            "0146744", "0146784", "014652D", "0146837", "0140962", "0146911", "0146754", "0146775", "0146924",
            "0146934", "0146944", "0146764", "0147005", "0146954", "0146913", "0146914", "0146915", "0146904",
            "0146958", "0147012", "014095H", "0146851", "0146851", "0146851", "0146851", "0146851", "0146851",
            "0146851", "0146851", "0146851", "014698C", "014698C", "014698C", "014698C", "0146864", "0146864",
            "0146864", "0146864", "0146864", "0146794", "0146794", "0146794", "0146794", "0146794", "0146794",
            "0146794", "0146794", "0147064", "0147064", "0147064", "0147064", "0147064", "0147064", "0147064",
            "0147064", "0147064", "0147064", "0147084", "0147084", "0147084", "0147084", "0147084", "0147044",
            "0147044", "0147044", "0147044", "0147044", "0147044", "0147044", "0147044", "0147044", "0147044",
            "0146851", "0146851", "0146851", "0146851", "0146851", "0147012", "0147092", "0147092", "0147092",
            "0146916", "0146851", "0146851", "0146851", "0146851", "0146851", "0146851", "0146851", "0146851",
            "0146851", "0146851", "0146884", "0146884", "0146884", "0147044", "0147044", "0147044", "0147044",
            "0147044", "0147044", "0147044", "0147044", "0147044", "0147044", "0147012", "0147012", "0146917",
            "0146994", "0146994", "0147012", "0147012", "0147012", "0147012", "0147074", "0147144", "0147144",
            "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144",
            "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144", "0147144",
            "0146724", "0147134", "0146918", "0146851", "0146851", "0146851", "0146851", "0146851", "0146916",
            "0147064", "0147064", "0147064", "0147064", "0147064", "0147064", "0147064", "0147064", "0147064",
            "0147064", "0146916", "0147114", "014002S", "0146916", "014656F", "014656F", "0147154", "0146851",
            "0146916", "0147164", "0147164", "0147164", "0147184", "0147184", "0147184", "0147184", "0147184",
            "0147184", "0147184", "0147184", "0147184", "0147184", "0147184", "0147184", "0147184", "0147184",
            "0147184", "0147214", "0147214", "0147214", "0147214", "0147214", "0147224", "0147234", "0147234",
            "0147234", "0147244", "0147244", "0147244", "0147244", "0147244", "0147244", "0147244", "0147244",
            "0146719", "0146719", "0146719", "0146719", "0146719", "0146719", "0146719", "0146719", "0146719",
            "0146719", "0146619", "0146974", "0147052", "0147254"};

    /**
     * 下级渠道字符串 ：Channel 的值和 SUB_CHANNEL_STRINGS 中的字符串一一对应
     */
    private static String[] SUB_CHANNEL_STRINGS = {"", "", "", "fz01", "", "", "", "bd01", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "fz02", "fz03",
            "fz04", "fz05", "fz06", "fz07", "fz08", "fz09", "fz10", "bd02", "bd03", "bd04", "bd05", "yh01", "yh02",
            "yh03", "yh04", "yh05", "3g01", "3g02", "3g03", "3g04", "3g05", "3g06", "3g07", "3g08", "hs01", "hs02",
            "hs03", "hs04", "hs05", "hs06", "hs07", "hs08", "hs09", "hs10", "jj01", "jj02", "jj03", "jj04", "jj05",
            "jz01", "jz02", "jz03", "jz04", "jz05", "jz06", "jz07", "jz08", "jz09", "jz10", "fz11", "fz12", "fz13",
            "fz14", "fz15", "kz01", "wx01", "wx02", "wx03", "tt01", "fz16", "fz17", "fz18", "fz19", "fz20", "fz21",
            "fz22", "fz23", "fz24", "fz25", "zx01", "zx02", "zx03", "jz11", "jz12", "jz13", "jz14", "jz15", "jz16",
            "jz17", "jz18", "jz19", "jz20", "kz02", "kz03", "", "ly01", "ly02", "kz04", "kz05", "kz06", "kz07", "",
            "zr01", "zr02", "zr03", "zr04", "zr05", "zr06", "zr07", "zr08", "zr09", "zr10", "zr11", "zr12", "zr13",
            "zr14", "zr15", "zr16", "zr17", "zr18", "zr19", "zr20", "my01", "tt01", "", "fz26", "fz27", "fz28", "fz29",
            "fz30", "ss01", "hs11", "hs12", "hs13", "hs14", "hs15", "hs16", "hs17", "hs18", "hs19", "hs20", "gd01", "",
            "", "bf01", "uc01", "uc02", "", "", "wd01", "cm01", "cm02", "cm03", "jb01", "jb02", "jb03", "jb04", "jb05",
            "jb06", "jb07", "jb08", "jb09", "jb10", "jb11", "jb12", "jb13", "jb14", "jb15", "ht01", "ht02", "ht03",
            "ht04", "ht05", "sx01", "fb01", "fb02", "fb03", "ml01", "ml02", "ml03", "ml04", "ml05", "ml06", "ml07",
            "ml08", "wd01", "wd02", "wd03", "wd04", "wd05", "wd06", "wd07", "wd08", "wd09", "wd10", "sz01", "", "", ""};

    /**
     * On the first successful call the manifest meta-data is read and the value cached, so later
     * calls skip the PackageManager. If the meta-data bundle is absent or the package lookup
     * throws, "-1" is returned and CHANNEL stays at -1, so the next call tries again.
     */
    public static String getFrom(Context context) {
        if (CHANNEL == INVALID_CHANNEL) {
            try {
                ApplicationInfo appinfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appinfo != null && appinfo.metaData != null) {
                    // The meta-data value has to be an integer in the manifest for this cast, and
                    // the cached number becomes the index used by getCH and getSubCH.
                    CHANNEL = (Integer) appinfo.metaData.get("CHANNEL");
                    return String.valueOf(CHANNEL);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return "-1";
        }

        return String.valueOf(CHANNEL);
    }

    /**
     * 获取渠道对应的字符串
     */
    public static String getCH() {
        // Index 0 holds an empty string in both tables, so channel 0 returns the same as the
        // invalid case. Any number below -1, or at or beyond the table length, makes the array
        // access throw ArrayIndexOutOfBoundsException.
        if (CHANNEL == INVALID_CHANNEL)
            return "";
        return CHANNEL_STRINGS[CHANNEL];
    }

    /**
     * 获取 subCH ， 下级渠道字符串
     */
    public static String getSubCH() {
        if (CHANNEL == INVALID_CHANNEL)
            return "";
        // Reads the lower-level table at the same index as getCH, so both tables must keep the
        // same order for a channel's pair of strings to stay matched.
        return SUB_CHANNEL_STRINGS[CHANNEL];
    }
}
