/*
 * Stores and loads lists of PersonalInfo in Hawk under string keys, with matching Chinese display
 * labels kept as public static strings beside those keys. A lazily built singleton captures the
 * application context. Every read or write first calls ensureHawkInit, so Hawk is set up with that
 * context on first use. Callers pick a key constant, save a whole list under it, and later read it
 * back, getting an empty list when nothing was stored there.
 */
package com.xh.xzsq.activity.personal;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.network.bean.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoCache {
    //个人信息收集清单
    private static volatile PersonalInfoCache instance = null;
    /**
     * Stays null until an instance is constructed, because only the constructor sets it;
     * ensureHawkInit needs it, which is why the instance methods are reached through getInstance.
     */
    private static Context appContext = null;
    /**
     * Each key names one stored list; renaming a key leaves any data saved under the old name
     * unreachable through this class.
     */
    public static String phoneUserInfoKey = "userinfo_phone";
    public static String thirdUserInfoKey = "userinfo_third";
    public static String systemLogKey = "system_log";
    public static String systemVersionKey = "system_version";
    public static String modelKey = "model";
    public static String packageInfoKey = "package_info";
    public static String androidIdKey = "AndroidID";
    public static String snKey = "SN";
    public static String clipboardKey = "clipboard";
    public static String ipInfoKey = "ip_info";
    public static String wifiStatusKey = "wifi_status";
    public static String screenDisplayKey = "screen_display";
    public static String oaidKey = "OAID";

    /**
     * Display labels in the same order as the keys above, for example phoneLoginLabel with
     * phoneUserInfoKey; this class itself never reads them.
     */
    public static String phoneLoginLabel = "手机号登录";
    public static String thirdLoginLabel = "三方登录";
    public static String systemLogTitle = "系统日志";
    public static String osVersionLabel = "操作系统版本";
    public static String modelLabel = "硬件型号(Model)";
    public static String appInstallInfoLabel = "App安装信息";
    public static String androidIdLabel = "AndroidID";
    public static String snLabel = "SN";
    public static String clipboardLabel = "剪切板";
    public static String loginIpLabel = "登录IP信息";
    public static String operatorLabel = "运营商";
    public static String resolutionLabel = "分辨率";
    public static String oaidLabel = "OAID";

    public PersonalInfoCache() {
        appContext = BaseApplication.getInstance();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static PersonalInfoCache getInstance() {
        if (instance == null) {
            synchronized (PersonalInfoCache.class) {
                if (instance == null) {
                    instance = new PersonalInfoCache();
                }
            }
        }
        return instance;
    }

    public List<PersonalInfo> getPersonalInfos(String key) {
        ensureHawkInit();
        // When Hawk's check on the key passes, the stored list is returned as is. Otherwise a new
        // empty ArrayList comes back, so a missing key gives an empty list rather than an error.
        if (Hawk.contains(key)) {
            return Hawk.get(key);
        }
        return new ArrayList<>();
    }

    public void savePersonalInfos(String key, List<PersonalInfo> personalInfos) {
        ensureHawkInit();
        // Replaces whatever list was already stored under the key; nothing is merged.
        Hawk.put(key, personalInfos);
    }

    public void ensureHawkInit(){
        // Setup runs only while Hawk reports it is not initialized, so after the first call each
        // get or save costs just this check.
        if (!Hawk.isBuilt()) {
            // Hawk is configured with MEDIUM encryption, a HawkBuilder helper built from the app
            // context, and logging set to NONE.
            Hawk.init(appContext)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSharedPrefStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }
}
