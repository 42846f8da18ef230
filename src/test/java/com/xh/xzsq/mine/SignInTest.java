/*
 * Sign-in jobs from the mine tab: the phone-code login against the stand-in backend ending in the
 * signed-in user on the tab; the refusals of the one-tap (Aliyun), WeChat and PreLogin routes,
 * whose stand-ins are unavailable here; and the code check the phone login rests on.
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.AboutActivity;
import com.xh.xzsq.activity.mine.EvaActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;
import com.xh.xzsq.activity.mine.PreLoginActivity;
import com.xh.xzsq.db.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void phoneCodeSignInShowsTheUserOnTheMineTab() {
        MineFlow f = MineFlow.open();
        // The tab starts with the signed-out prompt.
        assertTrue(AppRunner.visibleTexts(f.mine).contains("请登录"));
        f.signIn("13811110001");
        List<String> shown = AppRunner.visibleTexts(f.mine);
        // The expected name carries the last four digits of the phone number used to sign in.
        assertTrue(shown.toString(), shown.contains("用户0001"));
        assertTrue(shown.contains("ID：" + UserManager.userId));
        // A newly created user shows ten remaining uses and the membership prompt.
        assertTrue(shown.contains("剩余次数：10次"));
        assertTrue(shown.contains("开通会员尊享高级特权"));
    }

    @Test
    public void oneTapAndWeChatSignInAreRefusedHere() {
        MineFlow f = MineFlow.open();
        f.mine.findViewById(R.id.m_userinfo_ll).performClick();
        LoginActivity login = AppRunner.next(f.home, LoginActivity.class);
        // m_choice_iv is clicked before any sign-in button is pressed, here and in the other
        // tests.
        login.findViewById(R.id.m_choice_iv).performClick();
        login.findViewById(R.id.m_one_login_tv).performClick();
        AppRunner.idle();
        // The one-tap route fails in the test environment and toasts advice to use another way.
        assertEquals("一键登录失败请使用其他登录方式", MineFlow.toast());
        login.findViewById(R.id.wx).performClick();
        AppRunner.idle();
        // WeChat is not installed on the Robolectric device, so that route only toasts.
        assertEquals("请先安装微信！", MineFlow.toast());
        // Neither refused route may leave a user signed in.
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void ratingWhileLoggedOutLeadsToPreLoginWhoseWeChatRouteIsRefused() {
        MineFlow f = MineFlow.open();
        EvaActivity eva = MineFlow.tap(f.menu(4, AboutActivity.class), R.id.m_eva_ll, EvaActivity.class);
        ((SimpleRatingBar) eva.findViewById(R.id.m_eva_star)).setRating(5f);
        // Submitting a five-star rating while signed out must open PreLoginActivity.
        eva.findViewById(R.id.m_eva_tv).performClick();
        PreLoginActivity pre = AppRunner.next(eva, PreLoginActivity.class);
        pre.findViewById(R.id.m_choice_iv).performClick();
        pre.findViewById(R.id.sign_weixin_btn).performClick();
        AppRunner.idle();
        assertEquals("请先安装微信！", MineFlow.toast());
        // After its WeChat route is refused, PreLoginActivity finishes itself and nobody is signed
        // in.
        assertTrue(pre.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void phoneLoginChecksNumberAndCode() {
        MineFlow f = MineFlow.open();
        f.mine.findViewById(R.id.m_userinfo_ll).performClick();
        LoginActivity login = AppRunner.next(f.home, LoginActivity.class);
        MobileLoginActivity mobile = MineFlow.tap(login, R.id.mobile, MobileLoginActivity.class);
        EditText phone = mobile.findViewById(R.id.m_phone_et);
        // A seven-digit number fails the format check before any code is requested.
        phone.setText("1381111");
        mobile.findViewById(R.id.m_code_tv).performClick();
        assertEquals("手机号格式不正确!", MineFlow.toast());
        phone.setText("13811110002");
        mobile.findViewById(R.id.m_code_tv).performClick();
        // Wait up to 30 seconds for the server to record a code for this number, which proves the
        // request went out.
        assertTrue(AppRunner.waitUntil(() -> AppRunner.server().smsCode("13811110002") != null, 30000));
        AppRunner.waitUntil(() -> false, 1500); // the app's copy of the code arrives with the reply
        // A code different from the real one is chosen: "111111" when the real code is "000000",
        // otherwise "000000".
        String code = AppRunner.server().smsCode("13811110002");
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        mobile.findViewById(R.id.m_choice_iv).performClick();
        mobile.findViewById(R.id.m_login_tv).performClick();
        assertEquals("验证码不正确!", MineFlow.toast());
        phone.setText("13811110003"); // the right code, but sent to the number before
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(code);
        // Earlier toasts are cleared so the next assertion can only see the toast from this login
        // attempt.
        ShadowToast.reset();
        mobile.findViewById(R.id.m_login_tv).performClick();
        assertEquals("验证码不正确!", MineFlow.toast());
        // A rejected code leaves the phone screen open and nobody signed in.
        assertFalse(mobile.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
