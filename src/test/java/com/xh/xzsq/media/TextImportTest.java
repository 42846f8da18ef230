/*
 * Text import (提取文案 → "TXT/Word" page → TextWordActivity): the picker lists the .txt/.doc/.docx
 * files in the phone's storage, the chosen file goes back over RxBus and its text fills the page.
 * The tests run in name order: the second starts the app anew after the first left its screens
 * open, as a user does when coming back to the tool, and imports twice in a row.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TextImportTest {

    /** What the app's event bus failed to deliver (it reports to RxJava's error handler). */
    private final List<Throwable> undelivered = new ArrayList<>();

    @Before
    public void hearUndeliveredEvents() {
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void everyEventWasDelivered() {
        assertEquals(new ArrayList<Throwable>(), undelivered);
    }

    @Test
    public void docxTextArrivesOnTheTxtWordPage() throws Exception {
        File docs = documents();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "notes.docx")))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>第一段：春天来了。</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:t xml:space=\"preserve\">第二段 </w:t></w:r><w:r><w:t>花开了。</w:t></w:r></w:p>"
                    + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        new File(docs, "empty.txt").createNewFile(); // zero bytes: not listed

        ThirdTabFragment page = openTxtWordPage();
        TextWordActivity picker = pick(page, "notes.docx");
        ListView files = picker.findViewById(R.id.m_txt_lv);
        assertEquals(1, files.getCount());
        assertTrue(AppRunner.visibleTexts(files).contains("notes.docx"));
        assertTrue(picker.isFinishing());

        EditText result = page.getView().findViewById(R.id.m_result_et);
        assertTrue(AppRunner.waitUntil(() -> result.length() > 0, 30000));
        assertEquals("第一段：春天来了。\n第二段 花开了。", result.getText().toString());
    }

    @Test
    public void secondImportInARowReplacesTheText() throws Exception {
        File docs = documents();
        Files.write(new File(docs, "spring.txt").toPath(), "春天来了。".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(docs, "summer.txt").toPath(), "夏天到了。".getBytes(Charset.forName("GBK")));

        ThirdTabFragment page = openTxtWordPage();
        EditText result = page.getView().findViewById(R.id.m_result_et);
        pick(page, "spring.txt");
        assertTrue(AppRunner.waitUntil(() -> "春天来了。".equals(result.getText().toString()), 30000));
        // the page's loading box is shown again; a file that isn't UTF-8 is read as GBK
        pick(page, "summer.txt");
        assertTrue(AppRunner.waitUntil(() -> "夏天到了。".equals(result.getText().toString()), 30000));
    }

    private static File documents() {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        return docs;
    }

    private static ThirdTabFragment openTxtWordPage() {
        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_write_gv, 5);
        ExtractCopyActivity screen = AppRunner.next(home, ExtractCopyActivity.class);
        ViewPager pages = screen.findViewById(R.id.vp);
        pages.setCurrentItem(2);
        AppRunner.idle();
        return (ThirdTabFragment) ((PagerAdapter) pages.getAdapter()).getItem(2);
    }

    /** From the page's select area, through the picker, chooses the file with that name; returns the picker. */
    private static TextWordActivity pick(ThirdTabFragment page, String name) {
        page.getView().findViewById(R.id.m_select_ll).performClick();
        TextWordActivity picker = AppRunner.next(page.getActivity(), TextWordActivity.class);
        ListView files = picker.findViewById(R.id.m_txt_lv);
        assertTrue(AppRunner.waitUntil(() -> files.getCount() > 0, 30000));
        Integer row = null;
        for (int i = 0; i < files.getCount(); i++) {
            if (name.equals(((Mp3Info) files.getItemAtPosition(i)).getFileName())) {
                row = i;
            }
        }
        assertNotNull(name + " not listed", row);
        files.performItemClick(null, row, row);
        picker.findViewById(R.id.m_next_tv).performClick();
        return picker;
    }
}
