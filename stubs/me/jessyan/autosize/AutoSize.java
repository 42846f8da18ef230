/*
 * Stand-in for AndroidAutoSize's AutoSize: screen adaptation by density. autoConvertDensity sets a
 * density such that the screen is sizeInDp wide (or high) in dp; checkAndInit keeps the system
 * values and adapts each activity as it is created, to the manifest meta-data
 * "design_width_in_dp" (360 when absent), calling the onAdaptListener around it; an activity that
 * implements CancelAdapt gets the system values back.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSize {
    private static volatile boolean initialized;
    private static float designWidthInDp = 360;

    private AutoSize() {
    }

    public static boolean checkInit() {
        return initialized;
    }

    public static synchronized void checkAndInit(Application application) {
        if (initialized) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.keepInitialMetrics(Resources.getSystem().getDisplayMetrics());
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Only design_width_in_dp is read in this stub, and an activity is checked only for
            // CancelAdapt; AndroidAutoSize also reads design_height_in_dp and lets an activity
            // that implements CustomAdapt choose its own size and whether width or height is the
            // base.
            if (info.metaData != null && info.metaData.containsKey("design_width_in_dp")) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep the default design width
        }
        // This stub registers activity callbacks only; AndroidAutoSize can also adapt fragments
        // when custom fragment support is switched on.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CancelAdapt) {
                    cancelAdapt(activity);
                    return;
                }
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) {
                    listener.onAdaptBefore(activity, activity);
                }
                autoConvertDensity(activity, designWidthInDp, true);
                if (listener != null) {
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        initialized = true;
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
        convert(activity.getApplication().getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
    }

    static void convert(DisplayMetrics metrics, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.keepInitialMetrics(metrics);
        if (sizeInDp <= 0) {
            return;
        }
        UnitsManager units = config.getUnitsManager();
        int screenPx = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = units.isSupportDP() ? screenPx / sizeInDp : config.initDensity;
        float scaledDensity = units.isSupportSP()
                ? density * (config.initScaledDensity / config.initDensity) : config.initScaledDensity;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
        float designSub = isBaseOnWidth ? units.getDesignWidth() : units.getDesignHeight();
        if (designSub > 0) {
            metrics.xdpi = screenPx / designSub * 72f;
        }
    }

    private static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.initDensity == -1) {
            return;
        }
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = config.initDensity;
            metrics.densityDpi = config.initDensityDpi;
            metrics.scaledDensity = config.initScaledDensity;
            metrics.xdpi = config.initXdpi;
        }
    }
}
