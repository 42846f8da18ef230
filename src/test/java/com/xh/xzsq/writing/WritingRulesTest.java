/*
 * The checks the writing jobs rest on, through the screens that make them: empty input, the login
 * gate, the VIP-or-trial gate (Utils.writeRequestHelp and its refusal), the refusal of flagged
 * content with the local block on resending it, the result screen's own branches (an unknown user
 * sent to login, a rewrite scored for originality) and the clean text of the sensitivity check.
 */
package com.xh.xzsq.writing;

import static com.xh.xzsq.writing.WritingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.home.AICreateActivity;
import com.xh.xzsq.activity.home.CheckWordsActivity;
import com.xh.xzsq.activity.home.LongTextWriteActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.fragment.CreaterFragment;
import com.xh.xzsq.fragment.HomeFragment;
import com.xh.xzsq.fragment.LongTextFragment;
import com.xh.xzsq.fragment.SortListFragment;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import callback.WriteRequestCallback;

/**
 * Same fixed screen size as the other writing tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WritingRulesTest {

    /**
     * The same AppRunner rule wraps each test here.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void emptyInputIsRefusedBeforeAnythingElse() {
        // No sign-in: each of the three forms below must answer with its own empty-input toast and
        // not with the login screen.
        HomeActivity home = AppRunner.launchHome();
        page(home, HomeFragment.class).getView().findViewById(R.id.m_create_ll).performClick();
        AICreateActivity create = AppRunner.next(home, AICreateActivity.class);
        // The input is spaces only, so blank input must count as empty.
        type(create, R.id.m_input_et, "   ");
        create.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入您的文章需求!", toast());

        // Tile 0 of the writing grid opens LongTextWriteActivity, whose form lives in
        // LongTextFragment; its field is left untouched.
        View longText = page(tile(home, 0, LongTextWriteActivity.class), LongTextFragment.class).getView();
        longText.findViewById(R.id.m_create_tv).performClick();
        // This form's toast is read only after the main looper idles.
        AppRunner.idle();
        assertEquals("请输入您的写作主题!", toast());

        tab(home, R.id.m_create_ll);
        // The first child fragment of CreaterFragment is cast to SortListFragment, so the test
        // fails if another type comes first; tapping its first grid item opens the template form.
        SortListFragment all = (SortListFragment) page(home, CreaterFragment.class).getChildFragmentManager().getFragments().get(0);
        ((AdapterView<?>) all.getView().findViewById(R.id.m_sort_gv)).performItemClick(null, 0, 0);
        CreaterActivity form = AppRunner.next(home, CreaterActivity.class);
        form.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入你想输入的内容！", toast());
        // The refusal is a toast only: no tip dialog may be showing.
        assertNull(tip());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        HomeActivity home = AppRunner.launchHome();
        LongTextWriteActivity screen = tile(home, 0, LongTextWriteActivity.class);
        View longText = page(screen, LongTextFragment.class).getView();
        ((EditText) longText.findViewById(R.id.m_input_et)).setText("人工智能对未来教育的影响");
        longText.findViewById(R.id.m_create_tv).performClick();
        // The press must lead to the login screen instead of sending a request.
        AppRunner.next(screen, LoginActivity.class);

        // the result screen itself: a request without a known user is refused by the server
        ParamsInfos params = new ParamsInfos();
        // The result screen is fed a request directly: key "1038" in the extras and this
        // ParamsInfos under key_index.
        params.promptId = "26";
        params.content = "秋天的校园";
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class,
                new Intent(home, ResultShowActivity.class).putExtra("key", "1038").putExtra("key_index", params)).setup().get();
        // Waits until the result screen starts another screen, which follows the server's refusal.
        assertTrue(waitFor(() -> shadowOf(result).peekNextStartedActivity() != null, 30000));
        AppRunner.next(result, LoginActivity.class);
        // The start must be the login screen, with UserManager.LOGIN_REASON shown as the toast.
        assertEquals(UserManager.LOGIN_REASON, toast());
    }

    /** Utils.writeRequestHelp: members up to today's limit, others while trial uses are left. */
    @Test
    public void writeRequestGateFollowsMembershipAndTrial() {
        // The app is started before its UserManager and CommonSetting instances are changed.
        AppRunner.launchHome();
        // Answers are recorded in call order: 0 for each success, the failure status otherwise.
        List<Integer> answers = new ArrayList<>();
        WriteRequestCallback record = new WriteRequestCallback() {
            @Override
            public void onSuccess(int type) {
                answers.add(0);
            }

            @Override
            public void onFailure(int status) {
                answers.add(status);
            }
        };
        UserManager user = UserManager.getInstance();
        // Not a member, two trial uses left.
        user.saveUserInfo("{\"userid\":\"u1\",\"token\":\"t1\",\"vipstatus\":\"0\",\"remaincount\":2}");
        Utils.writeRequestHelp(1, record);
        // The same user with no trial uses left.
        user.remainCount = 0;
        Utils.writeRequestHelp(1, record);
        // From here on the user counts as a member, so the zero trial count no longer refuses.
        user.saveUserInfo("{\"vipstatus\":\"1\"}");
        Utils.writeRequestHelp(1, record);
        CommonSetting.instance().setAIWriteLimit("3");
        // Today's limit is 3 with 2 used, so a request still goes through.
        CommonSetting.instance().setAIWriteNum("2");
        Utils.writeRequestHelp(1, record);
        // With 3 used the limit is reached.
        CommonSetting.instance().setAIWriteNum("3");
        Utils.writeRequestHelp(1, record);
        Utils.writeRequestHelp(2, record); // the rewrite limit is not set
        // Traced: trial 2 gives 0; trial 0 gives WRITE_NO_TRIAL; member with no limit gives 0;
        // limit 3, used 2 gives 0; used 3 gives WRITE_LIMIT_TODAY; type 2 gives 0.
        assertEquals(List.of(0, Utils.WRITE_NO_TRIAL, 0, 0, Utils.WRITE_LIMIT_TODAY, 0), answers);
    }

    @Test
    public void spentTrialLeadsToTheChargeScreen() {
        // Each test signs in with its own phone number.
        HomeActivity home = signedIn("13577000041");
        LongTextWriteActivity screen = tile(home, 0, LongTextWriteActivity.class);
        View longText = page(screen, LongTextFragment.class).getView();
        ((EditText) longText.findViewById(R.id.m_input_et)).setText("人工智能对未来教育的影响");
        // The condition never holds, so waitFor runs its full second and moves the looper clock on
        // that far.
        waitFor(() -> false, 1000); // the sign-in's own syncs settle
        // Set only after the wait, so this is the count in place when create is pressed.
        UserManager.getInstance().remainCount = 0; // what a sync reports once the uses are spent
        longText.findViewById(R.id.m_create_tv).performClick();
        AppRunner.idle();
        // The refusal shows the trial_procedure string as a toast and then opens the charge
        // screen.
        assertEquals(screen.getString(R.string.trial_procedure), toast());
        AppRunner.next(screen, ChargeActivity.class);
    }

    @Test
    public void flaggedRequestIsRefusedAndNotSentAgain() {
        HomeActivity home = signedIn("13577000042");
        page(home, HomeFragment.class).getView().findViewById(R.id.m_create_ll).performClick();
        AICreateActivity create = AppRunner.next(home, AICreateActivity.class);
        // The input contains a term the server flags.
        type(create, R.id.m_input_et, "网络赌博");
        // result() waits until the result screen's bottom bar shows or a tip appears; here it is
        // the tip.
        ResultShowActivity refused = result(create, R.id.m_create_tv);
        assertEquals("'赌博'以上内容含有违规，请修改后重试!", tip());
        // Nothing from the flagged request reaches the result field.
        assertEquals("", text(refused.getWindow().getDecorView(), R.id.m_result_et));

        // Accepting the tip closes it before the identical request is sent again.
        confirmTip();
        ResultShowActivity again = result(create, R.id.m_create_tv); // the same request again
        assertEquals("请调整文案后重试", toast());
        assertEquals("生成失败，请重试!", tip());
        // The second send gets a toast and a general failure tip, and the bottom bar stays hidden,
        // so no result is offered.
        assertEquals(View.GONE, again.findViewById(R.id.m_bottom_ll).getVisibility());
    }

    /** A rewrite (key 1020, OriginalActivity's chat mode) is scored against its input. */
    @Test
    public void rewriteResultIsScoredForOriginality() {
        // Signed in so that the result screen's request carries a known user.
        Activity home = signedIn("13577000043");
        ParamsInfos params = new ParamsInfos();
        params.content = "今天天气很好，我们一起去公园散步，看到了很多美丽的花朵。";
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class, new Intent(home, ResultShowActivity.class)
                .putExtra("key", "1020").putExtra("key_index", params).putExtra("from", "伪原创")).setup().get();
        // The bottom bar shows once the rewrite has finished streaming.
        assertTrue(waitFor(() -> result.findViewById(R.id.m_bottom_ll).getVisibility() == View.VISIBLE, 30000));
        assertEquals(View.VISIBLE, result.findViewById(R.id.m_originality_ll).getVisibility());
        // The score must be digits, a point, exactly two decimals and a percent sign, such as
        // 87.50%.
        assertTrue(text(result.getWindow().getDecorView(), R.id.m_originality_tv).matches("\\d+\\.\\d\\d%"));
        // The comparison view must hold the same text as the result field.
        assertEquals(text(result.getWindow().getDecorView(), R.id.m_result_et), text(result.getWindow().getDecorView(), R.id.m_compare_tv));
    }

    @Test
    public void sensitivityCheckPassesCleanText() {
        // Tile 3 opens the sensitivity check, here without signing in.
        CheckWordsActivity screen = tile(AppRunner.launchHome(), 3, CheckWordsActivity.class);
        type(screen, R.id.m_input_et, "今天天气很好，我们去公园散步。");
        screen.findViewById(R.id.m_check_tv).performClick();
        // Pressing check shows a tip that must be accepted before the check runs.
        confirmTip();
        // Clean text ends with the no-sensitive-words toast.
        assertTrue(waitFor(() -> "未检测到敏感词汇!".equals(toast()), 30000));
    }
}
