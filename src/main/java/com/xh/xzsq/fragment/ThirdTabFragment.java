/*
 * The "TXT/Word" page of ExtractCopyActivity: brings the text of a .txt, .doc or .docx file into a
 * field the user can edit and copy. The select area opens TextWordActivity, which posts the chosen
 * file as an "update_audio" BusEvent with trade number "txt" on the "refresh" tag; onRefresh reads
 * the file on a background thread (readText) and shows its text. The copy button copies whatever the
 * result field holds. Registration on RxBus lasts from onCreateView to onDestroy.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.TextWordActivity;
import com.xh.xzsq.network.bean.Mp3Info;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Turns a picked file into editable text in two stages: onRefresh takes the file bus event, shows
 * its name and a loading dialog, and starts a plain thread that calls readText, then hands the
 * string back to the UI thread. readText picks the reader by file extension and turns every
 * failure into "". readDocx unzips the package and walks its main XML part with a pull parser,
 * building lines from runs, tabs, breaks and paragraph ends. The two fields are set in
 * onCreateView and used by both the click handler and onRefresh.
 */
public class ThirdTabFragment extends BaseFragment {

    private TextView fileText;
    private EditText resultEditText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_txt, container, false);
        fileText = view.findViewById(R.id.m_file_tv);
        resultEditText = view.findViewById(R.id.m_result_et);
        view.findViewById(R.id.m_select_ll).setOnClickListener(this::onClick);
        view.findViewById(R.id.m_clear_txt_ll).setOnClickListener(this::onClick);
        view.findViewById(R.id.m_sure_tv).setOnClickListener(this::onClick);
        // Registered here because onRefresh writes to the views found above; the matching
        // unregister is in onDestroy.
        RxBus.get().register(this);
        return view;
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_select_ll) {
            startActivity(new Intent(getActivity(), TextWordActivity.class));
        } else if (id == R.id.m_clear_txt_ll) {
            resultEditText.setText("");
        } else if (id == R.id.m_sure_tv) {
            String copyText = resultEditText.getText().toString();
            // An empty field gives a toast, and nothing is copied or counted.
            if (StringUtil.isEmpty(copyText)) {
                ToastUtils.show(getActivity(), "无效文案");
                return;
            }
            UmengUtil.useEvent("文案提取,TXT/Word-复制文案");
            ClipboardHelper.getInstance().copyWithPermission(requireContext(), copyText);
        }
    }

    /**
     * Only "update_audio" events marked "txt" come from TextWordActivity; every other event on the
     * tag is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(BusEvent event) {
        if (!"update_audio".equals(event.type) || !"txt".equals(event.getTradeNo()) || event.getMp3Info() == null) {
            return;
        }
        Mp3Info info = event.getMp3Info();
        fileText.setText(info.getFileName());
        showLoading("读取中...");
        // Reading a file or running the Word extractor can take a while, so it runs off the main
        // thread.
        new Thread(() -> {
            String text = readText(info.getUrl());
            // If the fragment has lost its activity by the time reading ends, the result is
            // dropped.
            if (getActivity() == null) {
                return;
            }
            // View updates and hideLoading must happen on the UI thread, so they are posted back
            // here.
            getActivity().runOnUiThread(() -> {
                hideLoading();
                if (StringUtil.isEmpty(text)) {
                    showMessage("未读取到文本内容");
                } else {
                    resultEditText.setText(text);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The text of a .txt (UTF-8, else GBK), .docx (the paragraphs of word/document.xml) or .doc
     * (Apache POI's Word 97 extractor) file; "" when the file cannot be read.
     */
    static String readText(String path) {
        try {
            // Extensions are compared in lower case, so ".DOCX" and ".Doc" are recognised too.
            String lower = path.toLowerCase();
            if (lower.endsWith(".docx")) {
                return readDocx(path);
            }
            if (lower.endsWith(".doc")) {
                try (InputStream in = new FileInputStream(path); WordExtractor extractor = new WordExtractor(in)) {
                    // Carriage returns are turned into "\n" so the extracted lines break in the
                    // EditText.
                    return extractor.getText().replace("\r", "\n").trim();
                }
            }
            // Any extension other than .doc or .docx is read as plain text.
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            try {
                // With REPORT, malformed UTF-8 throws CharacterCodingException and the GBK
                // fallback is used instead of getting replacement characters; a leading byte-order
                // mark is removed.
                return StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString().replace("\uFEFF", "").trim();
            } catch (CharacterCodingException e) {
                return new String(bytes, Charset.forName("GBK")).trim();
            }
        } catch (Exception e) {
            // Every error, including a missing file, ends as "", which onRefresh shows as "no text
            // read".
            e.printStackTrace();
            return "";
        }
    }

    private static String readDocx(String path) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Only the main body part is read; headers, footers and other parts are skipped.
                if (!"word/document.xml".equals(entry.getName())) {
                    continue;
                }
                XmlPullParser parser = Xml.newPullParser();
                // With namespaces off, tag names keep their "w:" prefix, so they can be matched as
                // literal strings.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // The parser reads straight from the zip stream, which is positioned at this
                // entry's data.
                parser.setInput(zip, "UTF-8");
                boolean inText = false;
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG) {
                        // Only character data inside a w:t run is kept; any other start tag
                        // switches it off.
                        inText = "w:t".equals(parser.getName());
                        if ("w:tab".equals(parser.getName())) {
                            text.append('\t');
                        } else if ("w:br".equals(parser.getName())) {
                            text.append('\n');
                        }
                    } else if (type == XmlPullParser.TEXT && inText) {
                        text.append(parser.getText());
                    } else if (type == XmlPullParser.END_TAG) {
                        inText = false;
                        if ("w:p".equals(parser.getName())) {
                            // Each paragraph end adds a newline: paragraphs "A" and "B" give
                            // "A\nB\n", trimmed to "A\nB".
                            text.append('\n');
                        }
                    }
                }
                // Stops once the body part has been parsed; later entries are not read.
                break;
            }
        }
        // With no word/document.xml entry the builder stays empty and "" is returned.
        return text.toString().trim();
    }
}
