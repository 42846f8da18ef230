/*
 * Turns a pasted short-video link into a downloaded MP4 and offers to save it. Taps on the play
 * area go through onClick2, which checks for the placeholder text and for storage permission
 * before calling removeWatermark. That method gates on login, a usage limit, the link and VIP or
 * trial count, then hands the link to LinkParser. A successful parse bumps two usage counters,
 * names the file mark_ plus epoch seconds and downloads it into CommonConfig.getTmpPath(). On
 * download success, openSaveDialog reads the shared outputName field to build the save request.
 */
package com.xh.xzsq.activity.creater;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.network.LinkParser;
import com.xh.xzsq.network.bean.VideoParseInfo2;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import callback.ApiCallback;

public class RemoveWatermarkActivity extends AudioBaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView;
    private TextView urlText;
    private View playLayout;
    private View deleteLayout;
    /**
     * Base name, without extension, of the latest download; set just before the download starts
     * and read by openSaveDialog, and emptied when the link is cleared or replaced.
     */
    String outputName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this,rootLayout);
        titleView.setText("短视频去水印");
    }


    /**
     * Checks run in a fixed order (login, Utils.limitToRemoveWatermark, link present, then VIP or
     * trials), and each failing check returns before any network call.
     */
    public void removeWatermark(){
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if(Utils.limitToRemoveWatermark(this)){
            return;
        }
        // An empty field or the placeholder prompt both count as no link, so clipboard text is
        // pulled in; if that is also empty the user is prompted and nothing is parsed.
        if(StringUtil.isEmpty(urlText.getText().toString())||"粘贴复制短视频链接".equals(urlText.getText().toString())){
            urlText.setText(ClipboardHelper.getInstance().peekClipboardText());
            if (TextUtils.isEmpty(urlText.getText())){
                Toast.makeText(this,"请先设置视频地址",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showLoading("解析中...");
        // Non-VIP users may go on only while TrialManager reports at least one remaining use; a
        // count of 0 or below sends them to ChargeActivity instead of parsing.
        if (!VipManager.getInstance(this).isVip() && TrialManager.getInstance().getRemainingCount()<=0) {
            dismissLoading();
            showWarningToast("你还不是会员，请开通会员再使用");
            startActivity(new Intent(this, ChargeActivity.class));
        }else {
            new LinkParser(this).parseLink(urlText.getText().toString(), true, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    // 处理成功结果
                    if (TextUtils.isEmpty(result)) {
                        dismissLoading();
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                        return;
                    }

                    // 更新成功次数
                    SPUtils.put("RemoveWatermark", ((int) SPUtils.get("RemoveWatermark", 0)) + 1);

                    try {
                        // 解析JSON
                        Gson gson = new Gson();
                        VideoParseInfo2 videoParseInfo = gson.fromJson(result, VideoParseInfo2.class);
                        // 检查是否是图片类型
                        if (videoParseInfo.getData() != null && videoParseInfo.getData().getType() == 2) {
                            dismissLoading();
                            ToastUtils.showToast(RemoveWatermarkActivity.this, "图片视频无法去水印");
                            return;
                        }

                        // 检查视频地址是否有效
                        if (videoParseInfo.getData() == null || TextUtils.isEmpty(videoParseInfo.getData().getPlayAddr())) {
                            dismissLoading();
                            ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                            return;
                        }

                        // 设置视频名称
                        long currentTime = System.currentTimeMillis() / 1000L;
                        String videoName = "mark_" + currentTime;
                        outputName = videoName;

                        // 记录去水印次数
                        int watermarkCount = CommonSetting.instance().getWaterMarkNum();
                        // Separate from the SPUtils counter above; this one advances only when the
                        // response carries a play address and is not type 2.
                        CommonSetting.instance().setWaterMarkNum(watermarkCount + 1);

                        dismissLoading();
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印成功");
                        // The parse loading is replaced by a download loading that stays up until
                        // one of the download callbacks below dismisses it.
                        showLoading("下载中...");
                        // The target path is tmp path + videoName + ".mp4", the same path
                        // openSaveDialog rebuilds from outputName; a malformed address makes new
                        // URL throw into the catch below, which dismisses the loading and shows a
                        // toast.
                        DownloadUtil.get().download(new URL(videoParseInfo.getData().getPlayAddr()), CommonConfig.getTmpPath(), videoName + ".mp4", new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        // Each callback posts its work through runOnUiThread
                                        // because it touches dialogs and toasts.
                                        runOnUiThread(() -> onDownloadReady());
                                    }

                                    @Override
                                    public void onDownloading(final int progress) {
                                        // 下载进度
                                    }

                                    @Override
                                    public void onDownloadFailed(Exception e) {
                                        runOnUiThread(() -> showDownloadFailure());
                                    }

                                    @Override
                                    public void onDownloadFailed(String error) {
                                        runOnUiThread(() -> showDownloadError());
                                    }

                                    private void showDownloadError() {
                                        dismissLoading();
                                        Toast.makeText(RemoveWatermarkActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                    }

                                    private void showDownloadFailure() {
                                        dismissLoading();
                                        ToastUtils.showToast(RemoveWatermarkActivity.this, "下载失败");
                                    }

                                    private void onDownloadReady() {
                                        // 下载成功，显示保存对话框
                                        openSaveDialog();
                                        dismissLoading();
                                    }
                                })
                        ;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                    }
                }

                @Override
                public void onFailed(String error) {
                    dismissLoading();
                    ToastUtils.showToast(RemoveWatermarkActivity.this,"解析失败:暂不支持此平台");
                }
            });
        }
    }

    /**
     * Points mixPcmFileName at tmp path + outputName + ".mp4", so it must run only after the
     * download for the current outputName has finished; the entry is flagged purchased and VIP and
     * passed with the tools_video tag.
     */
    private void openSaveDialog() {
        TTSData ttsbean = new TTSData();
        ttsbean.mp3Purchased = true;
        ttsbean.isVip =true;
        ttsbean.rawPcmFileName ="去水印";
        ttsbean.mixPcmFileName = CommonConfig.getTmpPath() + outputName + ".mp4";
        ttsbean.title =  TimeFormatter.getTitle();
        ttsbean.desc = getString(R.string.app_name) + "-专业配音服务软件";
        ttsbean.mp3worksName = outputName + ".mp4";
        ttsbean.lrcFileName = "mp4";
        ttsbean.text = "去水印";
        DialogHelper.showTitleInputDialog(this, ttsbean, "tools_video");
    }

    /**
     * All four click handlers delegate here and branch on the view id.
     */
    private void onClick2(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            // Clearing is refused while the field already shows the placeholder prompt.
            if ("粘贴复制短视频链接".equals(urlText.getText().toString())){
                showWarningToast("请先粘贴复制短视频链接");
                return;
            }
            outputName="";
            urlText.setText("粘贴复制短视频链接");
        } else if (id == R.id.play_layout) {
            if ("粘贴复制短视频链接".equals(urlText.getText().toString())){
                showWarningToast("请先粘贴复制短视频链接");
                return;
            }
            // Without MANAGE_EXTERNAL_STORAGE the permission screen is shown with a one-line
            // reason and removeWatermark is not called, so the user must tap again after granting.
            if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> desList = new ArrayList<>();
                desList.add("存储权限用于保存去水印后的视频!");
                ArrayList<String> perList = new ArrayList<>();
                perList.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, desList, perList);
                return;
            }
            removeWatermark();
        } else if (id == R.id.tv_copy_url) {
            String s = ClipboardHelper.getInstance().peekClipboardText();
            if (!StringUtil.isEmpty(s)){
                outputName="";
                urlText.setText(s);
            }
        }
    }

    private void onBackClick(View view) {
        onClick2(view);
    }

    private void onUrlClick(View view) {
        onClick2(view);
    }

    private void onPlayClick(View view) {
        onClick2(view);
    }

    /**
     * urlText is bound to tv_copy_url, which is why its taps reach the tv_copy_url branch of
     * onClick2.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        urlText = (TextView) findViewById(R.id.tv_copy_url);
        backView = findViewById(R.id.m_back_iv);
        playLayout = findViewById(R.id.play_layout);
        deleteLayout = findViewById(R.id.m_delete_ll);
        backView.setOnClickListener(view -> onBackClick(view));
        playLayout.setOnClickListener(view -> onPlayClick(view));
        deleteLayout.setOnClickListener(view -> onDeleteClick(view));
        urlText.setOnClickListener(view -> onUrlClick(view));
    }

    private void onDeleteClick(View view) {
        onClick2(view);
    }
}
