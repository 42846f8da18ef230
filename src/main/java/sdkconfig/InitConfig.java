/*
 * Settings for the device-attribution SDK started by SdkInitializer: which device ids it may use
 * (OAID yes, Android ID no, as BaseApplication sets it), whether the user has accepted the privacy
 * terms, whether it starts on init, and where it asks for the ids when it needs them.
 */
package sdkconfig;

import java.util.function.Supplier;

public class InitConfig {

    private boolean oaidSupported;
    private boolean androidIdSupported;
    private boolean privacyCompliant;
    private boolean autoInit;
    private Supplier<String> oaidProvider;
    private Supplier<String> androidIdProvider;

    public void setOaidSupported(boolean oaidSupported) {
        this.oaidSupported = oaidSupported;
    }

    public void setAndroidIdSupported(boolean androidIdSupported) {
        this.androidIdSupported = androidIdSupported;
    }

    public void setPrivacyCompliant(boolean privacyCompliant) {
        this.privacyCompliant = privacyCompliant;
    }

    public void setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
    }

    public void setOaidProvider(Supplier<String> oaidProvider) {
        this.oaidProvider = oaidProvider;
    }

    public void setAndroidIdProvider(Supplier<String> androidIdProvider) {
        this.androidIdProvider = androidIdProvider;
    }

    public boolean isOaidSupported() {
        return oaidSupported;
    }

    public boolean isAndroidIdSupported() {
        return androidIdSupported;
    }

    public boolean isPrivacyCompliant() {
        return privacyCompliant;
    }

    public boolean isAutoInit() {
        return autoInit;
    }

    /**
     * The OAID the provider gives now, or null when OAID use is off or no provider is set.
     */
    public String currentOaid() {
        return oaidSupported && oaidProvider != null ? oaidProvider.get() : null;
    }

    /**
     * The Android ID the provider gives now, or null when its use is off or no provider is set.
     */
    public String currentAndroidId() {
        return androidIdSupported && androidIdProvider != null ? androidIdProvider.get() : null;
    }
}
