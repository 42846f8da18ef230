/*
 * Link extraction (home → 提取文案 → ExtractCopyActivity): a video share link becomes its narration
 * through LinkParser, the download and RecordTrans; a video picked from the phone's storage on the
 * "本地音视频" page is uploaded and transcribed the same way; a picture-post link is refused.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerActivity;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.SecondTabFragment;
import com.xh.xzsq.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExtractCopyTest {

    /**
     * Both tests sign in and start server requests; the rule drains them so replies from one test
     * do not reach the other.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Opens the extraction screen from home, types the link, taps extract once while signed out so
     * the screen starts LoginActivity, signs in with the given phone, then taps extract again; it
     * returns without waiting for the result.
     */
    private static ExtractCopyActivity openSignedIn(String link, String phone) {
        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_write_gv, 5);
        ExtractCopyActivity screen = AppRunner.next(home, ExtractCopyActivity.class);
        ((EditText) screen.findViewById(R.id.m_link_et)).setText(link);
        // This signed-out tap must start LoginActivity, or the next() call inside signIn fails its
        // assertion.
        screen.findViewById(R.id.m_extract_tv).performClick();
        AppRunner.signIn(screen, phone);
        screen.findViewById(R.id.m_extract_tv).performClick();
        return screen;
    }

    @Test
    public void linkAndLocalVideoBecomeText() throws Exception {
        ExtractCopyActivity screen = openSignedIn(
                "3.84 复制打开抖音，看看【春天的花开了】今天去公园看到满树的樱花 https://v.douyin.com/iAbCdEf/", "13800101001");
        EditText result = screen.findViewById(R.id.m_result_et);
        assertTrue(AppRunner.waitUntil(() -> result.length() > 0, 60000));
        assertEquals("春天的花开了 今天去公园看到满树的樱花。", result.getText().toString());

        // the same video, now a file on the phone, on the local page
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Reuses the extract.mp4 that the link half left in getTmpPath2, so this half depends on
        // the first half having run in the same test.
        Files.copy(new File(CommonConfig.getTmpPath2(), "extract.mp4").toPath(), new File(movies, "spring.mp4").toPath());
        ViewPager pages = screen.findViewById(R.id.vp);
        // Page 1 of vp is the local page, a SecondTabFragment.
        pages.setCurrentItem(1);
        AppRunner.idle();
        SecondTabFragment local = (SecondTabFragment) ((PagerAdapter) pages.getAdapter()).getItem(1);
        local.getView().findViewById(R.id.m_select_ll).performClick();
        // The select tap only records the picker intent; the test builds PickerActivity itself
        // from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        // The picker's views are reached by position: child 1 of its root is the file list, and
        // child 2 of child 0 is the done button.
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) pickerRoot.getChildAt(1);
        // The list fills asynchronously; exactly one row, spring.mp4, means the Movies copy is the
        // only video found.
        assertTrue(AppRunner.waitUntil(() -> files.getCount() == 1, 30000));
        assertEquals("spring.mp4", files.getItemAtPosition(0));
        files.setItemChecked(0, true);
        ((ViewGroup) pickerRoot.getChildAt(0)).getChildAt(2).performClick(); // 完成
        // Hands the picker's result code and data back to the screen with the original request, as
        // the system does when the picker finishes.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        local.getView().findViewById(R.id.m_extract_tv).performClick();
        EditText localResult = local.getView().findViewById(R.id.m_result_et);
        assertTrue(AppRunner.waitUntil(() -> localResult.length() > 0, 60000));
        assertEquals("春天的花开了 今天去公园看到满树的樱花。", localResult.getText().toString());
    }

    @Test
    public void pictureLinkIsRefused() {
        ExtractCopyActivity screen = openSignedIn("看看这组照片 https://www.xiaohongshu.com/note/6501ab", "13800101002");
        // The refusal comes as a toast after a reply, so it is polled; the result box must stay
        // empty.
        assertTrue(AppRunner.waitUntil(() -> "不支持图文链接".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertEquals("", ((EditText) screen.findViewById(R.id.m_result_et)).getText().toString());
    }
}
