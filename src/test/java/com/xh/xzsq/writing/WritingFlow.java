/*
 * Test helper for the writing-tool jobs: from the program's start to the home, create and
 * assistant tabs, the app's own phone-code sign-in against the stand-in backend, the tool tiles,
 * typing into a screen, and waiting for streamed answers while the paused main-looper clock moves
 * on (the result fields type the answer out on timed ticks).
 */
package com.xh.xzsq.writing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.fragment.HomeFragment;
import com.xh.xzsq.fragment.MineFragment;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

final class WritingFlow {
    private WritingFlow() {
    }

    /** Idles the main looper, moving its clock on, until the condition holds or the time is up. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The program's start, signed in from the mine tab with the phone-code login, back on the home tab. */
    static HomeActivity signedIn(String phone) {
        HomeActivity home = AppRunner.launchHome();
        tab(home, R.id.m_mine_ll);
        page(home, MineFragment.class).getView().findViewById(R.id.m_userinfo_ll).performClick();
        AppRunner.signIn(home, phone);
        tab(home, R.id.m_home_ll);
        return home;
    }

    /** Taps a tab of the bottom bar (the pages hold views with the same ids). */
    static void tab(HomeActivity home, int id) {
        ViewGroup root = (ViewGroup) home.findViewById(R.id.viewpager).getParent();
        root.getChildAt(root.getChildCount() - 1).findViewById(id).performClick();
        AppRunner.idle();
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps tile n of the home tab's writing grid and builds the screen it opens. */
    static <T extends Activity> T tile(HomeActivity home, int n, Class<T> screen) {
        AdapterView<?> grid = page(home, HomeFragment.class).getView().findViewById(R.id.m_write_gv);
        grid.performItemClick(null, n, n);
        return AppRunner.next(home, screen);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The EditTexts with this id below root, in layout order (the forms repeat their ids). */
    static List<EditText> fields(View root, int id) {
        List<EditText> out = new ArrayList<>();
        if (root.getId() == id && root instanceof EditText) {
            out.add((EditText) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(fields(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Presses the view and builds the result screen it opens, once its streamed answer is complete. */
    static ResultShowActivity result(Activity from, int button) {
        from.findViewById(button).performClick();
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 30000));
        ResultShowActivity result = AppRunner.next(from, ResultShowActivity.class);
        waitFor(() -> result.findViewById(R.id.m_bottom_ll).getVisibility() == View.VISIBLE || tip() != null, 15000);
        return result;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the tip dialog on screen, or null. */
    static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /** Presses the right-hand (positive) button of the tip on screen. */
    static void confirmTip() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }
}
