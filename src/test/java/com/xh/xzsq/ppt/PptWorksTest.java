/*
 * The template jobs and "我的作品": a template from the AI PPT screen's library goes with a topic
 * straight to the made PPT, ReplaceTemplateActivity's categories and lists remake it with another
 * template, and MyWorkActivity lists the works to preview, rename and delete.
 */
package com.xh.xzsq.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.recyclerview.TemplateAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Runs the library-template path end to end: a template picked in the AI PPT screen's
 * TemplateFragment plus a typed topic streams an outline, then a preview whose WebView URL is
 * read. The first test swaps the template through ReplaceTemplateActivity, feeds its result back
 * to the preview by hand and fetches the new page to see the topic kept. The second opens the
 * works list, then previews, renames and deletes its single work, reloading from the server after
 * each change. Both start from libraryPpt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PptWorksTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    /** Logged in, a library template and a topic → the made PPT's preview. */
    private static PPTPreviewActivity libraryPpt(AIPPTActivity ppt, String phone, String topic) {
        // The one-click create button leads to the sign-in; only after it is the template fragment
        // looked up by its tag.
        ppt.findViewById(R.id.m_one_key_create_tv).performClick();
        AppRunner.signIn(ppt, phone);
        PptTemplateFragment library = (PptTemplateFragment) ppt.getSupportFragmentManager().findFragmentByTag("TemplateFragment");
        // Cell 1 on page 0 of the library pager; the tap opens the topic dialog, read back as the
        // latest dialog.
        PptFlow.pick(library.getBinding().viewPager, 0, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.input_cet)).setText(topic);
        ask.findViewById(R.id.submit_tv).performClick();
        PPTOutlineStreamActivity stream = PptFlow.streamed(ppt);
        // Next on the finished outline closes the stream screen and starts the preview;
        // previewShown waits until its WebView has loaded a URL.
        stream.getBinding().nextText.performClick();
        assertTrue(stream.isFinishing());
        return PptFlow.previewShown(stream);
    }

    @Test
    public void libraryTemplateThenReplaceTemplate() throws Exception {
        PPTPreviewActivity preview = libraryPpt(PptFlow.openAippt(), "13800138821", "年度工作总结");
        String first = PptFlow.loadedUrl(preview);

        preview.findViewById(R.id.m_replace_tv).performClick();
        Intent ask = shadowOf(preview).getNextStartedActivityForResult().intent;
        // The preview started ReplaceTemplateActivity for result; building it from that intent
        // keeps the intent needed for receiveResult below.
        ReplaceTemplateActivity replace = Robolectric.buildActivity(ReplaceTemplateActivity.class, ask).setup().get();
        // Page 1 is the second tab, "全部" in the list checked next; cell 3 is that page's fourth
        // template.
        PptTemplateListFragment recent = PptFlow.pick(replace.getBinding().mViewPager, 1, 3);
        List<String> tabs = AppRunner.visibleTexts(replace.getBinding().mMagicIndicator);
        assertEquals(List.of("最近使用", "全部", "收藏", "商务", "教育", "简约", "科技", "创意"), tabs);
        // the library template the PPT was made with is the recently used one
        TemplateAdapter used = (TemplateAdapter) ((PptTemplateListFragment) ((PagerAdapter) replace.getBinding().mViewPager.getAdapter())
                .getItem(0)).getBinding().recyclerView.getAdapter();
        // The first tab, "最近使用", holds exactly one template, the one libraryPpt picked.
        assertEquals(1, used.getItemCount());
        replace.getBinding().mSubmitTv.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(replace).getResultCode());
        Intent chosen = shadowOf(replace).getResultIntent();
        // The result carries the id of the tapped template under the TemplateId extra.
        assertEquals(((TemplateAdapter) recent.getBinding().recyclerView.getAdapter()).getItem(3).getId(), chosen.getStringExtra("TemplateId"));

        shadowOf(preview).receiveResult(ask, Activity.RESULT_OK, chosen);
        // Fed the result, the preview remakes the PPT; the wait ends once the loaded URL differs
        // from the first, and the fetched page must still hold the topic.
        assertTrue(PptFlow.waitFor(() -> !first.equals(PptFlow.loadedUrl(preview)), 30000));
        assertTrue(PptFlow.fetch(PptFlow.loadedUrl(preview)).contains("年度工作总结"));
    }

    /** Pull to refresh: the list again as the server has it. */
    private static void reload(MyWorkActivity works) {
        // autoRefresh starts a pull-to-refresh; waitFor with a condition that never holds just
        // runs the looper for 1500 ms, and its false result is ignored.
        works.getBinding().refresh.autoRefresh();
        PptFlow.waitFor(() -> false, 1500);
    }

    @Test
    public void myWorksPreviewRenameDelete() {
        AIPPTActivity ppt = PptFlow.openAippt();
        libraryPpt(ppt, "13800138822", "社区志愿服务");
        ppt.findViewById(R.id.m_right_tv).performClick();
        MyWorkActivity works = AppRunner.next(ppt, MyWorkActivity.class);
        RecyclerView list = works.getBinding().recycler;
        // A new phone number, so the list holds exactly the one work made above.
        assertTrue(PptFlow.waitFor(() -> list.getChildCount() == 1, 30000));
        assertEquals(List.of("社区志愿服务", "已完成"), AppRunner.visibleTexts(list));

        list.getChildAt(0).performClick();
        // Tapping a row starts the preview with the work's topic in the MainIdea extra.
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("社区志愿服务", open.getStringExtra("MainIdea"));

        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_rename_tv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_et)).setText("社区志愿服务总结");
        rename.findViewById(R.id.submit_tv).performClick();
        // The row shows the new name first; reload then checks that the server kept it.
        assertTrue(PptFlow.waitFor(() -> AppRunner.visibleTexts(list).contains("社区志愿服务总结"), 30000));
        reload(works);
        assertEquals(List.of("社区志愿服务总结", "已完成"), AppRunner.visibleTexts(list));

        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_delete_tv).performClick();
        assertTrue(PptFlow.waitFor(() -> AppRunner.visibleTexts(list).isEmpty(), 30000));
        reload(works);
        // An empty adapter after reload means the server no longer returns the deleted work.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }
}
