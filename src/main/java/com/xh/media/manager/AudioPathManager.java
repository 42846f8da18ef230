/*
 * Where the speech synthesizer writes its audio (setOutputPath), and removal of audio files that
 * are no longer needed, such as a deleted background-music download.
 */
package com.xh.media.manager;

import java.io.File;

public class AudioPathManager {
    private static String outputPath = "";

    private AudioPathManager() {
    }

    public static synchronized void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * Deletes the file at path, and the ".mp3" copy beside it that the music downloads make.
     */
    public static void removeFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
        File mp3 = new File(path + ".mp3");
        if (!path.endsWith(".mp3") && mp3.isFile()) {
            mp3.delete();
        }
    }
}
