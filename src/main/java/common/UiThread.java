/*
 * The main (UI) thread's handler, for posting view updates from worker threads.
 */
package common;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
