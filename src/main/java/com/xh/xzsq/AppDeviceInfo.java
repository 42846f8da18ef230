/*
 * Gathers app and device descriptors into one shared AppDeviceInfo whose public fields hold them
 * after init() runs; until then those fields are null, except signature and appKey, which start
 * empty. init() reads the package manager, Build, screen size and the stored device id. It also
 * appends brand, model and system version records to the PersonalInfoCache lists. The same object
 * also keeps a clock offset, set by setServerTime and read by getServerTime.
 */
package com.xh.xzsq;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.activity.personal.PersonalInfoCache;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.bean.PersonalInfo;
import com.xh.xzsq.utils.AppInfoUtils;
import com.xh.xzsq.utils.Utils;

import java.util.List;

public class AppDeviceInfo {
    private static AppDeviceInfo instance = null;
    public String platform;
    public String language;
    public String version;
    public String deviceInfo;
    public String channel;
    public String deviceId;
    public String userAgent;
    public String signature = "";
    public String appKey = "";

    /**
     * Returns the installed versionName of this package; if the package lookup throws
     * NameNotFoundException, the trace is printed and null is returned, so version can end up
     * null.
     */
    private String getVersionName() {
        String versionCode = null;
        try {
            String pkName = BaseApplication.getInstance().getPackageName();
            versionCode = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                    pkName, 0
            ).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, so values
     * written by init() stay visible to every later caller.
     */
    public static AppDeviceInfo getInstance() {
        if (instance == null) {
            instance = new AppDeviceInfo();
        }
        return instance;
    }

    public void init() {
        this.platform = "android";
        this.language = "zh_hans";
        this.version = getVersionName();

        String brand = Build.BRAND;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String systemVersion = Build.VERSION.RELEASE;
        // Joins the fields with "|" and the two screen measurements with "*", giving for example
        // "b|p|m|12|1080*2400".
        this.deviceInfo = brand + "|" + product + "|" + model + "|" + systemVersion + "|" +
                Utils.getScreenW(BaseApplication.getInstance()) + "*" + Utils.getScreenH(BaseApplication.getInstance());

        // A device id already saved by UserManager wins over a freshly computed one.
        if (UserManager.getInstance().hasSavedDeviceId()) {
            this.deviceId = UserManager.getInstance().savedDeviceId;
        } else {
            this.deviceId = Utils.getDeviceId(BaseApplication.getInstance());
        }

        this.userAgent = android.webkit.WebSettings.getDefaultUserAgent(BaseApplication.getInstance());

        //手机型号
        List<PersonalInfo> modelList = PersonalInfoCache.getInstance().getPersonalInfos(PersonalInfoCache.modelKey);
        // Every init() call loads the whole list under modelKey, appends two new entries (brand,
        // then model) and saves the list back, so repeated calls keep adding entries. Each entry's
        // time is formatted from epoch seconds, while timestamp holds epoch milliseconds as text.
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.time = TimeFormatter.formatTime("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        personalInfo.content = brand;
        personalInfo.timestamp = "" + System.currentTimeMillis();
        modelList.add(personalInfo);
        PersonalInfo personalInfo1 = new PersonalInfo();
        personalInfo1.time = TimeFormatter.formatTime("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        personalInfo1.content = model;
        personalInfo1.timestamp = "" + System.currentTimeMillis();
        modelList.add(personalInfo1);
        PersonalInfoCache.getInstance().savePersonalInfos(PersonalInfoCache.modelKey, modelList);


        // Appends one more entry under systemVersionKey in the same load, append and save way.
        List<PersonalInfo> systemVersionList = PersonalInfoCache.getInstance().getPersonalInfos(PersonalInfoCache.systemVersionKey);
        PersonalInfo systemVersion2 = new PersonalInfo();
        systemVersion2.time = TimeFormatter.formatTime("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        systemVersion2.content = systemVersion;
        systemVersion2.timestamp = "" + System.currentTimeMillis();
        systemVersionList.add(systemVersion2);
        PersonalInfoCache.getInstance().savePersonalInfos(PersonalInfoCache.systemVersionKey, systemVersionList);

        try {


            // Reads the channel from the app's manifest meta-data; if the lookup throws
            // NameNotFoundException, channel keeps its earlier value, which is null on the first
            // run.
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            this.channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Stores the package's SHA1 signing info with surrounding whitespace trimmed.
        this.signature = AppInfoUtils.getSingInfo(BaseApplication.getInstance(),
                BaseApplication.getInstance().getPackageName(), "SHA1").trim();

        this.appKey = "YOUR_APP_KEY";
    }

    /**
     * Both are in seconds and stay 0 until setServerTime is called.
     */
    private long timeOffset;
    private long timestamp;

    public long getServerTime() {
        return timeOffset + (System.currentTimeMillis() / 1000);
    }

    /**
     * Keeps servTime as given and stores servTime minus the local epoch seconds; getServerTime
     * adds that stored difference to the current local seconds.
     */
    public void setServerTime(long servTime) {
        this.timestamp = servTime;
        this.timeOffset = servTime - (System.currentTimeMillis() / 1000);
    }

    /**
     * Returns the raw value last passed to setServerTime, or 0 if it was never called.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String timestampText;
}
