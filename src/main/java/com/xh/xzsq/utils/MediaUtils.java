/*
 * Tells the media scanner about a file that was just written, so gallery and music apps list it
 * without waiting for the next full scan.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Scans the file at path; a path that does not name an existing file is ignored. Redundant
     * slashes, as in "//a//b.mp3", are normalised first.
     */
    public static void updateMedia(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
