/*
 * Shows an AI drawing result and saves the image to the gallery. initView loads the image from the
 * "TITLE" extra and the prompt from "TEXT". The download button passes that same source string to
 * onDownloadClick, which checks storage permission and downloads to the temp path through
 * DownloadUtil. The file is then inserted into MediaStore, a media scan is broadcast, and the temp
 * file is deleted. Progress, success and failure are reported through showStatus.
 */
package com.xh.xzsq.activity.creater;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import contract.PageContract;

public class AIDrawResultActivity extends BaseActivity implements PageContract {

    private ImageView imageView;
    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private TextView call_word_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    private void initViews(){
        imageView = findViewById(R.id.imageView);
        m_root_ll = findViewById(R.id.m_root_ll);
        m_title_tv = findViewById(R.id.m_title_tv);
        call_word_tv = findViewById(R.id.call_word_tv);
    }

    @Override
    protected void initView() {
        initViews();
        Utils.setStatusBar(this, m_root_ll);

        m_title_tv.setText("绘画结果");

        String localImage = getIntent().getStringExtra("TITLE");
        String text = getIntent().getStringExtra("TEXT");
        call_word_tv.setText(text);
        ImageLoader.with(this).asBitmap()
                .load(localImage)
                .into(imageView);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));
        // localImage is captured here, so the download uses exactly the string the image was
        // loaded from; it must parse as a URL or the download never starts.
        findViewById(R.id.submit_gv).setOnClickListener(v -> onDownloadClick(localImage, v));
    }

    private void onDownloadClick(String fileUrl, View view){
        // Shown before the permission check, so the message appears even when the method returns
        // early to ask for permission.
        showStatus("下载中");

        String perStrbj = android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        // Without the permission, the user is sent to the permission flow with an explanatory hint
        // and nothing is downloaded; the button must be pressed again afterwards.
        if(!PermissionUtils.checkPermission(this, perStrbj)) {
            ArrayList<String> hints = new ArrayList<>();
            hints.add("存储权限用于保存图片到本地SD卡!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(perStrbj);
            Utils.goPermission(this, hints, permissions);
            return;
        }

        // Whole seconds, e.g. 1700000000123 ms gives play_1700000000, so two downloads in the same
        // second get the same filename.
        final String filename = "play_"+System.currentTimeMillis() / 1000;
        try {
            DownloadUtil.get().download(new URL(fileUrl), CommonConfig.getTmpPath(), filename+".png", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // insertImage reads the downloaded file into the media store under filename as
                    // its title, which is why the temp copy can be removed afterwards.
                    try {
                        //保存在相册
                        MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(),
                                filename, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // 最后通知图库更新
                    BaseApplication.getInstance().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    // The path is rebuilt from the same temp directory and name passed to
                    // download, so it targets the file just saved.
                    FileUtil.delFile(CommonConfig.getTmpPath() + filename + ".png");
                    showStatus("文件已添加到相册");
                }

                @Override
                public void onDownloading(final int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    showStatus("下载失败");
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL is printed and reported as a failed download.
            e.printStackTrace();
            showStatus("下载失败");
        }
    }

    private void onBackClick(View v){
        finish();
    }
}
