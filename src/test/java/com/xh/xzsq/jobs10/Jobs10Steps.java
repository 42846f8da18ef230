/*
 * Steps the jobs-10 tests share: opening a home-screen tile, signing in through the app's own
 * phone-code login (LoginActivity → MobileLoginActivity, code read from the stand-in server), and
 * laying out a list so its rows exist the way a screen shows them.
 */
package com.xh.xzsq.jobs10;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.fragment.HomeFragment;

import static org.junit.Assert.assertTrue;

final class Jobs10Steps {
    private Jobs10Steps() {
    }

    /** Taps tile {@code position} of the home tab's writing grid (m_write_gv) or picture grid (m_img_gv). */
    static void tapHomeTile(HomeActivity home, int gridId, int position) {
        HomeFragment page = (HomeFragment) ((PagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        ((GridView) page.getView().findViewById(gridId)).performItemClick(null, position, position);
    }

    /** {@code from} has just sent the user to LoginActivity: signs in with the phone-code login. */
    static void signIn(Activity from, String phone) {
        LoginActivity login = AppRunner.next(from, LoginActivity.class);
        login.findViewById(R.id.mobile).performClick();
        MobileLoginActivity mobile = AppRunner.next(login, MobileLoginActivity.class);
        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText(phone);
        mobile.findViewById(R.id.m_code_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> AppRunner.server().smsCode(phone) != null, 30000));
        AppRunner.waitUntil(() -> false, 1500); // the app's copy of the code arrives with the reply
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(AppRunner.server().smsCode(phone));
        mobile.findViewById(R.id.m_choice_iv).performClick();
        mobile.findViewById(R.id.m_login_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> UserManager.getInstance().isLogin(), 30000));
    }

    /** Measures and lays out a view at the given size, as the window would. */
    static <V extends View> V layOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
        return view;
    }
}
