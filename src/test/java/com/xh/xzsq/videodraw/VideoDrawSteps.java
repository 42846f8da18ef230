/*
 * Steps the video and drawing tests (AI video, storyboard, works, example videos, AI drawing) share: signing in
 * and waiting for the account's syncs, letting the clock run as a user's pause between taps,
 * answering the app's tip dialog, and bringing a list's row into view.
 */
package com.xh.xzsq.videodraw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.fragment.MineFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

final class VideoDrawSteps {
    private VideoDrawSteps() {
    }

    /**
     * A user's pause: about three seconds pass on the app's clock while replies arrive, so delayed
     * work runs and the app's double-submit guard (same request within 800 ms) does not fire.
     */
    static void pause() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Presses the positive button of the tip dialog on show (e.g. "登录" in "您尚未登录"). */
    static void confirmTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    /** {@code from} has just sent the user to LoginActivity: signs in, then lets the account sync. */
    static void signIn(Activity from, String phone) {
        AppRunner.signIn(from, phone);
        // the home screen syncs the account and the mine tab reads the video quota a second later
        assertTrue(AppRunner.waitUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return MineFragment.remainVideoDuration > 0;
        }, 10000));
        pause();
    }

    /** Row {@code position} of the list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRunner.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
