/*
 * The input screens the AI PPT screen offers: a document (type and size checked), long text and a
 * written outline (list or Markdown, with the how-to page). Each refuses without login and, the
 * stand-in never granting membership, ends in the members-only refusal.
 */
package com.xh.xzsq.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.PagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * Drives the three input screens behind the AI PPT screen's function icons: a local document,
 * pasted long text, and an outline written as a list or as Markdown. Each test opens its screen
 * through PptFlow.openAippt and submits once while signed out. It then signs in through
 * AppRunner.signIn, using a phone number no other test in the file uses, submits again and ends in
 * assertMembersOnly. The document test first runs three files through the picker to reach the type
 * and size refusals and one accepted file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PptInputsTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Idles first so the toast and activity start posted by the last click exist before they are
     * read. getNextStartedActivity removes the intent it returns, so each call needs a fresh
     * ChargeActivity start, as the outline test's two submits provide.
     */
    private static void assertMembersOnly(Activity screen) {
        AppRunner.idle();
        assertEquals("当前功能需要开通会员使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void documentIsCheckedThenNeedsLoginAndMembership() throws Exception {
        AIPPTActivity ppt = PptFlow.openAippt();
        // The first function icon opens the document screen; m_fun_1_iv and m_fun_2_iv below open
        // the long-text and outline screens.
        ppt.findViewById(R.id.m_fun_0_iv).performClick();
        DocumentToPPTActivity doc = AppRunner.next(ppt, DocumentToPPTActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File dir = doc.getExternalFilesDir(null);
        // Sixteen zero bytes under a .png name: only the extension is being refused, so the
        // content does not matter.
        File png = Files.write(new File(dir, "封面.png").toPath(), new byte[16]).toFile();
        File big = new File(dir, "报告.txt");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // One byte past 5 MiB (5 × 1024 × 1024 + 1 = 5,242,881 bytes), the smallest size that
            // still trips the limit; setLength sizes the file without the test writing its
            // content.
            file.setLength(5 * 1024 * 1024 + 1);
        }
        File txt = Files.write(new File(dir, "计划.txt").toPath(), "# 年度计划\n## 目标".getBytes("UTF-8")).toFile();
        // Expected latest toast for each entry of files, by index; null for the accepted text file
        // because ShadowToast.reset leaves no toast when none is shown.
        String[] answers = {"仅支持txt、doc、docx、pdf格式文件", "文件大小不能超过5M", null};
        File[] files = {png, big, txt};
        for (int i = 0; i < files.length; i++) {
            // Reset each round so an earlier refusal cannot stand in for the null expected on the
            // last file.
            ShadowToast.reset();
            doc.getBinding().uploadLayoutChild.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.m_local_upload_ll).performClick();
            // The local-upload row starts a picker for result; answering it with the file's Uri
            // plays the picker's part.
            Intent pick = shadowOf(doc).getNextStartedActivityForResult().intent;
            shadowOf(doc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(files[i])));
            AppRunner.idle();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
        // Only the accepted file shows its name, without the .txt extension.
        assertEquals("计划", doc.getBinding().nameTv.getText().toString());
        assertEquals("开始生成", doc.getBinding().submitGv.getText().toString());

        // The first submit, signed out, shows an AlertDialog whose positive button is pressed
        // before signing in through AppRunner.signIn.
        doc.getBinding().submitGv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        AppRunner.signIn(doc, "13800138831");
        doc.getBinding().submitGv.performClick();
        assertMembersOnly(doc);
    }

    @Test
    public void longTextNeedsTextLoginAndMembership() {
        AIPPTActivity ppt = PptFlow.openAippt();
        ppt.findViewById(R.id.m_fun_1_iv).performClick();
        LongTextToPPTActivity longText = AppRunner.next(ppt, LongTextToPPTActivity.class);
        // Empty input is refused before any login check.
        longText.getBinding().submitGv.performClick();
        AppRunner.idle();
        assertEquals("请输入文本!", ShadowToast.getTextOfLatestToast());
        longText.getBinding().inputEt.setText("人工智能正在改变教育。它让个性化学习成为可能。");
        // The counter is characters over 10000: the two sentences are 11 and 12 characters,
        // full-width full stops included, 23 in all.
        assertEquals("23/10000", longText.getBinding().sizeTv.getText().toString());
        // Signed out, this submit does not reach the member check; the one after sign-in does.
        longText.getBinding().submitGv.performClick();
        AppRunner.signIn(longText, "13800138832");
        longText.getBinding().submitGv.performClick();
        assertMembersOnly(longText);
    }

    @Test
    public void writtenOutlineNeedsLoginAndMembershipAndHowToUseExplains() {
        AIPPTActivity ppt = PptFlow.openAippt();
        ppt.findViewById(R.id.m_fun_2_iv).performClick();
        OutlineToPPTActivity outline = AppRunner.next(ppt, OutlineToPPTActivity.class);
        PagerAdapter pages = (PagerAdapter) outline.getBinding().viewPager.getAdapter();
        PptOutlineFragment2 list = (PptOutlineFragment2) pages.getItem(0);
        PptOutlineFragment markdown = (PptOutlineFragment) pages.getItem(1);
        // sampleBtn fills the Markdown page with a sample starting with a level-one heading, and
        // example fills the list page before it is submitted.
        markdown.getBinding().sampleBtn.performClick();
        assertTrue(markdown.getBinding().inputEt.getText().toString().startsWith("# 大学生心理健康与压力管理"));
        list.getBinding().example.performClick();
        list.getBinding().submit.performClick();
        AppRunner.signIn(outline, "13800138833");
        list.getBinding().submit.performClick();
        // The list page's submit and, below, the Markdown page's generate button both reach the
        // same member gate; each assertMembersOnly consumes its own ChargeActivity start.
        assertMembersOnly(outline);
        markdown.getBinding().generateBtn.performClick();
        assertMembersOnly(outline);

        outline.getBinding().howToUseTv.performClick();
        HowToUseCustomOutlineActivity how = AppRunner.next(outline, HowToUseCustomOutlineActivity.class);
        // The how-to page must state the rule the Markdown input follows: the outline begins with
        // "#".
        assertTrue(AppRunner.visibleTexts(how.getWindow().getDecorView()).toString().contains("大纲须以“#”开头"));
    }
}
