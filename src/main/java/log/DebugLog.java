/*
 * The app's switchable debug log. init(enabled, tag) is called once by BaseApplication; while the
 * switch is off nothing is written to logcat. downloadAnchors and loadAnchors log the anchor
 * download and load steps under tags of their own. saveLog writes a text into a file whatever the
 * switch says, so a request can be looked at later.
 */
package log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class DebugLog {

    private static volatile boolean enabled = true;
    private static volatile String tag = "DebugLog";

    private DebugLog() {
    }

    public static void init(boolean isEnabled, String logTag) {
        enabled = isEnabled;
        if (logTag != null && !logTag.isEmpty()) {
            tag = logTag;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getTag() {
        return tag;
    }

    public static void d(Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void log(Object msg) {
        d(msg);
    }

    public static void log(String logTag, Object msg) {
        if (enabled) {
            Log.d(logTag, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void downloadAnchors(Object msg) {
        log("downloadAnchors", msg);
    }

    public static void loadAnchors(Object msg) {
        log("loadAnchors", msg);
    }

    /**
     * Replaces the file's content with text, creating missing parent folders; a failed write is
     * only logged.
     */
    public static void saveLog(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
        } catch (IOException e) {
            e(e.getMessage());
        }
    }
}
