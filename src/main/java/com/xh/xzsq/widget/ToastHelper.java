/*
 * Toasts for the Kotlin helpers in ExtKt: showToast with a chosen duration, and showSystemToast,
 * a plain short system Toast. Both post to the main thread when called from elsewhere, and ignore
 * empty text.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context app = context.getApplicationContext();
        Runnable show = () -> Toast.makeText(app, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void showSystemToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }
}
