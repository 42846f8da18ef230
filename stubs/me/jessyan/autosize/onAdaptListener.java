/*
 * Stand-in for AndroidAutoSize's onAdaptListener: told before and after AutoSize adapts the density
 * of a created activity (target is the activity).
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
