/*
 * Rules the AI video and drawing jobs rest on: the storyboard's move and delete actions need a
 * chosen shot, at least one shot stays, and a storyboard without narration is not sent; the
 * drawing prompt is cut at 255 characters; narration or a prompt with a flagged word is refused
 * by the server.
 */
package com.xh.xzsq.videodraw;

import static com.xh.xzsq.videodraw.VideoDrawSteps.confirmTip;
import static com.xh.xzsq.videodraw.VideoDrawSteps.pause;
import static com.xh.xzsq.videodraw.VideoDrawSteps.row;
import static com.xh.xzsq.videodraw.VideoDrawSteps.signIn;
import static com.xh.xzsq.AppRunner.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.home.AIVideoActivity;
import com.xh.xzsq.activity.home.StoryboardActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.recyclerview.StoryboardRVAdapter;
import com.xh.xzsq.fragment.AiToVideoFragment;
import com.xh.xzsq.network.bean.StoryboardBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Runs under Robolectric on a fixed 360×640 dp xhdpi screen, so the storyboard rows and the home
 * grids lay out the same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoDrawRulesTest {

    /**
     * JUnit applies this rule from AppRunner around each test method below.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Builds one shot that is told apart by its narration alone: "第一幕" gets the prompt "画面：第一幕"
     * and an empty picture URL.
     */
    private static StoryboardBean shot(String words) {
        StoryboardBean bean = new StoryboardBean();
        bean.setScreenWords(words);
        bean.setScreenPrompt("画面：" + words);
        bean.setPicUrl("");
        return bean;
    }

    /**
     * Drives the storyboard's up, down and delete buttons through their guards, then the next
     * button with blank narration.
     */
    @Test
    public void storyboardActionsNeedAShotKeepOneAndNeedNarration() {
        HomeActivity home = AppRunner.launchHome();
        ArrayList<StoryboardBean> shots = new ArrayList<>();
        shots.add(shot("第一幕"));
        shots.add(shot("第二幕"));
        // The two shots go in as the list passed to the screen, with the full narration "第一幕第二幕"
        // built from both shots' words.
        StoryboardActivity.start(home, shots, null, "第一幕第二幕", StoryboardActivity.LABEL_ADVANCED);
        StoryboardActivity board = AppRunner.next(home, StoryboardActivity.class);
        RecyclerView list = board.findViewById(R.id.rv);
        StoryboardRVAdapter adapter = (StoryboardRVAdapter) list.getAdapter();

        // With no shot chosen, each of the three buttons shows the same toast; idle() lets the
        // toast post before it is read.
        for (int action : new int[]{R.id.make_up_tv, R.id.make_down_tv, R.id.make_del_tv}) {
            board.findViewById(action).performClick();
            AppRunner.idle();
            assertEquals("请先选择分镜!", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused actions changed the list, so both shots are still there.
        assertEquals(2, adapter.getData().size());
        // Tapping row 0's image chooses it, and moving it down swaps the two shots, so the order
        // becomes 第二幕, 第一幕.
        row(list, 0).findViewById(R.id.iv).performClick();
        board.findViewById(R.id.make_down_tv).performClick();
        assertEquals("第二幕", adapter.getData().get(0).getScreenWords());
        // Row 0 now holds 第二幕; choosing it and deleting it leaves only 第一幕.
        row(list, 0).findViewById(R.id.iv).performClick();
        board.findViewById(R.id.make_del_tv).performClick();
        assertEquals(1, adapter.getData().size());
        assertEquals("第一幕", adapter.getData().get(0).getScreenWords());
        // Deleting the last shot is refused with a toast, and the list keeps its one shot.
        row(list, 0).findViewById(R.id.iv).performClick();
        board.findViewById(R.id.make_del_tv).performClick();
        AppRunner.idle();
        assertEquals("至少保留一个分镜", ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapter.getData().size());

        // the shot's narration is edited away: nothing is sent
        ((EditText) row(list, 0).findViewById(R.id.tv_content)).setText("  ");
        // Narration made only of spaces counts as empty: the next button shows a toast and the
        // screen stays open.
        board.findViewById(R.id.m_next_tv).performClick();
        AppRunner.idle();
        assertEquals("文案不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isFinishing());
    }

    /**
     * Covers the drawing prompt's length cap, then the server's refusal of a flagged word in video
     * narration and in a drawing prompt.
     */
    @Test
    public void longPromptIsCutAndFlaggedWordsAreRefused() {
        HomeActivity home = AppRunner.launchHome();
        // Tile 4 of the home writing grid opens the drawing screen.
        tapHomeTile(home, R.id.m_write_gv, 4);
        AIDrawActivtity draw = AppRunner.next(home, AIDrawActivtity.class);
        EditText prompt = draw.findViewById(R.id.input_et);
        // new char[300] is 300 NUL characters, each replaced by one CJK character; the field keeps
        // 255 of them.
        prompt.setText(new String(new char[300]).replace('\0', '雨'));
        assertEquals(255, prompt.getText().length());

        // narration with a flagged word: the server refuses the storyboard
        tapHomeTile(home, R.id.m_img_gv, 0);
        AIVideoActivity video = AppRunner.next(home, AIVideoActivity.class);
        // The one-key form is the first page of the video screen's pager.
        AiToVideoFragment form = (AiToVideoFragment) ((PagerAdapter) ((ViewPager) video.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        ((EditText) form.getView().findViewById(R.id.m_input_et)).setText("他们在巷子里聚众赌博，被警察带走了。");
        // Signed out, the first tap only shows the login tip. confirmTip() then goes to login,
        // signIn() waits for the video quota to sync, and pause() lets the 800 ms double-submit
        // window pass before the second tap.
        form.getView().findViewById(R.id.m_one_key_create_tv).performClick();
        AppRunner.idle();
        confirmTip();
        signIn(video, "13800139301");
        pause();
        form.getView().findViewById(R.id.m_one_key_create_tv).performClick();
        // The refusal comes back as a toast naming the flagged word; no activity started shows the
        // storyboard was not opened.
        assertTrue(AppRunner.waitUntil(() -> ShadowToast.showedToast("敏感词：赌博"), 30000));
        assertNull(shadowOf(video).getNextStartedActivity());

        // a drawing prompt with a flagged word
        prompt.setText("画一张枪支的海报");
        // Lets time pass so this submit is not taken as a repeat of the video request.
        pause();
        draw.findViewById(R.id.submit_gv).performClick();
        assertTrue(AppRunner.waitUntil(() -> "您输入的内容包含敏感词，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // A refused prompt starts no drawing screen.
        assertNull(shadowOf(draw).getNextStartedActivity());
    }
}
