/*
 * The AI PPT job from the home tab: a topic streams in as an outline, the outline is edited, a
 * template is chosen and the PPT the stand-in server makes is previewed; plus the topic-length
 * routes and the outline edits the server must receive.
 */
package com.xh.xzsq.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiPptTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void topicStreamsAnOutlineThenTemplateMakesThePpt() throws Exception {
        AIPPTActivity ppt = PptFlow.openAippt();
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("人工智能在教育中的应用");
        // The first tap happens while signed out; AppRunner.signIn completes the login from this
        // screen, and the second tap starts generation.
        ppt.findViewById(R.id.m_one_key_create_tv).performClick();
        AppRunner.signIn(ppt, "13800138811");
        ppt.findViewById(R.id.m_one_key_create_tv).performClick();

        PPTOutlineStreamActivity stream = PptFlow.streamed(ppt);
        // The raw outline must begin with the topic as a level-one Markdown heading followed by a
        // newline.
        assertTrue(stream.getBinding().resultText.getText().toString().startsWith("# 人工智能在教育中的应用\n"));
        List<String> rows = AppRunner.visibleTexts(stream.getBinding().recyclerView);
        // The parsed rows must include the cover, the topic and a chapter entry.
        assertTrue(rows.toString(), rows.contains("封面") && rows.contains("人工智能在教育中的应用") && rows.contains("章节"));

        stream.getBinding().nextText.performClick();
        SelectTemplateActivity select = AppRunner.next(stream, SelectTemplateActivity.class);
        // Submitting before a template is chosen only toasts "请选择模板".
        select.getBinding().mSubmitTv.performClick();
        AppRunner.idle();
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());
        // After PptFlow.pick selects a template in the pager, submitting must return RESULT_OK to
        // the caller.
        PptFlow.pick(select.getBinding().mViewPager, 1, 0);
        select.getBinding().mSubmitTv.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        PPTPreviewActivity preview = PptFlow.previewShown(select);
        String url = PptFlow.loadedUrl(preview);
        // The preview URL is ConfigManager's preview URL followed by "2&taskId=" and the task id.
        assertTrue(url, url.startsWith(ConfigManager.getInstance().getPptPreviewUrl() + "2&taskId="));
        // Fetching the preview page must show the topic, proving the PPT was made from this
        // outline.
        assertTrue(PptFlow.fetch(url).contains("人工智能在教育中的应用"));
        // saving the file is for members; the stand-in never makes one
        preview.findViewById(R.id.m_download_tv).performClick();
        AppRunner.idle();
        // A non-member's download attempt toasts the membership notice and starts ChargeActivity.
        assertEquals("当前功能需要开通会员使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicLengthDecidesTheRoute() {
        AIPPTActivity ppt = PptFlow.openAippt();
        EditText input = ppt.findViewById(R.id.m_input_et);
        View create = ppt.findViewById(R.id.m_one_key_create_tv);
        // This tap happens while signed out and leads to the sign-in done on the next line.
        create.performClick();
        AppRunner.signIn(ppt, "13800138812");

        // empty: a sample topic is filled in and sent
        create.performClick();
        // getNextStartedActivity removes the intent from the queue, so the later null checks only
        // see starts that happen after it.
        Intent sent = shadowOf(ppt).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), sent.getComponent().getClassName());
        assertFalse(input.getText().toString().isEmpty());
        // The sample topic put into the box is exactly what is sent under MainIdea.
        assertEquals(input.getText().toString(), sent.getStringExtra("MainIdea"));
        // four characters or fewer: only after confirming
        input.setText("AI教育");
        // "AI教育" has four characters, so nothing starts until the confirm dialog's m_submit_ll is
        // clicked.
        create.performClick();
        assertNull(shadowOf(ppt).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.m_submit_ll).performClick();
        assertEquals("AI教育", shadowOf(ppt).getNextStartedActivity().getStringExtra("MainIdea"));
        // fifty or more: offered the long-text screen, which gets the text
        String longTopic = "人工智能如何改变课堂教学".repeat(5);
        input.setText(longTopic);
        create.performClick();
        assertNull(shadowOf(ppt).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.m_long_text_to_ppt_ll).performClick();
        sent = shadowOf(ppt).getNextStartedActivity();
        assertEquals(LongTextToPPTActivity.class.getName(), sent.getComponent().getClassName());
        // The long-text screen receives the whole topic under the "key" extra.
        assertEquals(longTopic, sent.getStringExtra("key"));
    }

    @Test
    public void outlineEditsAreWhatTheServerKeeps() throws Exception {
        AIPPTActivity ppt = PptFlow.openAippt();
        ppt.findViewById(R.id.m_one_key_create_tv).performClick();
        AppRunner.signIn(ppt, "13800138813");
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("城市垃圾分类");
        ppt.findViewById(R.id.m_one_key_create_tv).performClick();
        PPTOutlineStreamActivity stream = PptFlow.streamed(ppt);
        // The slides page is looked up by the outline id, so it reflects what the server keeps for
        // this outline.
        String slides = ConfigManager.getInstance().getPptPreviewUrl() + "2&outlineId=" + stream.outlineId;
        // split with limit -1 keeps trailing empty pieces, so the length is the count of "·" plus
        // one; three marks give 4 either way.
        int points = PptFlow.fetch(slides).split("·", -1).length;

        // delete the first point below the first chapter's first section, then rename the chapter
        ViewGroup chapter = (ViewGroup) stream.getBinding().recyclerView.getChildAt(1);
        ViewGroup section = (ViewGroup) ((ViewGroup) chapter.findViewById(R.id.recycler_view)).getChildAt(0);
        ((ViewGroup) section.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The point's dialog deletes it through tv_delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        chapter.findViewById(R.id.tv_title).performClick();
        Dialog retitle = ShadowDialog.getLatestDialog();
        ((EditText) retitle.findViewById(R.id.input_cet)).setText("分类的四个桶");
        // Submitting the dialog renames the chapter to the text typed into input_cet.
        retitle.findViewById(R.id.submit_tv).performClick();

        stream.getBinding().nextText.performClick();
        // The next button saves the outline and then starts the template screen, so waiting up to
        // 30 seconds for that start means the save has returned.
        assertTrue(PptFlow.waitFor(() -> shadowOf(stream).peekNextStartedActivity() != null, 30000));
        String kept = PptFlow.fetch(slides);
        assertTrue(kept.contains("分类的四个桶"));
        // Counting the same way as before, the kept outline must have exactly one point fewer.
        assertEquals(points - 1, kept.split("·", -1).length);
    }
}
