/*
 * The AI video job from the home screen: narration text → (sign-in) → storyboard shots from the
 * stand-in server → shots reordered, a picture attached and cleared → video task → the work list
 * ("作品") → the finished work played, its download refused to a non-member, a frame redrawn in
 * the editor and the work resubmitted. And the settings and examples on the same page: the video
 * ratio (VideoSettingDialog with the server's preview), captions (CaptionStyleDialog), an example
 * video played in VideoPlayActivity and taken over into the form ("做同款").
 */
package com.xh.xzsq.videodraw;

import static com.xh.xzsq.videodraw.VideoDrawSteps.confirmTip;
import static com.xh.xzsq.videodraw.VideoDrawSteps.pause;
import static com.xh.xzsq.videodraw.VideoDrawSteps.row;
import static com.xh.xzsq.videodraw.VideoDrawSteps.signIn;
import static com.xh.xzsq.AppRunner.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.entity.Media;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.home.AIVideoActivity;
import com.xh.xzsq.activity.home.StoryboardActivity;
import com.xh.xzsq.activity.home.VideoPlayActivity;
import com.xh.xzsq.activity.home.VideoWorkActivity;
import com.xh.xzsq.activity.home.VideoWorkEditorActivity2;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.recyclerview.StoryboardAdapter;
import com.xh.xzsq.adapter.recyclerview.StoryboardRVAdapter;
import com.xh.xzsq.adapter.recyclerview.WorkTaskAdapter;
import com.xh.xzsq.dialog.CaptionStyleDialog;
import com.xh.xzsq.dialog.VideoSettingDialog;
import com.xh.xzsq.fragment.AiToVideoFragment;
import com.xh.xzsq.fragment.ExampleVideoFragment;
import com.xh.xzsq.fragment.MyWorkFragment;
import com.xh.xzsq.network.bean.ExampleVideo;
import com.xh.xzsq.network.bean.StoryboardBean;
import com.xh.xzsq.network.bean.WorkTaskBean;
import com.xh.xzsq.video.SampleCoverVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiVideoTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    private static AIVideoActivity openAiVideo(HomeActivity home) {
        tapHomeTile(home, R.id.m_img_gv, 0);
        return AppRunner.next(home, AIVideoActivity.class);
    }

    private static <T> T page(ViewPager pager, int index) {
        @SuppressWarnings("unchecked")
        T page = (T) ((PagerAdapter) pager.getAdapter()).getItem(index);
        return page;
    }

    @Test
    public void narrationBecomesStoryboardVideoTaskAndEditedWork() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        AIVideoActivity video = openAiVideo(home);
        ViewPager tabs = video.findViewById(R.id.viewpager);
        AiToVideoFragment form = page(tabs, 0);
        String text = "春天来了，小明和妈妈去公园放风筝。风筝飞得很高，小明笑得很开心。";
        ((EditText) form.getView().findViewById(R.id.m_input_et)).setText(text);
        form.getView().findViewById(R.id.m_one_key_create_tv).performClick();
        AppRunner.idle();
        confirmTip();                                    // "您尚未登录，请先登录!" → 登录
        signIn(video, "13800139101");
        pause();
        form.getView().findViewById(R.id.m_one_key_create_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> shadowOf(video).peekNextStartedActivity() != null, 30000));
        StoryboardActivity board = AppRunner.next(video, StoryboardActivity.class);

        // the shots the server split the narration into, each with its picture
        RecyclerView shots = board.findViewById(R.id.rv);
        StoryboardRVAdapter adapter = (StoryboardRVAdapter) shots.getAdapter();
        List<StoryboardBean> list = adapter.getData();
        assertEquals(2, list.size());
        assertEquals("春天来了，小明和妈妈去公园放风筝。", list.get(0).getScreenWords());
        assertTrue(list.get(1).getPicUrl().startsWith("http://127.0.0.1"));
        // the second shot moves up
        row(shots, 1).findViewById(R.id.iv).performClick();
        board.findViewById(R.id.make_up_tv).performClick();
        AppRunner.idle();
        assertEquals("风筝飞得很高，小明笑得很开心。", list.get(0).getScreenWords());
        assertEquals(-1, adapter.getSelectedPosition());
        // a picture from the gallery goes to the first shot, then is cleared again
        row(shots, 0).findViewById(R.id.image_iv).performClick();
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        shadowOf(board).getNextStartedActivity();
        File photo = new File(board.getCacheDir(), "kite.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(photo.getAbsolutePath(), "kite.png", 1, photo.length(), 0));
        shadowOf(board).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        AppRunner.idle();
        assertEquals(photo.getAbsolutePath(), list.get(0).getPicUrl());
        row(shots, 0).findViewById(R.id.del_iv).performClick();
        assertEquals("", list.get(0).getPicUrl());
        pause();
        board.findViewById(R.id.m_next_tv).performClick();
        assertTrue(AppRunner.waitUntil(board::isFinishing, 30000));
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());

        // the work list: the new task, made by the server in the background
        assertEquals(1, tabs.getCurrentItem());
        MyWorkFragment works = page(tabs, 1);
        RecyclerView workList = works.getView().findViewById(R.id.work_rv);
        WorkTaskAdapter workAdapter = (WorkTaskAdapter) workList.getAdapter();
        for (int i = 0; i < 30 && (workAdapter.getData().isEmpty() || workAdapter.getItem(0).isNotGenerating()); i++) {
            pause();
            works.getView().findViewById(R.id.refresh_iv).performClick();
            AppRunner.waitUntil(() -> false, 500);
        }
        WorkTaskBean work = workAdapter.getItem(0);
        assertEquals(1, work.getStatus());
        assertTrue(work.getResult().endsWith(".mp4"));
        pause();
        row(workList, 0).performClick();
        VideoWorkActivity detail = AppRunner.next(video, VideoWorkActivity.class);
        SampleCoverVideo player = detail.findViewById(R.id.video_player);
        ((ViewGroup) player).getChildAt(2).performClick();            // the player's start button
        AppRunner.idle();
        // downloading is for members: the charge screen opens instead
        detail.findViewById(R.id.tv_video).performClick();
        AppRunner.idle();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        pause();
        detail.findViewById(R.id.modify_video_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 30000));
        VideoWorkEditorActivity2 editor = AppRunner.next(detail, VideoWorkEditorActivity2.class);

        // the editor: nothing to submit before a frame is redrawn, and a frame must be chosen
        editor.findViewById(R.id.tv_video).performClick();
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.input_et)).setText("夕阳下的草地上飘着一只红色风筝");
        editor.findViewById(R.id.redraw_tv).performClick();
        AppRunner.idle();
        assertEquals("请选择需要调整的分镜", ShadowToast.getTextOfLatestToast());
        RecyclerView frames = editor.findViewById(R.id.img_rv);
        StoryboardAdapter frameAdapter = (StoryboardAdapter) frames.getAdapter();
        // the work was made from the storyboard as reordered
        assertEquals("风筝飞得很高，小明笑得很开心。", frameAdapter.getItem(0).getScreenWords());
        String before = frameAdapter.getItem(1).getPicUrl();
        row(frames, 1).performClick();
        pause();
        editor.findViewById(R.id.redraw_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> editor.findViewById(R.id.tv_video).isSelected(), 30000));
        assertNotNull(frameAdapter.getItem(1).getPicUrl());
        assertFalse(before.equals(frameAdapter.getItem(1).getPicUrl()));
        pause();
        editor.findViewById(R.id.tv_video).performClick();
        assertTrue(AppRunner.waitUntil(editor::isFinishing, 30000));
        // the resubmitted work is being made again and the detail screen closed with it
        assertTrue(detail.isFinishing());
        pause();
        assertTrue(AppRunner.waitUntil(() -> workAdapter.getItem(0).isNotGenerating(), 30000));
        // the work list going away stops its polling timer (no request outlives this test)
        video.getSupportFragmentManager().beginTransaction().remove(works).commitNow();
    }

    @Test
    public void videoSettingsAndExampleVideo() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        AIVideoActivity video = openAiVideo(home);
        AiToVideoFragment form = page(video.findViewById(R.id.viewpager), 0);
        pause();
        form.getView().findViewById(R.id.m_setting_rl).performClick();
        AppRunner.idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        RecyclerView rows = settings.findViewById(R.id.setting_rv);
        assertTrue(AppRunner.visibleTexts(rows).contains("9:16"));
        // video ratio: 16:9 is picked, the server draws its preview, confirm shows it in the row
        row(rows, 1).performClick();
        AppRunner.idle();
        VideoSettingDialog ratio = (VideoSettingDialog) form.getChildFragmentManager().findFragmentByTag("VideoDialog");
        pause();
        row(ratio.getView().findViewById(R.id.rv_radio), 1).performClick();
        pause();
        assertTrue(com.mingyang.common.utils.AppEventLogger.getValue("video_preview", "").startsWith("http://127.0.0.1"));
        ratio.getView().findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(rows).contains("16:9"));
        // captions switched off
        row(rows, 3).performClick();
        AppRunner.idle();
        CaptionStyleDialog captions = (CaptionStyleDialog) form.getChildFragmentManager().findFragmentByTag("CaptionDialog");
        captions.getView().findViewById(R.id.m_switch_iv).performClick();
        captions.getView().findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(rows).contains("关"));
        settings.findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();

        // the first example category: its first video plays, "做同款" copies its text into the form
        ExampleVideoFragment examples = page(form.getView().findViewById(R.id.example_viewpager), 0);
        GridView grid = examples.getView().findViewById(R.id.m_example_rv);
        ExampleVideo first = (ExampleVideo) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        VideoPlayActivity play = AppRunner.next(video, VideoPlayActivity.class);
        assertTrue(AppRunner.visibleTexts(play.getWindow().getDecorView()).contains(first.getExampleName()));
        ((ViewGroup) play.findViewById(R.id.video_player)).getChildAt(2).performClick();
        AppRunner.idle();
        play.findViewById(R.id.tv_video).performClick();
        AppRunner.idle();
        assertTrue(play.isFinishing());
        assertEquals(first.getExample_text(), ((EditText) form.getView().findViewById(R.id.m_input_et)).getText().toString());

        // the captions dialog stays open when the screen is rebuilt, e.g. on rotation
        pause();
        form.getView().findViewById(R.id.m_setting_rl).performClick();
        AppRunner.idle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.setting_rv), 3).performClick();
        AppRunner.idle();
        AIVideoActivity rebuilt = AppRunner.recreate(video);
        CaptionStyleDialog restored = null;
        for (Fragment page : rebuilt.getSupportFragmentManager().getFragments()) {
            if (page instanceof AiToVideoFragment) {
                restored = (CaptionStyleDialog) page.getChildFragmentManager().findFragmentByTag("CaptionDialog");
            }
        }
        assertTrue(restored.getDialog().isShowing());
    }
}
