/*
 * Test harness: runs the program as a user would under Robolectric. It starts the backend stand-in
 * on loopback and points the app's server setting (xzsq.server) at it, launches the manifest's
 * launcher activity through the privacy consent to HomeActivity, signs in with the app's own
 * phone-code login, follows the activities the app starts, idles the main looper until a condition
 * holds, and reads or photographs what a screen shows.
 */
package com.xh.xzsq;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.SplashActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.fragment.HomeFragment;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

public final class AppRunner {
    private static BackendServer server;
    /** The screens built here and not yet ended, as a phone would end them with the app's task. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppRunner() {
    }

    /** Starts the backend stand-in once per JVM and points the app at it; returns its base URL. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("xzsq.server", server.baseUrl());
        return server;
    }

    /** From the launcher activity, through the first-run consent, to the home screen. */
    public static HomeActivity launchHome() {
        server();
        // A launch starts the app anew: the screens an earlier test left open end first, so that
        // they no longer hear the app's static event bus.
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        screens.clear();
        // the device's shared storage, which a phone has and Robolectric leaves out
        ShadowEnvironment.addExternalDir("sdcard");
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class));
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.agreement).performClick();
        }
        idle();
        return next(splash, HomeActivity.class);
    }

    /** Taps tile {@code position} of the home tab's writing grid (m_write_gv) or picture grid (m_img_gv). */
    public static void tapHomeTile(HomeActivity home, int gridId, int position) {
        HomeFragment page = (HomeFragment) ((PagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        ((GridView) page.getView().findViewById(gridId)).performItemClick(null, position, position);
    }

    /** Builds and shows the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent() + ", not " + type.getSimpleName(),
                intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()));
        T activity = open(Robolectric.buildActivity(type, intent));
        idle();
        return activity;
    }

    /** Rebuilds a screen opened here as the system does on a configuration change (rotation). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<?> screen = screenOf(activity);
        screen.recreate();
        idle();
        return (T) screen.get();
    }

    /** Leaves a screen opened here, as the back key does: it is paused, stopped and destroyed. */
    public static void leave(Activity activity) {
        ActivityController<?> screen = screenOf(activity);
        screens.remove(screen);
        screen.close();
    }

    private static ActivityController<?> screenOf(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * {@code from} has just opened LoginActivity: the phone-code login with the code the server
     * texted, the terms ticked; returns the phone-login screen once the user is signed in.
     */
    public static MobileLoginActivity signIn(Activity from, String phone) {
        LoginActivity login = next(from, LoginActivity.class);
        login.findViewById(R.id.mobile).performClick();
        MobileLoginActivity mobile = next(login, MobileLoginActivity.class);
        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText(phone);
        mobile.findViewById(R.id.m_code_tv).performClick();
        assertTrue(waitUntil(() -> server().smsCode(phone) != null, 30000));
        waitUntil(() -> false, 1500); // the app's copy of the code arrives with the reply
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(server().smsCode(phone));
        mobile.findViewById(R.id.m_choice_iv).performClick();
        mobile.findViewById(R.id.m_login_tv).performClick();
        assertTrue(waitUntil(() -> UserManager.getInstance().isLogin(), 30000));
        return mobile;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * A rule for classes with several tests: after each, lets the requests it started finish and
     * their replies run while its app is still up, so that no late reply (a login's account sync,
     * say) lands in the next test, which Robolectric runs on the same main looper and statics.
     */
    public static TestRule settles() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                base.evaluate();
                long end = System.currentTimeMillis() + 20000;
                long quietSince = System.currentTimeMillis();
                while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    if (server().busy() > 0) {
                        quietSince = System.currentTimeMillis();
                    }
                    Thread.sleep(20);
                }
                idle();
            }
        };
    }

    /** The texts of every TextView (buttons and edits included) below the root that is on screen. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
