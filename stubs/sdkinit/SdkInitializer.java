/*
 * Stand-in for the device-attribution (ad conversion) SDK: an analytics service, so it only keeps
 * the application context and the settings it was started with and reports nothing anywhere. It
 * starts only once the user has accepted the privacy terms.
 */
package sdkinit;

import android.content.Context;

import sdkconfig.InitConfig;

public final class SdkInitializer {

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private Context context;
    private InitConfig config;
    private boolean started;

    private SdkInitializer() {
    }

    public synchronized void init(Context context, InitConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        started = config != null && config.isPrivacyCompliant() && config.isAutoInit();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized InitConfig getConfig() {
        return config;
    }
}
