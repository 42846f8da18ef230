/*
 * Shows an export screen for one TTSData item passed in the launching Intent, with an mp3 tab and
 * an mp4 tab whose layouts swap when tapped. initData reads the extras and binds the data to the
 * VipManager and ExportManager2 singletons when the source page is recognised. It then wires every
 * button to onClick. Each export button passes a CloudUploader.ExportType to exportByType, which
 * hands the job to ExportManager2 and returns the produced data to the caller through setResult
 * with code 2000. RxBus events tagged "refresh" rebind the data or close the screen, and the
 * subscription lasts from initData to onDestroy.
 */
package com.xh.xzsq.activity.creater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ExportManager2;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.media.manager.CloudUploader;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;

import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;

import com.hwangjr.rxbus.annotation.Tag;

public class ExportActivity extends Activity implements View.OnClickListener {
    TextView mp4TextView;
    TextView mp3TextView;
    LinearLayout videoLayout;
    LinearLayout exportLayout;
    LinearLayout phoneLayout;
    LinearLayout albumLayout;
    TextView helpTextView;
    /**
     * Source page key from the Intent. Only "tts", "tts2", "tools" and "tools_video" lead to
     * binding or export, and only the two tts values show the help text.
     */
    String fromPage;

    private TTSData ttsData;
    /**
     * These keys are shared by start, startWithIndex and initData, so a renamed key must change in
     * all three places.
     */
    private static final String KEY_TTS_DATA = "key_tts_data";
    private static final String KEY_SHOW_TITLE = "show_title";
    private static final String KEY_REAL_DATA = "real_data";
    private static final String KEY_INDEX = "index";
    private static final String KEY_FROM = "from";
    /**
     * Stays true when the caller used start, because start never sets KEY_SHOW_TITLE.
     */
    boolean showTitle = true;
    /**
     * Single-export lock. onClick sets it, and the ExportManager2 callbacks or onPause clear it,
     * so a second tap during an export is ignored.
     */
    private boolean isExporting = false;

    /**
     * Starts the screen with request code 1000 and no index, so initData falls back to tab 0 with
     * the title row shown. Any exception while starting is printed and swallowed.
     */
    public static void start(Activity activity, String from, TTSData data) {
        try {
            Intent intent = new Intent(activity, ExportActivity.class);
            intent.putExtra(KEY_TTS_DATA, data);
            intent.putExtra(KEY_FROM, from);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters. The views must be found before selectTab and the visibility changes run,
     * because those touch mp3TextView, mp4TextView and the layouts.
     */
    private void initData() {
        RxBus.get().register(this);
        Intent intent = getIntent();
        fromPage = intent.getStringExtra(KEY_FROM);

        // The cast requires TTSData to have been put as a Serializable extra, which start and
        // startWithIndex do.
        ttsData = (TTSData) intent.getSerializableExtra(KEY_TTS_DATA);
        Intent intent1 = getIntent();
        tabIndex = intent1.getIntExtra(KEY_INDEX, 0);

        showTitle = intent.getBooleanExtra(KEY_SHOW_TITLE, true);
        // VipManager only receives the data when it is not VIP, while ExportManager2 always gets
        // it for these four sources.
        if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools") || fromPage.equals("tools_video")) {
            if (!ttsData.isVip) {
                VipManager.getInstance(this).setTtsData(ttsData);
            }
            ExportManager2.getInstance(this).bindData(ttsData);
        }
        // mkdirs also creates missing parent directories of the export path. Its return value is
        // ignored.
        File mp3File = new File(CommonConfig.getExportMp3Path());
        if (!mp3File.exists()) {
            mp3File.mkdirs();
        }
        helpTextView = findViewById(R.id.payhelp_textview);
        findViewById(R.id.exitBtn).setOnClickListener(this);

        mp3TextView = findViewById(R.id.m_export_mp3_tv);
        mp4TextView = findViewById(R.id.m_export_mp4_tv);
        videoLayout = findViewById(R.id.m_export_video_ll);
        phoneLayout = findViewById(R.id.m_export_phone_ll);
        albumLayout = findViewById(R.id.m_export_album_ll);
        exportLayout = findViewById(R.id.m_export_ll);
        // "tools_video" forces the mp4 tab and hides the mp3 tab button, so the user cannot switch
        // back to the audio export.
        if ("tools_video".equals(fromPage)) {
            tabIndex = 1;
            mp3TextView.setVisibility(View.GONE);
        }

        // A tabIndex other than 0 or 1 skips both branches, leaving no tab highlighted and the
        // layouts as the layout file defines them.
        if (tabIndex == 0) {
            helpTextView.setVisibility(View.VISIBLE);
            selectTab(0);
            videoLayout.setVisibility(View.GONE);
            exportLayout.setVisibility(View.VISIBLE);
        } else if (tabIndex == 1) {
            helpTextView.setVisibility(View.VISIBLE);
            selectTab(1);
            videoLayout.setVisibility(View.VISIBLE);
            exportLayout.setVisibility(View.GONE);
        }
        // For tts sources getHelpText also sets the view's visibility, so the help text can still
        // end up hidden here.
        if (fromPage.equals("tts") || fromPage.equals("tts2")) {
            helpTextView.setText(getHelpText());
        } else {
            helpTextView.setVisibility(View.GONE);
        }
        findViewById(R.id.export_phone).setOnClickListener(this);
        findViewById(R.id.export_qq).setOnClickListener(this);
        findViewById(R.id.export_u_storage).setOnClickListener(this);
        findViewById(R.id.export_wx).setOnClickListener(this);
        findViewById(R.id.export_other).setOnClickListener(this);
        mp3TextView.setOnClickListener(this);
        mp4TextView.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the row, and its listener stays registered.
        findViewById(R.id.export_other).setVisibility(View.INVISIBLE);
        findViewById(R.id.tab_title_ll).setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * index picks the starting tab (0 is the mp3 tab, 1 is the mp4 tab). showTitle hides the tab
     * title row when false.
     */
    public static void startWithIndex(Activity activity, String from, int index, TTSData data, boolean showTitle) {
        try {
            Intent intent = new Intent(activity, ExportActivity.class);
            intent.putExtra(KEY_TTS_DATA, data);
            intent.putExtra(KEY_FROM, from);
            intent.putExtra(KEY_INDEX, index);
            intent.putExtra(KEY_SHOW_TITLE, showTitle);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Current tab. exportByType checks it to decide whether the PCM files must exist first.
     */
    int tabIndex = 0;

    /**
     * Setting background resource 0 clears the background. For example, index 1 gives mp4TextView
     * rect_blue_15 with white text, while mp3TextView loses its background and uses theme_color.
     */
    private void selectTab(int index) {
        tabIndex = index;
        mp3TextView.setBackgroundResource(index == 0 ? R.drawable.rect_blue_15 : 0);
        mp3TextView.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.white : R.color.theme_color));
        mp4TextView.setBackgroundResource(index == 1 ? R.drawable.rect_blue_15 : 0);
        mp4TextView.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.white : R.color.theme_color));
    }

    /**
     * Tab clicks only swap layouts. Export clicks pass two guards: isFastDoubleClick(800) and the
     * isExporting lock. Album and phone_ll (mp4 tab) also accept "tools_video", while the mp3-tab
     * buttons accept only tts, tts2 and tools.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exitBtn) {
            finish();
            overridePendingTransition(R.anim.exportclose, 0);
        } else if (id == R.id.m_export_mp3_tv) {
            if (fromPage.equals("tts") || fromPage.equals("tts2")) {
                helpTextView.setVisibility(View.VISIBLE);
            }
            selectTab(0);
            videoLayout.setVisibility(View.GONE);
            exportLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.m_export_mp4_tv) {
            if (fromPage.equals("tts") || fromPage.equals("tts2")) {
                helpTextView.setVisibility(View.VISIBLE);
            }
            selectTab(1);
            videoLayout.setVisibility(View.VISIBLE);
            exportLayout.setVisibility(View.GONE);
        } else if (id == R.id.m_export_album_ll) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;
                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools") || fromPage.equals("tools_video")) {
                    exportByType(CloudUploader.ExportType.ExportVideoAlbumType);
                }
            }
        } else if (id == R.id.m_export_phone_ll) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;

                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools") || fromPage.equals("tools_video")) {
                    exportByType(CloudUploader.ExportType.ExportVideoType);
                }
            }
        } else if (id == R.id.export_phone) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;

                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools")) {
                    exportByType(CloudUploader.ExportType.ExportCardType);
                }
            }
        } else if (id == R.id.export_qq) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;

                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools")) {
                    exportByType(CloudUploader.ExportType.ExportToQQ);
                }
            }
        } else if (id == R.id.export_wx) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;

                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools")) {
                    exportByType(CloudUploader.ExportType.ExportToWX);
                }
            }
        } else if (id == R.id.export_u_storage) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;

                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools")) {
                    exportByType(CloudUploader.ExportType.ExportToUStorage);
                }
            }
        } else if (id == R.id.export_other) {
            if (!Utils.isFastDoubleClick(800) && !isExporting) {
                isExporting = true;
                if (fromPage.equals("tts") || fromPage.equals("tts2") || fromPage.equals("tools")) {
                    exportByType(CloudUploader.ExportType.ExportToOther);
                }
            }
        }
    }

    /**
     * On tab 0, export starts only if the raw or the mixed PCM file exists. Otherwise a
     * file_not_exist dialog is shown and nothing starts. Tab 1 skips this check, and any other
     * tabIndex does nothing.
     */
    private void exportByType(CloudUploader.ExportType type) {
        if (tabIndex == 0) {
            if (!FileUtil.isExist(ttsData.rawPcmFileName) && !FileUtil.isExist(ttsData.mixPcmFileName)) {
                DialogHelper.showMessageDialog(ExportActivity.this, null, getResources().getString(R.string.file_not_exist));
                isExporting = false;
                return;
            }
            ExportManager2.getInstance(this).startExport(fromPage, type, new ExportManager2.ExportListener() {
                @Override
                public void onDataReady(TTSData data) {
                    TextView helpText = findViewById(R.id.payhelp_textview);
                    if (fromPage.equals("tts") || fromPage.equals("tts2")) {
                        helpText.setText(getHelpText());
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("data", data);
                    setResult(2000, intent2);
                    isExporting = false;
                }

                @Override
                public void onResult(boolean result) {
                    isExporting = false;
                }
            });
        } else if (tabIndex == 1) {

            ExportManager2.getInstance(this).startExport(fromPage, type, new ExportManager2.ExportListener() {
                @Override
                public void onDataReady(TTSData data) {
                    isExporting = false;
                    Intent intent2 = new Intent();
                    intent2.putExtra("data", data);
                    setResult(2000, intent2);
                }

                @Override
                public void onResult(boolean result) {
                    isExporting = false;
                }
            });
        }
    }

    /**
     * VIP takes precedence over mp3Purchased. Neither flag yields an empty string and also hides
     * helpTextView, so calling this changes visibility as a side effect.
     */
    String getHelpText() {
        String value;

        if (ttsData.isVip) {
            value = getString(R.string.ExportHelpVip);
            helpTextView.setVisibility(View.VISIBLE);
        } else if (ttsData.mp3Purchased) {
            value = getString(R.string.ExportHelpPayedRemind);
            helpTextView.setVisibility(View.VISIBLE);
        } else {
            helpTextView.setVisibility(View.GONE);
            value = "";
        }
        return value;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before initData, whose findViewById calls need the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so that events stop reaching a destroyed
        // activity.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the lock whenever the screen loses the foreground, so the buttons work again when
        // the user returns.
        isExporting = false;
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(BusEvent refreshEvent) {
        // Runs on the main thread. "export" rebinds the data as initData does, but without
        // checking the source page, and refreshes the help text for tts sources. "export2" closes
        // the screen, and other types are ignored.
        String type = refreshEvent.type;

        if (type.equals("export")) {
            if (!ttsData.isVip) {
                VipManager.getInstance(this).setTtsData(ttsData);
            }
            ExportManager2.getInstance(this).bindData(ttsData);
            if (fromPage.equals("tts") || fromPage.equals("tts2")) {
                helpTextView.setText(getHelpText());
            }
        } else if (type.equals("export2")) {
            finish();
        }
    }
}
