/*
 * The host of a loading dialog: activities, fragments, managers and helpers implement it, and
 * LoadingDialog3 takes one to report what happens to the dialog (shown, confirmed, cancelled,
 * dismissed). Every callback is optional. Some hosts know the same events under other names
 * (onDialogConfirm, onDialogCancel, onLoadingDismiss); the main callbacks hand on to those, so a
 * host that overrides either name hears the event. It also gives every host post and postDelayed
 * onto the main thread (tagged with the host, see host.DialogHost#onDestroy), and saveBitmap,
 * which stores a captured image in the gallery.
 */
package com.mingyang.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public interface DialogHost {

    /**
     * Main-thread handler shared by all hosts; each post carries its host as token.
     */
    Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread.
     */
    default void post(Runnable task) {
        postDelayed(task, 0L);
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    default void postDelayed(Runnable task, long delayMillis) {
        MAIN.postAtTime(task, this, SystemClock.uptimeMillis() + Math.max(0L, delayMillis));
    }

    /**
     * The dialog has been shown.
     */
    default void onShow() {
    }

    /**
     * The dialog's confirm action was taken.
     */
    default void onConfirm() {
        onDialogConfirm();
    }

    /**
     * The dialog was cancelled (back key, outside touch or its cancel action).
     */
    default void onCancel() {
        onDialogCancel();
    }

    /**
     * The dialog has been dismissed.
     */
    default void onDismiss() {
        onLoadingDismiss();
    }

    /**
     * onConfirm under the name some hosts use.
     */
    default void onDialogConfirm() {
    }

    /**
     * onCancel under the name some hosts use.
     */
    default void onDialogCancel() {
    }

    /**
     * onDismiss under the name some hosts use.
     */
    default void onLoadingDismiss() {
    }

    /**
     * Stores the bitmap as a PNG in the shared Pictures collection so it shows up in the gallery.
     * Throws IOException when the media store refuses the entry or the write fails.
     */
    static void saveBitmap(Context context, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("media store refused the image");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("image could not be written");
            }
        }
    }
}
