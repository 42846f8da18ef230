/*
 * Lets the user pick a .txt, .doc or .docx file from external storage and sends it to the rest of
 * the app over RxBus. initView starts a background thread that walks the storage root recursively
 * into allFiles. When the walk ends, the thread signals scanHandler with what 1000, which hides
 * the loading dialog and shows the list. Typing rebuilds filteredFiles from allFiles, and the
 * adapter's selectedPosition indexes whichever list is shown. The next button posts the chosen
 * Mp3Info as an update_audio event tagged txt on the refresh channel, then closes.
 */
package com.xh.xzsq.activity.creater;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.Mp3Adapter;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.xzsq.dialog.ConfirmDialog;
import com.xh.xzsq.network.bean.Mp3Info;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView;
    private ListView listView;
    private TextView nextButton;
    private EditText searchEdit;

    /**
     * Every matching file found by scanDirectory, filled from the scan thread; the adapter
     * receives it only after the scan message arrives.
     */
    private List<Mp3Info> allFiles = new ArrayList<>();
    Mp3Adapter fileAdapter;
    /**
     * Subset of allFiles whose names contain the search text, cleared and rebuilt on every text
     * change.
     */
    private List<Mp3Info> filteredFiles = new ArrayList<>();

    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this,rootLayout);
        titleView.setText("导入文本");
        // Created only once, and it cannot be dismissed by touching outside, so it stays up until
        // the scan message hides it.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(this,"扫描中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The recursion covers the whole tree before message 1000 is sent, and the message
                // is sent even if some directories failed.
                scanDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                scanHandler.sendEmptyMessage(1000);
            }
        }).start();
        fileAdapter = new Mp3Adapter(this);
        listView.setAdapter(fileAdapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i,
                                          int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i,
                                      int i1, int i2) {
                // Filtering runs on every keystroke against the full allFiles list.
                filterFiles();
            }
        });
    }
    /**
     * The position is relative to whichever list the adapter currently shows.
     */
    public void selectItem(int position) {
        fileAdapter.selectedPosition = position;
        fileAdapter.notifyDataSetChanged();
    }

    private List<Mp3Info> pendingFiles = new ArrayList<>();
    /**
     * Returning false lets the message also reach the Handler's own handleMessage; only what 1000
     * is acted on.
     */
    private Handler scanHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                loadingDialog.hideDialog();
                fileAdapter.setMp3List(allFiles);
                fileAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    private void scanDirectory(File dir) {
        long fileSize;
        String fInfo;
        // If listFiles gives null or any entry throws, the catch below ends the scan of this
        // directory only, and the caller's loop carries on.
        File[] files = dir.listFiles();
        try {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (file.getName().endsWith(".txt") || file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                        fileSize = file.length();
                        // Zero-byte files are left out entirely.
                        if (fileSize == 0) continue;
                        // Labels use integer division: 1024 gives 1024B, 1536 gives 1KB, and
                        // 5000000 gives 4MB.
                        if (fileSize <= 1024) {
                            fInfo = fileSize + "B";
                        } else if (fileSize > 1024 && fileSize <= 1024 * 1024) {
                            fInfo = fileSize / 1024 + "KB";
                        } else {
                            fInfo = fileSize / (1024 * 1024) + "MB";
                        }
                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.setFileName(file.getName());
                        mp3Info.setUrl(file.getAbsolutePath());
                        mp3Info.setFileSize(fInfo);
                        allFiles.add(mp3Info);
                    }
                } else if (file.isDirectory()) {
                    //递归
                    scanDirectory(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_next_tv) {
            final int m = fileAdapter.selectedPosition;
            // A selectedPosition of -1 means no row has been tapped, so the dialog blocks moving
            // on.
            if (m == -1){
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setDialogTitle("出错了");
                dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                dialog.setPositiveButton("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            // Reads allFiles when the search box is empty and filteredFiles otherwise, matching
            // the list the adapter shows; changing the search text clears the chosen row.
            Mp3Info mp3Info = StringUtil.isEmpty(searchEdit.getText().toString())?allFiles.get(m):filteredFiles.get(m);

            BusEvent busEvent = new BusEvent("update_audio");
            busEvent.setMp3Info(mp3Info);
            busEvent.setTradeNo("txt");
            // Listeners on the refresh tag receive the event; the txt trade number marks it as
            // coming from this picker.
            RxBus.get().post("refresh",busEvent);
            finish();
        }
    }

    private void onBackClick(View view) {
        onClick(view);
    }

    private void onNextClick(View view) {
        onClick(view);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectItem(i);
    }

    private void filterFiles() {
        filteredFiles.clear();
        fileAdapter.selectedPosition = -1;
        String searchText = searchEdit.getText().toString();
        if (StringUtil.isEmpty(searchText)) {
            fileAdapter.setMp3List(allFiles);
            fileAdapter.notifyDataSetChanged();
        } else {
            // contains is case-sensitive, e.g. searching note matches note.txt but not Note.txt.
            for (int i = 0; i < allFiles.size(); i++) {
                String fN = allFiles.get(i).getFileName();
                if (fN.contains(searchText)) {
                    filteredFiles.add(allFiles.get(i));
                }
            }
            fileAdapter.setMp3List(filteredFiles);
            fileAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        listView = (ListView) findViewById(R.id.m_txt_lv);
        nextButton = (TextView) findViewById(R.id.m_next_tv);
        searchEdit= findViewById(R.id.m_input_et);
        backView = findViewById(R.id.m_back_iv);
        backView.setOnClickListener(view -> onBackClick(view));
        nextButton.setOnClickListener(view -> onNextClick(view));
        listView.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(adapterView,view,i,l));
    }
}
