/*
 * Bootstraps process-wide services and tracks which activities are running. onCreate does only
 * light setup: logging, lifecycle registration, screen adaptation, analytics pre-init, the
 * database and the screen width. initSdks must be called separately to set up the remaining SDKs,
 * storage, the HTTP client and the shared app config. initAppConfig fills a BaseConfig, hands it
 * to AppSession and asks for the OAID asynchronously; the callback stores the OAID, then
 * startAppConvert waits for the Android ID and setupDeviceId pushes both IDs into the device info,
 * tracker and SDK initializer. Lifecycle callbacks keep a stack and a count of started activities,
 * which drive foreground checks, the background timer and ad-config refresh.
 */
package com.xh.xzsq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hjq.toast.Toaster;
import com.mingyang.common.AppSession;
import com.mingyang.common.bean.BaseConfig;
import com.mingyang.common.utils.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.snowplowanalytics.snowplow.Snowplow;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xh.baseutils.utils.Md5Utils;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.activity.SplashActivity;
import com.xh.xzsq.activity.personal.PersonalInfoCache;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.network.bean.PersonalInfo;
import com.xh.xzsq.network.rxhttp.RxHttpConfig;
import com.xh.xzsq.utils.AdUtils;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.GlideImageLoader;
import com.xh.xzsq.utils.GravityEngineHelper;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.HookUtil;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.Param;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.rxjava3.functions.Consumer;
import host.DialogHost;
import log.DebugLog;
import screen.ScreenUtils;
import sdkconfig.InitConfig;
import sdkinit.SdkInitializer;

/**
 * Registers itself as the lifecycle listener, so activity tracking lives in the same object as the
 * SDK setup.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, DialogHost {
    /**
     * Set by the constructor, so it points at the framework-created application once the process
     * has started.
     */
    private static BaseApplication instance;
    /**
     * Assigned in onCreate; it is null before that runs.
     */
    public static Context appContext;
    /**
     * Width in pixels, read once in onCreate and not updated anywhere in this class.
     */
    public static int screenWidth;



    /**
     * Activities are pushed in onActivityStarted and removed only in onActivityDestroyed. An
     * activity started again after a stop is not pushed again, so it appears at most once.
     */
    private Stack<Activity> activityStack = new Stack<>();
    /**
     * The most recently started activity, or null when that activity is the splash screen.
     */
    public static Activity currentActivity;
    public static String extraInfo;
    /**
     * Consumed by the next onActivityStarted, which reloads the ad config once and then clears the
     * flag.
     */
    private boolean needRefresh = false;
    /**
     * Cleared when the background timer is scheduled and set by BackgroundStopTask once the delay
     * passes with no activity started.
     */
    private boolean timeoutReached = false;
    /**
     * Incremented on start and decremented on stop, so a value above zero means at least one
     * activity is visible.
     */
    private int activeActivityCount = 0;
    /**
     * A cancelled java.util.Timer cannot schedule again, so every start cancels it and sets it to
     * null, and the stop path builds a new one.
     */
    private Timer backgroundTimer = new Timer();

    public BaseApplication() {
        instance = this;
    }

    public boolean isAppForeground() {
        return activeActivityCount > 0;
    }

    /**
     * Counts how many times startAppConvert has waited for the Android ID. It stops retrying at 10
     * and is not reset in this class.
     */
    int convertRetryCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Toaster.init(this);
        Toaster.setDebugMode(false);
        DebugLog.init(false, "KLog");
        // Registered before any activity exists, so the first onActivityStarted is counted and the
        // foreground count stays balanced.
        registerActivityLifecycleCallbacks(this);

        // The adapt listener must be installed before the first activity is laid out.
        initAutoSize();
        // Only pre-initialisation here; the full analytics init happens later through Utils.UMInit
        // in initSdks.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());

        AppDatabase.initialize(this);
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    //需要初始化的sdk
    public void initSdks() {
        // Not called from onCreate, so whoever calls it controls when these SDKs start.
        // initAppConfig runs last, after storage and the HTTP client are configured.
        HookUtil.initProvider(this);

        AutoSize.checkAndInit(this);
        AppConstants.CachedAccount = Utils.getAppChannel();
        Utils.setRefreshHeaderAndFooter();
        Utils.UMInit(appContext);
        Unicorn.config(this, "YOUR_QIYU_APP_KEY", createYsfOptions(), new GlideImageLoader(this));
        MMKV.initialize(this);
        // Hawk is backed by SharedPreferences with medium encryption and logging turned off.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM).setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.NONE).build();
        initRxHttp();
        initAppConfig();
    }

    /**
     * Builds the customer-service SDK options with a default status-bar notification config and an
     * event factory.
     */
    private YSFOptions createYsfOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                // Only event type 5 gets a CustomEvent; every other type returns null, so no
                // custom handler is supplied for it.
                if (eventType == 5) {
                    return new CustomEvent(BaseApplication.getInstance());
                }
                return null;
            }
        };
        return options;
    }

    /**
     * Sets the base URL, debug flags, a response cache and a parameter hook that applies to every
     * request.
     */
    private void initRxHttp() {
        //初始化
        RxHttpConfig.routeImageLoads(this);
        RxHttpPlugins.init(RxHttpConfig.getBaseUrl()).setDebug(
                false,
                true,
                2
        ).setCache(
                new File(CommonConfig.getCachePath()),//指定缓存路径
                1024 * 500,//指定缓存大小
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE//指定缓存模式
        )
                //添加公共参数
                .setOnParamAssembly(new Consumer<Param<?>>() {
                    @Override
                    public void accept(Param<?> iRequest) {
                        // Runs per request, so getBaseParam is evaluated fresh each time instead
                        // of once at init.
                        iRequest.add("base", RxHttpConfig.getBaseParam());
                    }
                });
    }

    /**
     * Collects device and user fields into a BaseConfig, starts AppSession with it, then starts
     * the OAID chain that leads to setupDeviceId.
     */
    private void initAppConfig() {
        AppDeviceInfo.getInstance().init();
        BaseConfig baseConfig = new BaseConfig();
        baseConfig.setSha1(AppDeviceInfo.getInstance().signature);
        baseConfig.setDf(Utils.getAppChannel());
        UserManager.load();
        baseConfig.setUserid(UserManager.userId);
        UserManager.load();
        baseConfig.setSid(UserManager.sid);
        baseConfig.setDeviceid(AppDeviceInfo.getInstance().deviceId);
        baseConfig.setOsid(AppDeviceInfo.getInstance().platform);
        baseConfig.setLg(AppDeviceInfo.getInstance().language);
        baseConfig.setVersion(AppDeviceInfo.getInstance().version);
        baseConfig.setUa(AppDeviceInfo.getInstance().deviceInfo);
        // Network type, IMEI, IP and IDFA are fixed values here rather than read from the device.
        baseConfig.setAp("wifi");
        baseConfig.setAppid("aixzsq");
        baseConfig.setUag(AppDeviceInfo.getInstance().userAgent);
        baseConfig.setImei("");
        baseConfig.setIp("");
        baseConfig.setIdfa("");
        baseConfig.setDebug(false);
        try {
            // The track ID is computed only when CurrentToken is empty, so later calls reuse the
            // first value.
            if (StringUtil.isEmpty(AppConstants.CurrentToken)) {
                AppConstants.CurrentToken = AdUtils.getTrackId("com.xh.xzsq");
            }
            baseConfig.setTrackId(AppConstants.CurrentToken);
        } catch (Exception e) {
            // If getTrackId throws, the trackId field stays unset and setup continues.
            DebugLog.d(e.getMessage());
        }
        baseConfig.setAdUrl(ConfigManager.getInstance().getAdUrl());

        // The session must be initialised before requestOaid, which is called on the same
        // instance.
        AppSession.getInstance().init("aixzsq", baseConfig);
        // The callback runs asynchronously. An empty OAID is not saved and shortOaid stays
        // unchanged, but startAppConvert and the tracker init still run.
        AppSession.getInstance().requestOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid1) {
                oaid = oaid1;

                AppConstants.ChannelName = oaid;
                DebugLog.d("oaid:: " + oaid1);
                if (!StringUtil.isEmpty(oaid)) {
                    saveOaidRecord();
                }
                startAppConvert();
                AppSession.getInstance().initTracker("appTracker", false);
            }
        });
        baseConfig.setAndroidid(Utils.getAndroidId());
        // The MD5 is stored only for a non-empty Android ID; otherwise an empty string is used.
        if (StringUtil.isEmpty(Utils.getAndroidId())) {
            baseConfig.setAndroididmd5("");
        } else {
            baseConfig.setAndroididmd5(Md5Utils.md5(Utils.getAndroidId()));
        }
        try {
            // Missing device info after init, or any exception here, triggers restartApp, which
            // kills the process before the Gravity SDK setup can run.
            if (AppSession.getInstance().getDeviceInfo() == null) {
                BaseApplication.getInstance().restartApp();
            }
            GravityEngineHelper.initGravityEngineSDK(this, false);
        } catch (Exception e) {
            BaseApplication.getInstance().restartApp();
        }


    }

    //保存 oaid 记录
    private void saveOaidRecord() {
        // Appends one entry to the cached OAID history, so each call adds a record even when the
        // OAID has not changed.
        List<PersonalInfo> persons = PersonalInfoCache.getInstance().getPersonalInfos(PersonalInfoCache.oaidLabel);
        PersonalInfo personalInfo = new PersonalInfo();
        // Passes the current time in seconds, as a string, for the human-readable field, while
        // timestamp keeps milliseconds.
        String time = TimeFormatter.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        personalInfo.time = time;
        personalInfo.content = oaid;
        personalInfo.timestamp = System.currentTimeMillis() + "";
        persons.add(personalInfo);
        PersonalInfoCache.getInstance().savePersonalInfos(PersonalInfoCache.oaidLabel, persons);
        if (!StringUtil.isEmpty(oaid)) {
            //oaid 超过50位时用md5缩短
            if (oaid.length() > 50) {
                shortOaid = Md5Utils.md5(oaid);
            } else {
                shortOaid = oaid;
            }
        }
    }

    /**
     * Returns the framework-created instance once the constructor has run.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Runs before super.attachBaseContext. A failure is only printed, so attaching still
            // goes ahead.
            HookUtil.attachContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(base);
    }

    /**
     * Written by the OAID callback and read lazily by provideOaid, so the SDK provider sees
     * whatever value is current when it asks.
     */
    private static String oaid;
    private static String shortOaid;

    /**
     * Logs the ID and returns it unchanged; it exists to feed the SDK's Android ID provider.
     */
    private static String provideAndroidId(String androidId) {
        DebugLog.d("setCustomAndroidIDCallback Utils.getAndroidId() = " + androidId);
        return androidId;
    }

    private static String provideOaid() {
        DebugLog.d("setCustomOaidCallback oaid = " + oaid);
        return oaid;
    }

    /**
     * Any exception, such as device info not yet set, yields "-1" instead of throwing.
     */
    public static String getOaid2() {
        try {
            return AppSession.getInstance().getDeviceInfo().getOaid();
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
            return "-1";
        }
    }

    /**
     * Null until saveOaidRecord has run with a non-empty OAID.
     */
    public static String getShortOaid() {
        return shortOaid;
    }

    /**
     * Writes the Android ID and its MD5 into the session device info, publishes the device info as
     * JSON to the tracker, and informs the Gravity helper. It then initialises the SDK with OAID
     * support on and Android ID support off.
     */
    private static void setupDeviceId(String deviceId) {
        try {
            AppSession.getInstance().getDeviceInfo().setAndroidid(deviceId);
            if (StringUtils.isValid(deviceId)) {
                AppSession.getInstance().getDeviceInfo().setAndroididmd5(Md5Utils.md5(deviceId));
            }
            // The tracker name must match the one passed to initTracker in the OAID callback;
            // otherwise only an error is logged.
            if (Snowplow.getTracker("appTracker") != null) {
                Snowplow.getTracker("appTracker").setAppId(GsonUtils.beanToJson(AppSession.getInstance().getDeviceInfo()));
            } else {
                DebugLog.e("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
            }
            GravityEngineHelper.initDeviceIdId(deviceId);
        } catch (Exception e) {
            // Any failure is rethrown unchecked and ends this step before the SDK init below runs.
            throw new RuntimeException(e);
        }

        InitConfig config = new InitConfig();
        config.setOaidSupported(true);
        config.setAndroidIdSupported(false);
        config.setPrivacyCompliant(true);
        config.setAutoInit(true);
        // The OAID lambda reads the static field when the SDK calls it, while the Android ID
        // lambda captures deviceId as it was at this call.
        config.setOaidProvider(() -> provideOaid());
        config.setAndroidIdProvider(() -> provideAndroidId(deviceId));
        SdkInitializer.INSTANCE.init(BaseApplication.getInstance(), config);
    }


    private void startAppConvert() {
        DebugLog.d("initAppConvert" + Thread.currentThread().getName());
        String androidId = Utils.getAndroidId();
        // While the ID is empty, this re-posts itself every 100 ms, up to 10 times (about one
        // second). After that it continues with the empty ID. Example: if the ID shows up on the
        // third check, convertRetryCount ends at 2.
        if (StringUtils.isEmpty(androidId)) {
            // androidId 尚未就绪时最多重试10次
            if (convertRetryCount < 10) {
                convertRetryCount++;
                postDelayed(this::startAppConvert, 100);
                return;
            }
        }
        post(() -> setupDeviceId(androidId));
    }

    /**
     * Activity全局生命周期监听
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes one stack entry, so a destroyed activity no longer gets finished by
        // finishAllActivities.
        activityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        activeActivityCount++;
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
            backgroundTimer = null;
        }
        // Compares simple class names, so a splash activity makes currentActivity null instead of
        // pointing at it.
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }

        // Triggered by setNeedRefresh; the flag is cleared so the reload happens only once.
        if (needRefresh) {
            ConfigManager.getInstance().loadAdConfig(null);
            needRefresh = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityCount--;
        // Only the last stop, where the count reaches zero, starts the background countdown.
        if (activeActivityCount == 0) {
            if (backgroundTimer == null) {
                backgroundTimer = new Timer();
            }
            // Timer delays are in milliseconds, so the task fires after getSplashAdRefreshTime ms
            // unless an activity starts first and cancels it.
            backgroundTimer.schedule(new BackgroundStopTask(), ConfigManager.getInstance(this).getSplashAdRefreshTime());
            timeoutReached = false;
        }

    }

    class BackgroundStopTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the main thread.
            timeoutReached = true;
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 重启APP
     */
    public void restartApp() {
        // Finishes tracked activities, launches the splash screen in a new task and then kills the
        // process. Any exception is only printed.
        try {
            finishAllActivities();
            Intent mStartActivity = new Intent(this, SplashActivity.class);
            // NEW_TASK is required because the activity is started from the application context.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);

            //结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every tracked activity and its affinity group, then empties the stack, including
     * when it was already empty.
     */
    public void finishAllActivities() {
        if (activityStack != null && activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                activity.finishAffinity();
                activity.finish();
            }
        }
        activityStack.clear();
    }

    private void initAutoSize() {
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Adaptation is skipped when there is no activity, such as for a target that is
                // not attached to one.
                if (activity == null) {
                    return;
                }
                int[] windowSize = new int[2];
                windowSize[0] = activity.getResources().getDisplayMetrics().widthPixels;
                windowSize[1] = activity.getResources().getDisplayMetrics().heightPixels;
                DebugLog.d("windowSize[0] = " + windowSize[0] + " ;windowSize[0] = " + windowSize[1]);
                DebugLog.d("ScreenUtils.isLargeScreen(activity) = " + ScreenUtils.isLargeScreen(activity));
                // Three layouts are chosen. A large screen with a large window uses 1768x867 with
                // dp/sp adaptation off. A large screen with a small window uses 867x414, also with
                // dp/sp off. Any other screen uses 414x867 with dp/sp on.
                if (ScreenUtils.isLargeScreen(activity)) {
                    DebugLog.d("ScreenUtils.isLargeWindow(activity) = " + ScreenUtils.isLargeWindow(activity));
                    if (ScreenUtils.isLargeWindow(activity)) {
                        DebugLog.d("setDesignSize 1768 867");
                        AutoSizeConfig.getInstance()
                                .setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignSize(1768, 867);
                    } else {
                        DebugLog.d("setDesignSize 867 414");
                        AutoSizeConfig.getInstance()
                                .setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignWidth(windowSize[0])
                                .setDesignHeight(windowSize[1])
                                .setDesignSize(867, 414);

                    }
                } else {
                    DebugLog.d("setDesignSize 414 867");
                    AutoSizeConfig.getInstance()
                            .setCustomFragment(false)
                            .setLog(false)
                            .getUnitsManager()
                            .setSupportSP(true)
                            .setSupportDP(true)
                            .setDesignWidth(windowSize[0])
                            .setDesignHeight(windowSize[1])
                            .setDesignSize(414, 867);

                }

            }

            // No work is done after adaptation.
            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

    }

}
