/*
 * Ad attribution. This build shows no ads and takes part in no ad attribution, so there is never a
 * track id: getTrackId returns "" for any package.
 */
package com.xh.xzsq.utils;

public class AdUtils {
    private AdUtils() {
    }

    public static String getTrackId(String packageName) {
        return "";
    }
}
