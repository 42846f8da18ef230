/*
 * The AI video screen's settings (home → AI视频 → 设置): dubbing picks a voice from the server's anchor
 * catalogue through SoundDialog and AnchorListFragment; background music picks a track from
 * MusicLoader's categories through MusicSelectDialog. Each choice is kept and shown on the settings
 * row it belongs to.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.home.AIVideoActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.AiToVideoFragment;
import com.xh.xzsq.manager.bean.Anchor;
import com.xh.xzsq.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each test goes from the program's start to the AI video page under Robolectric on a 360x640dp
 * xhdpi screen. It opens the settings sheet, drives one chooser dialog up to its confirm button,
 * and then checks both the stored choice and the text on that choice's settings row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoVoiceAndMusicTest {

    /**
     * AppRunner.settles() supplies the rule that JUnit applies around every test in this class, so
     * new tests here get it as well.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * The path is home, then tile 0 of the m_img_gv grid, then AIVideoActivity, then item 0 of the
     * ViewPager's PagerAdapter. The cast holds only while that first item is the
     * AiToVideoFragment.
     */
    private static AiToVideoFragment openVideoScreen() {
        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_img_gv, 0);
        AIVideoActivity screen = AppRunner.next(home, AIVideoActivity.class);
        return (AiToVideoFragment) ((PagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
    }

    /** Opens the settings sheet and returns its rows (配音选择, 视频比例, 背景音乐, 字幕设置). */
    private static RecyclerView settingRows(AiToVideoFragment page) {
        page.getView().findViewById(R.id.m_setting_rl).performClick();
        AppRunner.idle();
        // The sheet is taken as the latest dialog, so nothing may show another dialog between the
        // click and this call.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Laying the list out at 1080x1920 px gives it children that getChildAt can return. The
        // tests rely on the row order: index 0 is dubbing and index 2 is background music.
        return MediaSteps.layOut(sheet.<RecyclerView>findViewById(R.id.setting_rv), 1080, 1920);
    }

    /**
     * This is a breadth-first walk that checks root first, then each level in child order. It
     * returns the first view that is of the given type and passes the test, or null. It is used
     * for lists that have no fixed id to look up.
     */
    private static <V extends View> V first(View root, Class<V> type, java.util.function.Predicate<V> test) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v) && test.test(type.cast(v))) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    @Test
    public void dubbingPicksAVoiceFromTheCatalogue() throws Exception {
        AiToVideoFragment page = openVideoScreen();
        RecyclerView rows = settingRows(page);
        rows.getChildAt(0).performClick();
        AppRunner.idle();
        // The dialog is found by its tag in the page's child fragment manager, so it only matches
        // if it was shown there under the tag "SoundDialog".
        DialogFragment voices = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("SoundDialog");
        View root = voices.getView();
        assertTrue(AppRunner.visibleTexts(root).containsAll(List.of("收藏", "全部", "女声", "男声", "童声")));
        // The one-slot array lets the lambda below store the list it finds, because a local
        // captured by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // The voice list is recognised as the RecyclerView whose adapter holds exactly 5 items.
        // Polling for up to 20 s waits for the catalogue to load. Any other count would never
        // match, and the wait would fail.
        assertTrue(AppRunner.waitUntil(() -> (list[0] = first(root, RecyclerView.class,
                r -> r.getAdapter() != null && r.getAdapter().getItemCount() == 5)) != null, 20000));
        MediaSteps.layOut(list[0], 1080, 1920);
        // Child 1 is the second voice. Its name view must have a width above zero after layout, so
        // the click below lands on a row that was actually drawn.
        View second = list[0].getChildAt(1);
        assertEquals("思佳", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(second.findViewById(R.id.tv_name).getWidth() > 0);
        second.findViewById(R.id.m_item_rl).performClick();
        root.findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();

        // Selecting the row and confirming must change AnchorManager's current anchor, not just
        // the row's look.
        assertEquals("al_sijia", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
        MediaSteps.layOut(rows, 1080, 1920);
        assertEquals("思佳", ((TextView) rows.getChildAt(0).findViewById(R.id.value_tv)).getText().toString());
        // her sample is spoken in a woman's voice, higher than the man's (艾琪)
        assertTrue(pitch(AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getUrl())
                > 1.3 * pitch(AnchorManager.getInstance().findAnchorById("al_aiqi").getDetail().getAnchor().getUrl()));
        // a category with no voices leaves the loaded catalogue as it is
        List<Anchor> catalogue = AnchorManager.getInstance().getAnchorsByType("-1");
        // Type "99" has no voices. The check that follows uses assertSame, so the "-1" list must
        // be the very same object afterwards, not merely equal in contents.
        assertTrue(AnchorManager.getInstance().getAnchorsByType("99").isEmpty());
        assertSame(catalogue, AnchorManager.getInstance().getAnchorsByType("-1"));
    }

    /** Median pitch (Hz) of a 22050 Hz 16-bit WAV: the autocorrelation peak of each loud frame. */
    private static double pitch(String url) throws Exception {
        ShortBuffer s;
        try (InputStream in = new URL(url).openStream()) {
            // Skips the 44-byte canonical WAV header and reads the rest as 16-bit little-endian
            // samples. A file with a longer header would shift every sample.
            s = ByteBuffer.wrap(in.readAllBytes()).position(44).slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        }
        List<Double> found = new ArrayList<>();
        // Frames are 512 samples long and start every 512 samples. The largest index read is at +
        // 511 + 369 = at + 880, so the bound at + 1024 <= limit keeps every read in range.
        for (int at = 0; at + 1024 <= s.limit(); at += 512) {
            // Lags run from 0 to 369. Only lags above 40 can win, so at 22050 Hz the pitch found
            // lies between 22050/369 ≈ 59.8 Hz and 22050/41 ≈ 537.8 Hz.
            double[] c = new double[370];
            int lag = 40;
            for (int l = 0; l < 370; l++) {
                for (int i = 0; i < 512; i++) {
                    c[l] += s.get(at + i) * (double) s.get(at + i + l);
                }
                // lag keeps the lag with the largest correlation seen so far above 40. If no later
                // lag beats c[40], it stays at 40. For example, a peak at lag 100 gives 22050/100
                // = 220.5 Hz.
                lag = l > 40 && c[l] > c[lag] ? l : lag;
            }
            // c[0] is the frame's energy, the sum of squared samples. Frames at or below 512e6,
            // which is a mean square of 1e6 or an RMS of 1000, count as quiet and are skipped.
            if (c[0] > 512e6) {
                found.add(22050.0 / lag);
            }
        }
        Collections.sort(found);
        // Takes the middle of the sorted values; with an even count this is the upper of the two
        // middle values. If no frame was loud, found is empty and get throws
        // IndexOutOfBoundsException.
        return found.get(found.size() / 2);
    }

    @Test
    public void backgroundMusicPicksATrack() {
        AiToVideoFragment page = openVideoScreen();
        RecyclerView rows = settingRows(page);
        rows.getChildAt(2).performClick();
        AppRunner.idle();
        // Row 2 opens the music chooser, which is looked up by the tag "MusiceBackgroundDialog",
        // spelled exactly as written here.
        DialogFragment music = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("MusiceBackgroundDialog");
        View root = music.getView();
        ListView[] tracks = new ListView[1];
        // The track list is the first ListView with at least one row, polled for up to 30 s while
        // MusicLoader's categories load.
        assertTrue(AppRunner.waitUntil(() -> (tracks[0] = first(root, ListView.class, l -> l.getCount() > 0)) != null, 30000));
        assertTrue(AppRunner.visibleTexts(root).containsAll(List.of("轻音乐", "欢快", "抒情")));
        MediaSteps.layOut(tracks[0], 1080, 1920);
        View row = tracks[0].getChildAt(1);
        assertEquals("飞跃彩虹", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
        // The pattern requires "来源：用户分享", one or more spaces, and a size with exactly one digit on
        // each side of the point, such as "来源：用户分享 3.4MB". A track of 10 MB or more would not
        // match.
        assertTrue(((TextView) row.findViewById(R.id.music_time)).getText().toString().matches("来源：用户分享 +\\d\\.\\dMB"));
        // waitUntil is given a condition that is always false, so it serves only as a 1.1 s pause,
        // and its result is ignored.
        AppRunner.waitUntil(() -> false, 1100); // a tap within a second of the app's last request counts as a double tap
        row.findViewById(R.id.download_btn).performClick();
        root.findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();

        assertEquals("飞跃彩虹", CommonSetting.instance().getBackgroundMusicName());
        // Only the end of the path is checked. The category and the track name are each
        // URL-encoded as UTF-8, so every Chinese character appears as three %XX groups.
        assertTrue(CommonSetting.instance().getBackgroundMusicPath2().endsWith(
                "/bgmusic/" + URLEncoder.encode("轻音乐", StandardCharsets.UTF_8) + "/" + URLEncoder.encode("飞跃彩虹", StandardCharsets.UTF_8) + ".wav"));
        MediaSteps.layOut(rows, 1080, 1920);
        // The rows are laid out again so that the music row's value text is read after the dialog
        // has been confirmed.
        assertEquals("飞跃彩虹", ((TextView) rows.getChildAt(2).findViewById(R.id.value_tv)).getText().toString());
    }
}
