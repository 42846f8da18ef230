/*
 * Profile jobs from the mine tab: editing the nickname in UserInfoActivity (shown back on the
 * tab, and still after the next start's account sync), binding a phone number through VerifyPhoneDialog's SMS code, and the personal-information
 * collection list (About → PersonalActivity → Personal2Activity).
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.AboutActivity;
import com.xh.xzsq.activity.mine.UserInfoActivity;
import com.xh.xzsq.activity.personal.Personal2Activity;
import com.xh.xzsq.activity.personal.PersonalActivity;
import com.xh.xzsq.db.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Each test signs in with its own number, except the personal-information list, which needs no
 * account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void renamedUserShowsOnTheMineTab() {
        MineFlow f = MineFlow.open().signIn("13822220001");
        f.mine.findViewById(R.id.m_userinfo_ll).performClick();
        UserInfoActivity info = AppRunner.next(f.home, UserInfoActivity.class);
        java.util.List<String> shown = MineFlow.texts(info);
        // The shown texts are used as the failure message. A fresh account shows "用户0001", its own
        // number, and "未绑定" for the unbound phone.
        assertTrue(shown.toString(), shown.contains("用户0001") && shown.contains("13822220001") && shown.contains("未绑定"));
        ((EditText) info.findViewById(R.id.m_username_et)).setText("小林");
        info.findViewById(R.id.m_save_tv).performClick();
        // settle lets the save request's reply and the app's delayed messages run before the
        // screen's finishing and the tab's name are checked.
        MineFlow.settle();
        assertTrue(info.isFinishing());
        assertTrue(AppRunner.visibleTexts(f.mine).contains("小林"));
        // A second HomeActivity starts, so the name it shows must come back from the account sync,
        // not from the first tab's views.
        MineFlow again = MineFlow.open(); // the next start syncs the account from the server
        MineFlow.settle();
        assertTrue(AppRunner.visibleTexts(again.mine).toString(), AppRunner.visibleTexts(again.mine).contains("小林"));
    }

    @Test
    public void verifyPhoneDialogBindsTheNumberWithItsCode() {
        MineFlow f = MineFlow.open().signIn("13822220002");
        f.mine.findViewById(R.id.m_userinfo_ll).performClick();
        UserInfoActivity info = AppRunner.next(f.home, UserInfoActivity.class);
        // Tapping the phone field opens VerifyPhoneDialog, which is then read as the latest
        // dialog.
        info.findViewById(R.id.m_phone_et).performClick();
        AppRunner.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.m_phone_et)).setText("13922220002");
        dialog.findViewById(R.id.m_code_tv).performClick();
        // AppRunner.server().smsCode returns null until the code request for that number has
        // reached the server.
        assertTrue(AppRunner.waitUntil(() -> AppRunner.server().smsCode("13922220002") != null, 30000));
        AppRunner.waitUntil(() -> false, 1500); // the app's copy of the code arrives with the reply
        ((EditText) dialog.findViewById(R.id.m_code_et)).setText("x");
        dialog.findViewById(R.id.m_bind_tv).performClick();
        assertEquals("验证码不正确!", MineFlow.toast());
        ((EditText) dialog.findViewById(R.id.m_code_et)).setText(AppRunner.server().smsCode("13922220002"));
        ((EditText) dialog.findViewById(R.id.m_phone_et)).setText("13922220003"); // not the number the code went to
        // Clearing the toasts makes the next assertion read only the toast from this tap, because
        // its text is the same as the previous toast's.
        ShadowToast.reset();
        // The right code sent with a different number must still be refused.
        dialog.findViewById(R.id.m_bind_tv).performClick();
        assertEquals("验证码不正确!", MineFlow.toast());
        ((EditText) dialog.findViewById(R.id.m_phone_et)).setText("13922220002");
        // Number and code now match, so the binding goes through.
        dialog.findViewById(R.id.m_bind_tv).performClick();
        MineFlow.settle();
        assertEquals("认证成功!", MineFlow.toast());
        // On success the dialog closes, and both the info screen's field and UserManager hold the
        // new number.
        assertFalse(dialog.isShowing());
        assertEquals("13922220002", ((TextView) info.findViewById(R.id.m_phone_et)).getText().toString());
        assertEquals("13922220002", UserManager.getInstance().phone);
    }

    @Test
    public void personalInformationListShowsWhatWasCollected() {
        MineFlow f = MineFlow.open();
        // About is menu row 4, and its personal item opens PersonalActivity without a sign-in.
        PersonalActivity personal = MineFlow.tap(f.menu(4, AboutActivity.class), R.id.m_personal_ll, PersonalActivity.class);
        ListView device = personal.findViewById(R.id.m_device_lv);
        // Row 0 of the device list opens the device-attribute detail.
        device.performItemClick(device.getAdapter().getView(0, null, device), 0, 0);
        Personal2Activity detail = AppRunner.next(personal, Personal2Activity.class);
        assertTrue(MineFlow.texts(detail).contains("设备属性信息"));
        ListView rows = detail.findViewById(R.id.m_info_lv);
        // The detail lists 7 rows. Each item is a String array whose element 0 is the label and
        // element 1 is the collection note.
        assertEquals(7, rows.getCount());
        assertEquals("OAID", ((String[]) rows.getItemAtPosition(6))[0]);
        assertEquals("硬件型号(Model)", ((String[]) rows.getItemAtPosition(1))[0]);
        String model = ((String[]) rows.getItemAtPosition(1))[1];
        // The model's note must start with "收集次数：" and not read "0次", so the model has been
        // collected at least once during the run.
        assertTrue(model, model.startsWith("收集次数：") && !model.startsWith("收集次数：0次"));
    }
}
