/*
 * Process-wide values shared across screens: the install channel (filled from Utils.getAppChannel
 * at start-up and compared against channel names such as "oppo", "huawei" and "xiaomi2"), the
 * OAID kept as ChannelName, the ad track id kept as CurrentToken, and the developer/test mode
 * switches. They live only in memory and start empty/false on every launch.
 */
package com.xh.xzsq;

public class AppConstants {
    /**
     * The install channel; "" until BaseApplication.initSdks (or a screen that finds it empty)
     * copies Utils.getAppChannel into it, so equals checks never meet null.
     */
    public static String CachedAccount = "";
    /**
     * The OAID reported by the OAID callback.
     */
    public static String ChannelName = "";
    /**
     * The ad track id; computed once by AdUtils.getTrackId while it is still empty.
     */
    public static String CurrentToken = "";
    /**
     * Set from the developer switch in MineFragment; ApiRequest clears it after one use.
     */
    public static boolean IsDevMode = false;
    /**
     * Set while FuelBagActivity runs a test purchase and cleared when it ends.
     */
    public static boolean IsTestMode = false;
}
