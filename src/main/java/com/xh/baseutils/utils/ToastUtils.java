/*
 * Short toasts for the app's own module. Every entry point shows a Toast.LENGTH_SHORT on the
 * given context; a null context or empty text shows nothing. Resource ids are resolved through
 * the context, so both string and id forms read the same way on screen.
 */
package com.xh.baseutils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToastRes(Context context, @StringRes int resId) {
        showToast(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    /**
     * Same toast as showToast; named for the error paths (trial used up) that call it.
     */
    public static void onError(Context context, @StringRes int resId) {
        showToast(context, resId);
    }
}
