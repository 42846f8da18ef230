/*
 * Lets the user choose a txt, doc, docx or pdf file of at most 5 MB, sets the generation options,
 * and starts PPT generation. A file comes either from the local document picker or from a WeChat
 * mini program, which returns its result as an RxBus "refresh" event. Both paths fill fileInfo and
 * show the same file card. uploadState decides what the generate button does after the login and
 * VIP checks: open the source dialog, upload the local file through AiDrawManager, or pass the
 * returned URL straight to launchEditor. launchEditor reads the three option groups and opens one
 * of two screens.
 */
package com.xh.xzsq.ppt;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.AiDrawManager;
import com.xh.media.manager.VipManager;
import com.xh.media.manager.WxEntryHolder;
import com.xh.xzsq.network.bean.Mp3Info;
import com.xh.xzsq.rxbus.PermissionCallback;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.OptionGroup;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ApiCallback;
import callback.ItemsClickListener;

import formatter.FileSizeFormatter;

import app.ui.binding.DocumentToPptBinding;

import debuglog.Logger;

import com.flyco.tablayout.listener.OnTabSelectListener;

import androidx.activity.result.contract.ActivityResultContracts;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class DocumentToPPTActivity extends BaseVBActivity<DocumentToPptBinding> {
    /**
     * Holds a local file path while uploadState is 0, and the URL sent back by the mini program
     * when it is 1.
     */
    private Mp3Info fileInfo; // 已选择的文件
    private IWXAPI wxApi; // 微信小程序
    private ActivityResultLauncher<Intent> pickFileLauncher; // 文件选择
    PagerAdapter detailLevelGroup;
    String[] tabTitles = new String[] {"原文结构", "总结生成"};
    /**
     * Only the picker callback sets 0 and only handleUploadResponse sets 1. Nothing sets it back
     * to -1, so once a file is chosen, the generate button never reopens the source dialog.
     */
    private int uploadState = -1; // 文件上传状态,-1初始化/未选择文件  0文件大小OK 1文件ok
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Saved to SPUtils before the mini program opens, then compared with each refresh event's
     * caller type so that events meant for other screens are ignored.
     */
    private String callerType = "keepOriginal";

    @Override
    protected void initView() {
        // Registration is what lets onRefresh receive mini program results; it is paired with the
        // unregister in onDestroy.
        RxBus.get().register(this);
        applyImmersiveBar(getBinding().titleLayout, true, false);
        getBinding().tabStl.setTabData(tabTitles);
        getBinding().tabStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getBinding().viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab also moves the pager to it.
                getBinding().viewPager.setCurrentItem(position);
            }
        });

        // 按钮
        bindClickListeners();

        setupOptionGroups();

        // 初始化微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID"); // 注册到微信

        // ActivityResult 方式
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    Uri uri = data.getData();
                    // Turns the content Uri into a file path; a null path ends silently, with no
                    // toast and no state change.
                    String filePath = FileUtil.getPathFromUriOnKitKat(DocumentToPPTActivity.this, uri);
                    if (filePath == null) {
                        return;
                    }

                    String extensionName = FileUtil.getExtensionName(filePath);
                    // The type check and the icon switch below both use the lower-cased extension.
                    boolean tdpFileType = FileUtil.isTDPFileType(extensionName.toLowerCase());
                    if (!tdpFileType) {
                        showToast("仅支持txt、doc、docx、pdf格式文件");
                        return;
                    }
                    long fileSize = FileUtil.getFileSize(filePath);
                    // The limit is 5 × 1024 × 1024 = 5,242,880 bytes: a file of exactly that size
                    // is accepted and one byte more is rejected.
                    if (fileSize > 5 * 1024 * 1024) {
                        showToast("文件大小不能超过5M");
                        return;
                    }
                    fileInfo = new Mp3Info();
                    fileInfo.setUrl(filePath);
                    fileInfo.setFileName(FileUtil.getFileName(filePath));
                    fileInfo.setFileSize(FileSizeFormatter.format(fileSize));

                    {
                        // State 0 means the next generate click uploads the file first. The UI
                        // updates below repeat what showFileInfo does.
                        uploadState = 0;
                        getBinding().selectStyle.setVisibility(View.VISIBLE);
                        getBinding().uploadLayoutChild.setVisibility(View.GONE);
                        getBinding().submitGv.setText("开始生成");
                        getBinding().nameTv.setText(fileInfo.getFileName());
                        getBinding().sizeTv.setText(fileInfo.getFileSize());
                        switch (FileUtil.getExtensionName(fileInfo.getUrl()).toLowerCase()) {
                            case "doc":
                            case "docx":
                                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_word);
                                break;
                            case "pdf":
                                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_pdf);
                                break;
                            case "txt":
                                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_txt);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PermissionCallback event) {
        String dataStr = event.getResultData();
        // Accepts only non-empty data whose caller type equals callerType, so a result tagged
        // "keepOriginal" is handled here.
        if (dataStr != null && !dataStr.isEmpty() && callerType.equals(event.getCallerType())) {
            // Closes the WeChat entry screen before parsing, so the user comes back to this
            // activity.
            WxEntryHolder.finishActivity();
            handleUploadResponse(dataStr);
        }
    }

    /**
     * 打开微信小程序
     */
    public void openMiniProgram() {
        boolean installed = wxApi.isWXAppInstalled();
        // Returns before CALLER_TYPE is saved, so no stale tag is left behind when WeChat is
        // missing.
        if (!installed) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages_my/appUpload/appUpload"; // 小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 0 正式版 1 测试版 2 体验版

        // Saved before sendReq so the returning result can be tagged with this screen's caller
        // type. handleUploadResponse removes it only after a successful parse.
        SPUtils.put("CALLER_TYPE", callerType);
        wxApi.sendReq(req);
    }

    /**
     * 源文件上传并生成PPT
     */
    private void uploadFile() {
        // A new random UUID is passed with every upload request, so repeated clicks never reuse an
        // identifier.
        final UUID uuid = UUID.randomUUID();
        AiDrawManager.getInstance(this)
                .requestAsync(this, fileInfo.getUrl(),
                        uuid.toString(),
                        new ApiCallback() {
                            @Override
                            public void onFailed(String errorString) {
                                Logger.log(errorString);
                                showToast(errorString);
                                // On failure the error is logged and shown and the loading view is
                                // dismissed; on success loading is not dismissed here.
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String taskId) {
                                Logger.log(taskId);
                                // The returned task id goes to launchEditor in place of a file
                                // URL, so the filename and CONTENT are built from the task id.
                                launchEditor(taskId);
                            }
                        });
    }

    /**
     * 功能选项按钮组初始化
     */
    private void setupOptionGroups() {
        // 生成方式
        OptionGroup radioGroup = new OptionGroup();
        radioGroup.title = "生成方式";
        // Index 0 sends launchEditor to SelectTemplateActivity, and any other index sends it to
        // PPTOutlineStreamActivity.
        radioGroup.selectedIndex = 0;
        radioGroup.items = new ArrayList<>();
        radioGroup.items.add(new OptionGroup.OptionItem());
        radioGroup.items.add(new OptionGroup.OptionItem());

        radioGroup.items.get(0).label = "保持结构";
        radioGroup.items.get(1).label = "总结生成";

        getBinding().radioWayView.setData(radioGroup);
        getBinding().radioWayView.setSelectOne(true);

        // 输出语言
        OptionGroup radioGroup1 = new OptionGroup();
        radioGroup1.title = "输出语言";
        // launchEditor maps index 0 to "zh_hans" and any other index to "en".
        radioGroup1.selectedIndex = 0;
        radioGroup1.items = new ArrayList<>();
        radioGroup1.items.add(new OptionGroup.OptionItem());
        radioGroup1.items.add(new OptionGroup.OptionItem());

        radioGroup1.items.get(0).label = "中文";
        radioGroup1.items.get(1).label = "英文";

        getBinding().radioLanView.setData(radioGroup1);
        getBinding().radioLanView.setSelectOne(true);

        // 大纲模式
        OptionGroup radioGroup2 = new OptionGroup();
        radioGroup2.title = "大纲模式";
        // A non-zero index makes isInputAll true, which is passed on only to
        // PPTOutlineStreamActivity.
        radioGroup2.selectedIndex = 0;
        radioGroup2.items = new ArrayList<>();
        radioGroup2.items.add(new OptionGroup.OptionItem());
        radioGroup2.items.add(new OptionGroup.OptionItem());

        radioGroup2.items.get(0).label = "简洁";
        radioGroup2.items.get(1).label = "详细";

        getBinding().radioModeView.setData(radioGroup2);
        getBinding().radioModeView.setSelectOne(true);
    }

    /**
     * 绑定按钮的点击事件逻辑
     */
    private void bindClickListeners() {
        getBinding().backIv.setOnClickListener(this::onBackClick);
        getBinding().uploadLayoutChild.setOnClickListener(this::onUploadClick);
        getBinding().againUploadTv.setOnClickListener(this::onReselectClick);
        getBinding().submitGv.setOnClickListener(this::onGenerateClick);
    }

    /**
     * 解析上传完成后的回调数据，并更新状态和UI
     */
    private void handleUploadResponse(String responseJson) {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // getString and getLong throw JSONException when a key is missing; the catch below
            // reports it with a toast.
            String upUrl = jsonObject.getString("upUrl");
            String name = jsonObject.getString("name");
            long size = jsonObject.getLong("size");

            // The mini program reports its own size, so the same 5,242,880-byte limit is checked
            // again. An oversized result leaves uploadState and CALLER_TYPE as they were.
            if (size > 5 * 1024 * 1024) {
                showToast("文件大小不能超过5M");
                return;
            }

            fileInfo = new Mp3Info();
            fileInfo.setUrl(upUrl);
            fileInfo.setFileName(name);
            fileInfo.setFileSize(FileSizeFormatter.format(size));
            // State 1 makes startGenerate skip the upload and pass upUrl directly to launchEditor.
            uploadState = 1;

            // onRefresh already runs on the main thread, so runOnUiThread runs showFileInfo
            // immediately rather than posting it.
            runOnUiThread(this::showFileInfo);
            SPUtils.remove("CALLER_TYPE");
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("解析小程序返回数据失败");
        }
    }

    /**
     * 显示上传的文件信息并更新底部UI
     */
    private void showFileInfo() {
        getBinding().selectStyle.setVisibility(View.VISIBLE);
        getBinding().uploadLayoutChild.setVisibility(View.GONE);
        getBinding().submitGv.setText("开始生成");
        getBinding().nameTv.setText(fileInfo.getFileName());
        getBinding().sizeTv.setText(fileInfo.getFileSize());

        // The icon follows the extension of the URL; any extension other than the four listed
        // leaves the previous image in place.
        String extensionName = FileUtil.getExtensionName(fileInfo.getUrl());
        switch (extensionName) {
            case "doc":
            case "docx":
                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_word);
                break;
            case "pdf":
                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_pdf);
                break;
            case "txt":
                getBinding().typeIv.setImageResource(R.mipmap.ic_upload_txt);
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onUploadClick(View view) {
        showSourceDialog();
    }

    private void onReselectClick(View view) {
        showSourceDialog();
    }

    private void onGenerateClick(View view) {
        startGenerate();
    }

    /**
     * 开始生成PPT
     */
    private void startGenerate() {
        // The checks run in this order: login, then VIP, then upload state. Choosing the first
        // button in the tip dialog does nothing further.
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        Utils.goLogin(DocumentToPPTActivity.this);
                    }
                }
            });
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            Intent intent = new Intent(this, ChargeActivity.class);
            startActivity(intent);
            return;
        }
        // With no file chosen, the generate button opens the source dialog instead of generating.
        if (uploadState == -1) {
            showSourceDialog(); // 没有上传 开始上传
        } else if (uploadState == 0) {
            uploadFile();
        } else if (uploadState == 1) {
            launchEditor(fileInfo.getUrl());
        }
    }

    /**
     * 显示显示选择源（小程序或本地文件）
     */
    private void showSourceDialog() {
        // A new dialog is made on every call; position 1 means a local file and position 2 means
        // the mini program.
        UploadTypeDialog typeDialog = new UploadTypeDialog(this);
        typeDialog.setOnItemsClickListener(this::onSourceSelected);
        typeDialog.show();
    }

    /**
     * 根据用户选择的选项跳转到小程序或本地文件选择器
     * @param pos 选项位置
     */
    private void onSourceSelected(int pos) {
        if (pos == 1) { // 本地文件
            // 判断存储权限
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> tips = new ArrayList<>();
                tips.add("存储权限用于获取SD卡中需要转换的文件");
                ArrayList<String> permission = new ArrayList<>();
                permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, tips, permission);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            String[] mimeTypes = "application/msword|application/vnd.openxmlformats-officedocument.wordprocessingml.document|text/plain|application/pdf".split("\\|");
            intent.setType("*/*"); //设置类型
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            pickFileLauncher.launch(intent);
        } else if (pos == 2) { // 拉起小程序
            openMiniProgram();
        }
    }

    /**
     * 根据当前设置启动编辑/阅览器Activity，并传递所需的参数
     * @param paramsStr 待处理的文件URL
     */
    public void launchEditor(String paramsStr) {
        // paramsStr is either a mini program URL or an upload task id, depending on the path that
        // called this method.
        String filename = FileUtil.getFileNameAndEx(paramsStr);
        String languageSelect;
        if (getBinding().radioLanView.getBean().selectedIndex != 0) {
            languageSelect = "en";
        } else {
            languageSelect = "zh_hans";
        }
        boolean isInputAll = getBinding().radioModeView.getBean().selectedIndex != 0;

        // The selected way decides the target screen. Both screens get Language and CONTENT, and
        // only the outline stream screen also gets isInputAll.
        if (getBinding().radioWayView.getBean().selectedIndex == 0) {
            Intent intent = new Intent(this, SelectTemplateActivity.class);
            intent.putExtra("Language" , languageSelect);
            intent.putExtra("CONTENT" ,  "< file>"+filename+"< /file>" + "<url>"+paramsStr+"</url>");
            startActivity(intent);
            // Logs a non-member usage event. Calls that come through startGenerate have already
            // passed an isVip check before reaching this point.
            if(!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("","文件(保持原文) 生成ppt大纲");
            }
        } else {
            Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
            intent.putExtra("CONTENT" ,  "< file>"+filename+"< /file>" + "<url>"+paramsStr+"</url>");
            intent.putExtra("Language" , languageSelect);
            intent.putExtra("isInputAll" , isInputAll);
            startActivity(intent);
        }
    }

}
