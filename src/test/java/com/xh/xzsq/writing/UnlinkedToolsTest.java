/*
 * Writing screens the app declares but never opens from its own screens (no tile, tab or link
 * starts them): after the program's start and the sign-in each is launched as the system would,
 * given input, and shows the result the stand-in backend computes from it.
 */
package com.xh.xzsq.writing;

import static com.xh.xzsq.writing.WritingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.H5CreaterActivity;
import com.xh.xzsq.activity.home.AIPoetryActivity;
import com.xh.xzsq.activity.home.AIProductActivity;
import com.xh.xzsq.activity.home.ChangeTextActivity;
import com.xh.xzsq.activity.home.ExtractWordActivity;
import com.xh.xzsq.activity.home.SummaryActivity;
import com.xh.xzsq.db.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under Robolectric on a fixed 360x640dp xhdpi screen, so every test lays its screens out at
 * the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnlinkedToolsTest {

    /**
     * JUnit applies the rule returned by AppRunner.settles around each test method in this class.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();
    /**
     * The summary and keyword tests share this four-sentence paragraph; the summary check needs
     * its first sentence, which ends at the first full-width stop, and the keyword check needs its
     * leading term.
     */
    private static final String TEXT = "人工智能正在深刻改变我们的生活方式。从智能手机上的语音助手到自动驾驶汽车，人工智能技术已经渗透到各个领域。它为人们带来了极大的便利。同时也带来了就业和隐私方面的新挑战。";

    /**
     * Signs in from the home screen first, then builds the target screen directly from an explicit
     * Intent with the home activity as context, as the system would launch it. setup() takes it
     * through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(String phone, Class<T> screen) {
        Activity home = signedIn(phone);
        return Robolectric.buildActivity(screen, new Intent(home, screen)).setup().get();
    }

    /** Types, presses, accepts the tools' terms when asked, and waits for the view to show text. */
    private static String run(Activity screen, int button, int shown) {
        // The first id names the button that sends the request; the field to read is passed
        // separately as shown.
        screen.findViewById(button).performClick();
        // tip() is null when no dialog is showing, so a screen that asks for no terms goes
        // straight to the wait.
        if (tip() != null) {
            confirmTip();
        }
        // The field types its answer out over timed ticks; waitFor moves the paused main looper on
        // 50 ms per round and gives up after 30 s of wall time, which fails this assertion.
        assertTrue(waitFor(() -> text(screen.getWindow().getDecorView(), shown).length() > 0, 30000));
        return text(screen.getWindow().getDecorView(), shown);
    }

    @Test
    public void summaryKeepsTheKeySentences() {
        // Each test signs in with its own phone number.
        SummaryActivity screen = open("13577000031", SummaryActivity.class);
        type(screen, R.id.m_input_et, TEXT);
        // m_summary_tv is the button pressed; m_summary_txt_tv is the field read back.
        String summary = run(screen, R.id.m_summary_tv, R.id.m_summary_txt_tv);
        // The summary passes only if it is shorter than the input and begins with the input's
        // first sentence.
        assertTrue(summary, summary.length() < TEXT.length() && summary.startsWith("人工智能正在深刻改变我们的生活方式。"));
    }

    @Test
    public void extractWordListsTheKeywords() {
        ExtractWordActivity screen = open("13577000032", ExtractWordActivity.class);
        type(screen, R.id.m_input_et, TEXT);
        // Pressed directly instead of through run(), so no terms tip is confirmed, and the answer
        // arrives as list rows rather than text.
        screen.findViewById(R.id.m_extract_tv).performClick();
        ListView words = screen.findViewById(R.id.m_compare_lv);
        // Waits until the list has an adapter and that adapter has at least one row.
        assertTrue(waitFor(() -> words.getAdapter() != null && words.getAdapter().getCount() > 0, 30000));
        // Rows are CompareInfos; the first row's word must be the paragraph's leading term.
        assertEquals("人工智能", ((com.xh.xzsq.network.bean.CompareInfos) words.getAdapter().getItem(0)).word);
    }

    @Test
    public void changeTextConvertsToTraditional() {
        ChangeTextActivity screen = open("13577000033", ChangeTextActivity.class);
        type(screen, R.id.m_input_et, "简体中文转换为繁体中文");
        // An exact match: every simplified character in the input must come back in its
        // traditional form.
        assertEquals("簡體中文轉換為繁體中文", run(screen, R.id.m_complicated_tv, R.id.m_change_tv));
    }

    @Test
    public void aiPoetryWritesAPoemOnTheTheme() {
        AIPoetryActivity screen = open("13577000034", AIPoetryActivity.class);
        type(screen, R.id.m_input_et, "秋天的落叶");
        String poem = run(screen, R.id.m_create_tv, R.id.m_result_tv);
        // The poem must open with the theme in title marks and mention the theme again.
        assertTrue(poem, poem.startsWith("《秋天的落叶》") && poem.contains("落叶"));
    }

    @Test
    public void aiProductWritesCopyForTheProduct() {
        AIProductActivity screen = open("13577000035", AIProductActivity.class);
        type(screen, R.id.m_input_et, "保温杯 316不锈钢 长效保温");
        String copy = run(screen, R.id.m_create_tv, R.id.m_result_tv);
        // The copy must open with the whole product line inside square brackets.
        assertTrue(copy, copy.startsWith("【保温杯 316不锈钢 长效保温】"));
    }

    /** The page's script asks for the user through the bridge and gets the signed-in user's data. */
    @Test
    public void h5CreaterHandsThePageTheUser() {
        // Signing in first puts a user id in UserManager.userId, which the bridge must hand back
        // to the page.
        Activity home = signedIn("13577000036");
        // The page is served by the same server the app talks to, so the WebView has a real URL to
        // load.
        String url = AppRunner.server().baseUrl() + "/agreement/user.html";
        // The screen takes its title and the page address from the Intent extras.
        H5CreaterActivity screen = Robolectric.buildActivity(H5CreaterActivity.class,
                new Intent(home, H5CreaterActivity.class).putExtra("title", "写作模板").putExtra("url", url)).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // The shadow records the last URL the WebView loaded; it must be exactly the one passed
        // in.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        ((H5CreaterActivity.JsBridge) shadowOf(page).getJavascriptInterface("aixzObj")).getUserInfo();
        // Idles the main looper so that any work the bridge call queued there runs before the last
        // loaded URL is read again.
        AppRunner.idle();
        String call = shadowOf(page).getLastLoadedUrl();
        // The bridge answers by loading a javascript: URL that calls setUserInfo with a quoted
        // argument containing the signed-in user's id.
        assertTrue(call, call.startsWith("javascript:setUserInfo('") && call.contains(UserManager.userId));
    }
}
