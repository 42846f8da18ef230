/*
 * Text import (提取文案 → "TXT/Word" page → TextWordActivity): the picker lists the .txt/.doc/.docx
 * files in the phone's storage, the chosen file goes back over RxBus and its text fills the page.
 */
package com.xh.xzsq.jobs10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.activity.creater.TextWordActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.ThirdTabFragment;
import com.xh.xzsq.network.bean.Mp3Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextImportTest {

    @Test
    public void wordFileTextArrivesOnTheTxtWordPage() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "notes.docx")))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>第一段：春天来了。</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:t xml:space=\"preserve\">第二段 </w:t></w:r><w:r><w:t>花开了。</w:t></w:r></w:p>"
                    + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        new File(docs, "empty.txt").createNewFile(); // zero bytes: not listed

        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_write_gv, 5);
        ExtractCopyActivity screen = AppRunner.next(home, ExtractCopyActivity.class);
        ViewPager pages = screen.findViewById(R.id.vp);
        pages.setCurrentItem(2);
        AppRunner.idle();
        ThirdTabFragment page = (ThirdTabFragment) ((PagerAdapter) pages.getAdapter()).getItem(2);
        page.getView().findViewById(R.id.m_select_ll).performClick();

        TextWordActivity picker = AppRunner.next(screen, TextWordActivity.class);
        ListView files = picker.findViewById(R.id.m_txt_lv);
        assertTrue(AppRunner.waitUntil(() -> files.getCount() > 0, 30000));
        assertEquals(1, files.getCount());
        assertTrue(AppRunner.visibleTexts(files).contains("notes.docx"));
        files.performItemClick(null, 0, 0);
        picker.findViewById(R.id.m_next_tv).performClick();
        assertTrue(picker.isFinishing());

        EditText result = page.getView().findViewById(R.id.m_result_et);
        assertTrue(AppRunner.waitUntil(() -> result.length() > 0, 30000));
        assertEquals("第一段：春天来了。\n第二段 花开了。", result.getText().toString());

        // a second import reuses the page's loading box
        Files.write(new File(docs, "more.txt").toPath(), "夏天到了。".getBytes(StandardCharsets.UTF_8));
        page.getView().findViewById(R.id.m_select_ll).performClick();
        TextWordActivity again = AppRunner.next(screen, TextWordActivity.class);
        ListView more = again.findViewById(R.id.m_txt_lv);
        assertTrue(AppRunner.waitUntil(() -> more.getCount() == 2, 30000));
        int txt = "more.txt".equals(((Mp3Info) more.getItemAtPosition(0)).getFileName()) ? 0 : 1;
        more.performItemClick(null, txt, txt);
        again.findViewById(R.id.m_next_tv).performClick();
        assertTrue(AppRunner.waitUntil(() -> "夏天到了。".equals(result.getText().toString()), 30000));
    }
}
