/*
 * Stand-in for the ad service: no ad is loaded or shown and no ad event is reported. Each call
 * tells its listener, when one is given, that the ad is over, so the calling code goes on.
 */
package com.xh.media.manager;

import android.content.Context;

public class AdManager {
    private static AdManager instance;

    public interface AdListener {
        void onAdClosed();
    }

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(String placement, AdListener listener) {
        finish(listener);
    }

    public void showAd(String placement, AdListener listener) {
        finish(listener);
    }

    public void trackEvent(String event, AdListener listener) {
        finish(listener);
    }

    public void sendEvent(String event, AdListener listener) {
        finish(listener);
    }

    private void finish(AdListener listener) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
