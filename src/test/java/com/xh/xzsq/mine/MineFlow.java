/*
 * Test helper for the mine-tab jobs: from the program's start to the mine tab, the app's own
 * phone-code sign-in against the stand-in backend, taps on the tab's menu rows, and the clock
 * advance the app's delayed handler messages need under Robolectric's paused looper.
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

final class MineFlow {
    final HomeActivity home;
    final View mine;

    private MineFlow(HomeActivity home) {
        this.home = home;
        ViewGroup root = (ViewGroup) home.findViewById(R.id.viewpager).getParent();
        root.getChildAt(root.getChildCount() - 1).findViewById(R.id.m_mine_ll).performClick();
        AppRunner.idle();
        mine = home.getSupportFragmentManager().getFragments().get(3).getView();
    }

    /** The program's start, then the mine tab. */
    static MineFlow open() {
        return new MineFlow(AppRunner.launchHome());
    }

    /** Signs in from the mine tab's user area with the phone-code login; returns this. */
    MineFlow signIn(String phone) {
        mine.findViewById(R.id.m_userinfo_ll).performClick();
        MobileLoginActivity mobile = AppRunner.signIn(home, phone);
        assertTrue(AppRunner.waitUntil(mobile::isFinishing, 30000));
        settle();
        return this;
    }

    /** Lets network replies arrive, then runs the handler messages the app delays by about a second. */
    static void settle() {
        AppRunner.waitUntil(() -> false, 600);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /** Taps row n of the mine tab's menu and builds the screen it starts. */
    <T extends Activity> T menu(int row, Class<T> screen) {
        ListView list = mine.findViewById(R.id.m_type_lv);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return AppRunner.next(home, screen);
    }

    /** Taps the view with this id in the activity and builds the screen it starts. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        View v = from.findViewById(id);
        assertNotNull(v);
        v.performClick();
        return AppRunner.next(from, screen);
    }

    /** Taps the shown view whose text is exactly this (a button built in code, without an id). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        AppRunner.idle();
    }

    /** The latest dialog's window, for clickText and visibleTexts. */
    static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static java.util.List<String> texts(Activity a) {
        return AppRunner.visibleTexts(a.getWindow().getDecorView());
    }
}
