/*
 * Where the app keeps its files, plus one cross-screen flag. Everything lives under the app's own
 * external files directory (the internal files directory when there is no external storage), so
 * no storage permission is needed to write there. Directory getters end with '/', so callers
 * append a file name directly, and create the directory on the way so that files, ffmpeg outputs
 * and downloads can be written into it at once. File getters name fixed files inside those
 * directories; the anchors file is the "anchors.data" that AnchorManager downloads into
 * getConfPath2().
 */
package com.xh.xzsq.utils;

import android.content.Context;

import com.xh.xzsq.BaseApplication;

import java.io.File;

public class CommonConfig {
    /**
     * Read and cleared by BaseVBActivity.onResume, which then shows the member dialog once.
     */
    public static boolean FROM_CHARGE_ACTIVITY = false;

    private CommonConfig() {
    }

    private static String dir(File parent, String name) {
        File file = name == null ? parent : new File(parent, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/";
    }

    private static File base() {
        Context context = BaseApplication.getInstance();
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /**
     * The app's top storage directory; resetting the app empties it.
     */
    public static String getRootPath() {
        return dir(base(), null);
    }

    /**
     * Working files of synthesis, downloads and edits; emptied when an audio screen closes.
     */
    public static String getTmpPath() {
        return dir(base(), "tmp");
    }

    /**
     * Video downloads and video join lists, kept apart from getTmpPath so its clean-up spares them.
     */
    public static String getTmpPath2() {
        return dir(base(), "tmp2");
    }

    public static String getWorksPath() {
        return dir(base(), "works");
    }

    public static String getMusicPath() {
        return dir(base(), "music");
    }

    public static String getExportToolsPath() {
        return dir(base(), "export_tools");
    }

    public static String getExportMp3Path() {
        return dir(base(), "export");
    }

    public static String getImagePath() {
        return dir(base(), "image");
    }

    public static String getVoiceDataPath() {
        return dir(base(), "voice");
    }

    /**
     * Downloaded configuration; HomeActivity downloads it again while this directory is missing,
     * so only the getter creates it.
     */
    public static String getConfPath() {
        return base().getAbsolutePath() + "/conf/";
    }

    /**
     * Anchor and text-sample data files.
     */
    public static String getConfPath2() {
        return dir(base(), "conf2");
    }

    /**
     * The HTTP response cache of RxHttp, inside the app cache directory.
     */
    public static String getCachePath() {
        return dir(BaseApplication.getInstance().getCacheDir(), "http");
    }

    /**
     * The cut music clip that CutAudio writes and the background music setting points at.
     */
    public static String getMp3TmpPath() {
        return getTmpPath() + "cut_tmp.mp3";
    }

    /**
     * The image that CropActivity saves and OCR reads.
     */
    public static String getCropPath() {
        return getImagePath() + "crop.jpg";
    }

    /**
     * The saved lifetime coupon; deleted once the coupon is used.
     */
    public static String getCouponFilePath() {
        return getConfPath2() + "coupon.data";
    }

    public static String getAnchorsFilePath() {
        return getConfPath2() + "anchors.data";
    }

    public static String getAnchorsTypesFilePath() {
        return getConfPath2() + "anchor_types.data";
    }

    public static String getTextSamplesFilePath() {
        return getConfPath2() + "text_samples.data";
    }

    public static String getTextSamplesTypesFilePath() {
        return getConfPath2() + "text_samples_type.data";
    }
}
