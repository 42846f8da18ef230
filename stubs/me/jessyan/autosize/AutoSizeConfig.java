/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig: the global settings (adapt listener, units,
 * whether fragments are adapted separately, logging) and the system's own density values, kept
 * from the first init so that adaptation can be undone.
 */
package me.jessyan.autosize;

import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private onAdaptListener onAdaptListener;
    private boolean customFragment;
    private boolean log;
    float initDensity = -1;
    float initScaledDensity;
    int initDensityDpi;
    float initXdpi;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    void keepInitialMetrics(DisplayMetrics metrics) {
        if (initDensity == -1) {
            initDensity = metrics.density;
            initScaledDensity = metrics.scaledDensity;
            initDensityDpi = metrics.densityDpi;
            initXdpi = metrics.xdpi;
        }
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
