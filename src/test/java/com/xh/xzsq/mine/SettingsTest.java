/*
 * Settings and information jobs from the mine tab: teen-protection mode (its password is kept and
 * guards reset and cache clearing), logout, account cancellation against the stand-in backend,
 * and the About page with its agreement pages (HelpActivity), publicity and contact screens.
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.PublicityActivity;
import com.xh.xzsq.activity.mine.AboutActivity;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.xzsq.activity.mine.SetActivity;
import com.xh.xzsq.activity.mine.UnregisterActivity;
import com.xh.xzsq.activity.mine.WeChatServiceActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void teenModeIsKeptAndGuardsResetAndCacheClearing() {
        MineFlow f = MineFlow.open();
        // Row 5 of the mine menu opens the settings screen.
        SetActivity set = f.menu(5, SetActivity.class);
        MineFlow.settle();
        // Clicking the teen-protection switch opens the password dialog, taken below as the latest
        // dialog.
        set.findViewById(R.id.protectionMinorsSB).performClick();
        AppRunner.idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.splitEditText)).setText("12");
        // A two-digit password is refused with the "请输入密码" toast, and the same dialog stays in use
        // for the next try.
        password.findViewById(R.id.applyTv).performClick();
        AppRunner.idle();
        assertEquals("请输入密码", MineFlow.toast());
        ((EditText) password.findViewById(R.id.splitEditText)).setText("2468");
        // Four digits are accepted; after settling, the password is kept in SPUtils under
        // protectionMinors.
        password.findViewById(R.id.applyTv).performClick();
        MineFlow.settle();
        assertEquals("2468", SPUtils.get("protectionMinors", ""));
        // With protection on, clearing the cache shows a dialog with "我知道了" instead of clearing,
        // and reset below does the same.
        set.findViewById(R.id.m_clear_ll).performClick();
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(MineFlow.dialog()).contains("我知道了"));
        set.findViewById(R.id.m_reset_ll).performClick();
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(MineFlow.dialog()).contains("我知道了"));
        // A new settings screen reads the kept password back, so its switch must start checked.
        SetActivity again = f.menu(5, SetActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.protectionMinorsSB)).isChecked());
    }

    @Test
    public void logoutShowsTheTabLoggedOut() {
        MineFlow f = MineFlow.open().signIn("13844440001");
        SetActivity set = f.menu(5, SetActivity.class);
        // Logging out must finish the settings screen, clear the login and bring back the tab's
        // signed-out prompt.
        set.findViewById(R.id.m_out_login_tv).performClick();
        MineFlow.settle();
        assertTrue(set.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(AppRunner.visibleTexts(f.mine).contains("请登录"));
        // Joining the list into one string also catches the remaining-uses text when it sits
        // inside a longer line.
        assertFalse(AppRunner.visibleTexts(f.mine).toString().contains("剩余次数"));
    }

    @Test
    public void cancelledAccountIsGoneFromTheBackend() {
        MineFlow f = MineFlow.open().signIn("13844440002");
        // The old id is kept so that signing in again with the same number can be compared against
        // it.
        String oldId = UserManager.userId;
        UnregisterActivity cancel = MineFlow.tap(f.menu(5, SetActivity.class), R.id.m_unregister_ll, UnregisterActivity.class);
        cancel.findViewById(R.id.m_unregister_tv).performClick();
        AppRunner.idle();
        // Cancelling asks for confirmation, and the dialog's button is found by its text.
        MineFlow.clickText(MineFlow.dialog(), "确定注销");
        MineFlow.settle();
        assertEquals("账号已注销", MineFlow.toast());
        assertTrue(cancel.isFinishing());
        assertTrue(AppRunner.visibleTexts(f.mine).contains("请登录"));
        // Signing in again with the same number must give a new user id, which shows the backend
        // removed the account rather than only logging out.
        f.signIn("13844440002");
        assertNotEquals(oldId, UserManager.userId);
    }

    @Test
    public void aboutPageOpensAgreementsPublicityAndContact() {
        MineFlow f = MineFlow.open();
        // Row 4 of the mine menu opens About, which must show version name 1.0.0.
        AboutActivity about = f.menu(4, AboutActivity.class);
        assertTrue(MineFlow.texts(about).contains("版本号：1.0.0"));
        HelpActivity privacy = MineFlow.tap(about, R.id.m_privacy_ll, HelpActivity.class);
        // The first text on HelpActivity is its title, which must end with the privacy-policy
        // name; the full list is the failure message.
        assertTrue(MineFlow.texts(privacy).toString(), MineFlow.texts(privacy).get(0).endsWith("隐私政策"));
        // Both agreement pages load URLs taken from Utils, so these checks follow whatever Utils
        // returns.
        assertEquals(Utils.getPricacyUrl(), shadowOf((WebView) privacy.findViewById(R.id.webView1)).getLastLoadedUrl());
        HelpActivity terms = MineFlow.tap(about, R.id.m_user_statement_ll, HelpActivity.class);
        assertEquals(Utils.getUserStatementUrl(), shadowOf((WebView) terms.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(MineFlow.texts(MineFlow.tap(about, R.id.m_publicity_ll, PublicityActivity.class)).contains("算法备案公示"));
        // The contact row opens the same service screen as the mine tab, and after settling its QR
        // answer is cached under the same user-keyed entry.
        WeChatServiceActivity contact = MineFlow.tap(about, R.id.m_contact_ll, WeChatServiceActivity.class);
        MineFlow.settle();
        assertTrue(MineFlow.texts(contact).contains("联系我们"));
        assertTrue(((String) SPUtils.get("CreateQyQrCode" + UserManager.userId, "")).contains("qr_code"));
    }
}
