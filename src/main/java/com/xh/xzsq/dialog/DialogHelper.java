/*
 * Builds and shows the app's dialogs as static helpers. There are three kinds: AlertDialogs with a
 * custom window layout for editing titles, renaming and importing audio; CommonDialog builders for
 * bottom sheets and centered prompts; and ActionDialog wrappers for confirm and notice boxes.
 * Where needed, each show method first checks login, VIP status, permissions or a finishing
 * Activity, then wires click handlers that dismiss the dialog and report to a caller-supplied
 * listener. Title and file-name editing writes back into the passed TTSData and then either saves
 * it through ContentManager or hands it to ExportActivity. The image-picker path shares a free-use
 * counter in CommonSetting with PickerItemClickListener.
 */
package com.xh.xzsq.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.PickerActivity;
import com.xh.baseutils.utils.PhoneUtils;
import com.xh.baseutils.widget.ClearEditText;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.CameraActivity2;
import com.xh.xzsq.activity.creater.ExportActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.ContentManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.Song;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.EmojiFilter;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;

import common.DialogTheme;
import common.UiThread;
import debuglog.Logger;

public class DialogHelper {
    /**
     * Two-outcome callback used by showEditTitleDialog. Its cancel button is hidden, so a click
     * there only ever reaches onConfirm.
     */
    public interface ActionListener{
        void onCancel();
        void onConfirm();
    }

    /**
     * Receives the non-empty name typed in showImportAudioDialog, before that dialog is dismissed.
     */
    public interface InputListener{
        void onInput(String text);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Nothing is shown
     * once the user has ticked the checkbox, because that clears the CommonSetting flag read here.
     */
    public static void showNextTipDialog(final Context context, String tip) {
        if (!((Activity) context).isFinishing() && CommonSetting.instance().getISShowNextTip()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle("")
                    .setMessage("").show();
            // The width is 90% of the screen, so a 1080 px screen gives 972 px. The size and
            // content view are applied after show(), and setContentView then replaces the default
            // title and message layout the builder installed.
            alertDialog.getWindow().setLayout((int) (Utils.getScreenW(context) * 0.9), ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setContentView(R.layout.dialog_check_next);
            TextView contentText = alertDialog.getWindow().findViewById(R.id.compileContent);
            contentText.setText(tip);
            CheckBox checkBox = alertDialog.getWindow().findViewById(R.id.checkBoxId);
            // The flag is written on every toggle, not when the dialog closes. Unticking before
            // pressing next therefore restores the tip for later calls.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //勾选后不再提示
                    if (isChecked) {
                        CommonSetting.instance().setISShowNextTip(false);
                    } else {
                        CommonSetting.instance().setISShowNextTip(true);
                    }
                }
            });
            LinearLayout nextBtn = alertDialog.getWindow().findViewById(R.id.checknextbtn);
            // The next button only dismisses; it never reads the checkbox, whose state has already
            // been saved.
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns a dialog that is already showing, so the caller must keep the reference and dismiss
     * it. It is centered and sized from the first two values returned by Utils.getDeviceInfo.
     */
    public static AlertDialog createProgressDialog(Context mContext, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").show();

        Window window = alertDialog.getWindow();
        int[] sizes = Utils.getDeviceInfo(mContext);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置居中
        wl.gravity = Gravity.CENTER;
        wl.width = sizes[0];
        wl.height = sizes[1];
        window.setAttributes(wl);

        // The progress layout replaces the builder's default content, so the views below can only
        // be looked up after this call.
        window.setContentView(R.layout.dialog_progressbar);
        ProgressBar progressBar = alertDialog.findViewById(R.id.dialog_progress_round);
        TextView content_text = alertDialog.findViewById(R.id.dialog_progress_tips);

        // A null or empty message leaves the layout's own tip text in place.
        if (!TextUtils.isEmpty(message)) {
            content_text.setText(message);
        }

        return alertDialog;
    }

    /**
     * Suggests a unique title for data and lets the user edit it. On OK it renames the work's mp3
     * and saves the record through ContentManager.updateWork. The context must be an Activity.
     * Exceptions thrown while the dialog is being built are caught and dropped, so the dialog just
     * does not appear; the click handlers run later, outside this try.
     */
    public static void showEditTitleDialog(final Context context, final TTSData data, final ActionListener listener) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                        .setTitle("")
                        .setMessage("").create();
                // The inflated view is set before show(), and the same layout is set on the window
                // afterwards. The lookups below read the window's current content.
                alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_note, null));
                alertDialog.show();
                alertDialog.getWindow().setLayout((int) (Utils.getScreenW(context) * 0.9), ViewGroup.LayoutParams.MATCH_PARENT);
                alertDialog.getWindow().setContentView(R.layout.dialog_note);
                ClearEditText titleEdit = alertDialog.getWindow().findViewById(R.id.titleId);
                TextView titleView = alertDialog.getWindow().findViewById(R.id.title);
                titleView.setText("修改标题");

                //没有标题时取正文开头作为标题
                String title;
                // An existing title wins; only a null or empty title is derived from the body
                // text.
                if (data.title != null && !data.title.isEmpty()) {
                    title = data.title;
                } else {
                    String text = data.text;
                    // Long bodies are cut before cleaning. A 150-char text keeps its first 98
                    // chars, while a text of exactly 100 chars is kept whole.
                    if (text != null && text.length() > 100) {
                        text = text.substring(0, 98);
                    }
                    //去掉正文中的停顿标记
                    Matcher matcher = PhoneUtils.getPauseMatcher(text);
                    // Each pause marker of the form [N秒] found by PhoneUtils.getPauseMatcher is
                    // removed one at a time with replaceFirst, with the pattern rebuilt from the
                    // captured number.
                    while (matcher.find()) {
                        text = text.replaceFirst("\\[" + matcher.group(1) + "秒\\]", "");
                    }
                    title = StringUtil.deleteSpecialChar(text);
                    // Titles of 30 chars or more are cut to their first 29, so a 45-char title
                    // becomes 29 chars.
                    if (title.length() >= 30) {
                        title = title.substring(0, 29);
                    }
                }

                //与已有作品标题重复时加序号
                ArrayList<TTSData> works = ContentManager.getInstance(context).getWorksList();
                // count is the highest suffix tried so far. Each attempt is built from the base
                // title, as title_count, so suffixes never stack like A_1_2.
                String uniqueTitle = title;
                int count = 0;
                // Whenever a match is found, i is set to -1 and the loop's i++ brings it back to
                // 0, so the whole list is rescanned with the new candidate. Example: title A with
                // works A and A_1 becomes A_1 on the first pass, A_2 on the second, and A_2
                // survives a full clean pass.
                for (int i = 0; i < works.size(); i++) {
                    if (i < 0) {
                        i = 0;
                    }
                    String workTitle = works.get(i).title;
                    if (workTitle != null && workTitle.equals(uniqueTitle)) {
                        count++;
                        uniqueTitle = String.format("%s_%s", title, count);
                        i = -1;
                    }
                }
                // Emoji are stripped from the suggestion. The edit box shows it without spaces,
                // but data.title keeps the spaced form until OK overwrites it.
                String filteredTitle = EmojiFilter.filterEmoji(uniqueTitle);
                titleEdit.setText(filteredTitle.replaceAll(" ", ""));
                data.title = filteredTitle;

                LinearLayout cancelBtn = alertDialog.getWindow().findViewById(R.id.cancelBtn);
                // Cancel is hidden, so a click can close this dialog only through OK, and the
                // listener's onCancel is never reached by a click.
                cancelBtn.setVisibility(View.GONE);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        listener.onCancel();
                    }
                });

                LinearLayout okBtn = alertDialog.getWindow().findViewById(R.id.okBtn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed title is cleaned again: special characters, line breaks and
                        // spaces are removed, so the saved title can differ from what the box
                        // showed.
                        String newTitle = StringUtil.deleteSpecialChar(titleEdit.getText().toString()).replaceAll("\n", "")
                                .replaceAll("\r", "").replaceAll(" ", "");
                        data.title = newTitle;
                        //与已有作品文件名重复时加序号
                        ArrayList<TTSData> allWorks = ContentManager.getInstance(context).getWorksList();
                        // Uses the same restart-from-zero scan as the title check, but compares
                        // against existing mp3worksName values with .mp3 appended. Example:
                        // newTitle B, with B.mp3 and B_1.mp3 taken, yields the file name B_2.
                        String fileName = newTitle;
                        int index = 0;
                        for (int j = 0; j < allWorks.size(); j++) {
                            if (j < 0) {
                                j = 0;
                            }
                            String worksName = allWorks.get(j).mp3worksName;
                            if (worksName != null && worksName.equals(fileName + ".mp3")) {
                                index++;
                                fileName = String.format("%s_%s", newTitle, index);
                                j = -1;
                            }
                        }
                        // The file is moved only when the work already has an mp3 path; the target
                        // is the works directory plus the unique name. The record's mp3worksName
                        // is updated either way.
                        if (data.getMp3worksPath() != null) {
                            FileUtil.renameFile(data.getMp3worksPath(), CommonConfig.getWorksPath() + fileName + ".mp3");
                        }
                        // desc is reset on every confirm to the app name plus a fixed suffix,
                        // overwriting any earlier value.
                        data.desc = context.getString(R.string.app_name) + "-专业配音服务软件";
                        data.mp3worksName = String.format("%s.mp3", fileName);
                        // The record is saved before the dialog is dismissed and onConfirm runs,
                        // so the listener sees the renamed work in ContentManager.
                        ContentManager.getInstance(context).updateWork(data);
                        alertDialog.dismiss();
                        listener.onConfirm();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prefills the box with the song's name and returns the edited name through listener. Returns
     * without showing anything when the context is null or a finishing Activity; the context must
     * be an Activity.
     */
    public static void showImportAudioDialog(Context context, Song data, InputListener listener) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_import_load_auido, null));
        alertDialog.show();


        Window window1 = alertDialog.getWindow();
        int dialogWidth = (int) (Utils.getScreenW(context) * 0.9);
        window1.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setContentView(R.layout.dialog_import_load_auido);
        EditText titleEdit = alertDialog.getWindow().findViewById(R.id.titleId);
        titleEdit.append(data.name);

        LinearLayout cancelBtn = (LinearLayout) alertDialog.getWindow().findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        LinearLayout okBtn = (LinearLayout) alertDialog.getWindow().findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            //导入音频检验
            public void onClick(View v) {
                String musicName = titleEdit.getText().toString();
                // Empty input shows a toast and keeps the dialog open. The dialog closes only
                // after the listener has received the name.
                if(StringUtil.isNotEmpty(musicName)){
                    if (listener != null) {
                        listener.onInput(musicName);
                        alertDialog.dismiss();
                    }
                }else{
                    Toast.makeText(context,"请输入音乐名称",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Entry checks run in order. A user who is not logged in is sent to login; a non-VIP user gets
     * a toast and the charge page. Only after both checks pass does the bottom sheet with close,
     * album and camera actions appear.
     */
    public static void showSelectImageDialog(Activity context) {
        if(!UserManager.getInstance().isLogin()){//去登录
            Utils.goLogin(context);
            return;
        }
        //会员权益检查
        if(!VipManager.getInstance().isVip()){
            Toast.makeText(context,"你还不是会员，请先开通会员再使用",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(context, ChargeActivity.class);
            context.startActivity(intent);
            return;
        }
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_select_image)
                .setGravity(Gravity.BOTTOM)
                .setTheme(DialogTheme.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.iv_close, (new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        if (commonDialog != null) {
                            commonDialog.dismiss();
                        }
                    }
                }))
                .addClickListener(R.id.tv_album_addition, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        // Without storage permission the user is sent to the permission page. This
                        // returns before the dismiss below, so the sheet stays open.
                        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            ArrayList<String> lables = new ArrayList<>();
                            lables.add("存储权限用于获取图片以及存储照片等，请同意授予权限!");
                            //跳转权限
                            ArrayList<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            Utils.goPermission(context, lables, permissions);
                            return;
                        }
                        // Album use is counted in CommonSetting. A non-VIP at or past the
                        // configured free limit sees TipDialog first: with a limit of 3, a count
                        // of 3 shows the tip, while a count of 2 opens the picker at once. On both
                        // branches the sheet is dismissed afterwards.
                        boolean isVip = VipManager.getInstance().isVip();
                        int freeNum = CommonSetting.instance().getCameraFreeNums();
                        int fs=ConfigManager.getInstance().getTakePictureFreeTime();
                        if (!isVip && freeNum >= fs) {
                            TipDialog tipDialog = new TipDialog(context);
                            // The listener carries the count read here, so a picker opened later
                            // from the tip still stores that count plus one.
                            tipDialog.setOnItemsClickListener(new PickerItemClickListener(context,freeNum));
                            tipDialog.show();
                        }else{
                            openImagePicker(context,freeNum);
                        }
                        if (commonDialog != null) {
                            commonDialog.dismiss();
                        }
                    }
                }).addClickListener(R.id.tv_photo_add, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        //打开相机
                        openCameraOnClick(context,commonDialog,view);
                    }
                });
        dialog.show();
    }
    /**
     * Package-private so PickerItemClickListener can call it. Opens the picker for a single image,
     * and the result returns to the context's onActivityResult under request code 66. The stored
     * count becomes the freeNum argument plus one rather than a fresh read, so 2 becomes 3.
     */
    static void openImagePicker(Activity context,int freeNum) {
        //创建对象跳转到新的activity
        Intent intent = new Intent();
        intent.setClass(context, PickerActivity.class);
        //选择模式
        intent.putExtra("select_mode", 100);
        //最大选择图片张数
        intent.putExtra("max_select_count", 1);
        //跳转
        context.startActivityForResult(intent, 66);
        CommonSetting.instance().setCameraFreeNums(freeNum + 1);
    }

    /**
     * Missing camera permission leads to the permission page, and a failed Utils.checkTokenStatus
     * returns quietly; in both cases the sheet stays open. The sheet is dismissed only after
     * CameraActivity2 has been started.
     */
    private static void openCameraOnClick(Activity context, CommonDialog commonDialog, View view) {
        //判断是否开启相机权限
        if(!PermissionUtils.checkPermission(context,Manifest.permission.CAMERA)){
            ArrayList<String> permissionLables=new ArrayList<>();
            permissionLables.add("相机权限用于拍照模块打开相机进行拍照");
            //跳转权限
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            Utils.goPermission(context,permissionLables, permissions);
            return;
        }

        if (!Utils.checkTokenStatus()) {
            return;
        }

        Intent intent=new Intent();
        intent.setClass(context, CameraActivity2.class);
        context.startActivity(intent);
        if (null != commonDialog) {
            commonDialog.dismiss();
        }
    }


    /**
     * Centered, cancelable prompt: the close control only dismisses, and the submit control runs
     * the caller's callback and then dismisses.
     */
    public static void showSpeechProgressDialog(Activity context, CommonDialog.DialogCallback onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_speech_progress)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.m_close_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnSpeechClose(commonDialog, view);
                    }
                }).addClickListener(R.id.m_submit_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onSpeechSubmitClick(onClickListener, commonDialog, view);
                    }
                });

        dialog.show();
    }


    private static void dismissOnSpeechClose(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }

    }

    /**
     * The callback runs first and then the dialog closes; a null callback just closes it.
     */
    private static void onSpeechSubmitClick(CommonDialog.DialogCallback onClickListener, CommonDialog commonDialog, View view) {
        if (null != onClickListener) {
            onClickListener.onConfirm();
        }
        commonDialog.dismiss();
    }

    /**
     * Same shape as showSpeechProgressDialog but with the submitted layout: submit runs the
     * callback, then dismisses.
     */
    public static void showSpeechSubmittedDialog(Activity context, CommonDialog.DialogCallback onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_speech_submitted)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.m_close_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnSubmittedClose(commonDialog, view);
                    }
                }).addClickListener(R.id.m_submit_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onSpeechSubmittedClick(onClickListener, commonDialog, view);
                    }
                });

        dialog.show();
    }

    private static void dismissOnSubmittedClose(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }

    }

    private static void onSpeechSubmittedClick(CommonDialog.DialogCallback onClickListener, CommonDialog commonDialog, View view) {
        if (null != onClickListener) {
            onClickListener.onConfirm();
        }
        commonDialog.dismiss();
    }

    /**
     * Returns the ActionDialog to the caller, which controls it from then on. An empty text2 makes
     * text the message with no title; otherwise text becomes the title and text2 the message.
     * Labels are passed cancel first, then ok.
     */
    public static ActionDialog createConfirmDialog(final Context context, final String text, final String text2, String ok, String cancel, final ActionDialog.ActionDialogListener actionDialogListener) {
        final ActionDialog actionDialog = new ActionDialog(context, actionDialogListener);
        actionDialog.setCancelable(true);
        if (StringUtil.isEmpty(text2)) {
            actionDialog.setMessageAndButtons(text, cancel, ok);
        } else {
            actionDialog.setTitle(text);
            actionDialog.setMessageAndButtons(text2, cancel, ok);
        }
        return actionDialog;
    }
    /**
     * Same title and message split as createConfirmDialog, with negLabel and posLabel as cancel
     * and ok. No reference is returned, so ActionDialog and the listener decide what happens next.
     */
    public static void showConfirmDialog(final Context context, final String title, final String content, final String posLabel, final String negLabel, final ActionDialog.ActionDialogListener actionDialogListener) {
        final ActionDialog actionDialog = new ActionDialog(context, actionDialogListener);
        actionDialog.setCancelable(true);
        if (StringUtil.isEmpty(content)) {
            actionDialog.setMessageAndButtons(title, negLabel, posLabel);
        } else {
            actionDialog.setTitle(title);
            actionDialog.setMessageAndButtons(content, negLabel, posLabel);
        }

    }

    /**
     * One-button notice whose listener ignores both outcomes; dismissal is left to ActionDialog.
     */
    public static void showNoticeDialog(final Context context, final String text) {
        final ActionDialog actionDialog = new ActionDialog(context, new ActionDialog.ActionDialogListener() {
            @Override
            public void onConfirm() {
                //无操作，直接关闭了
            }

            @Override
            public void onCancel() {
                //取消，不用做处理
            }
        });
        actionDialog.setCancelable(true);
        actionDialog.showMessage(text, "我知道了");
    }

    /**
     * Like showNoticeDialog, but both outcomes go to the caller's listener.
     */
    public static void showMessageDialog(final Context context, final ActionDialog.ActionDialogListener actionDialogListener, final String text) {
        final ActionDialog actionDialog = new ActionDialog(context, actionDialogListener);
        actionDialog.setCancelable(true);
        actionDialog.showMessage(text, "我知道了");
    }

    /**
     * Downloads url into the works directory under a cleaned form of title. An empty url or title
     * reports failure to the listener and stops. Without storage permission the user is sent to
     * the permission page and the listener is not called, so the caller has to start again once
     * permission is granted.
     */
    public static void downloadFile(Activity context, String url, String title, final DownloadUtil.OnDownloadListener listener) {
        Logger.log(url);
        Logger.log(title);
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(title)) {
            if (null != listener) {
                listener.onDownloadFailed("下载地址或文件名不能为空");
            }
            return;
        }
        // FileUtil.sanitizeFileName runs before the name reaches DownloadUtil, so the saved file
        // uses the cleaned name rather than the caller's.
        title = FileUtil.sanitizeFileName(title);
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> lables = new ArrayList<>();
            lables.add("存储权限用于保存ppt文件到本地sd卡");
            //跳转权限
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(context, lables, permissions);
        } else {
            //会员权益检查
            pptDownload(context, url, title, listener);
        }

    }
    /**
     * Non-VIP users are sent to the charge page and the listener hears nothing. For VIP users a
     * non-cancelable progress dialog is built, the download is started and the dialog is shown; it
     * closes only when DownloadUtil reports success or failure.
     */
    private static void pptDownload(Activity context, String url, String title, DownloadUtil.OnDownloadListener listener) {
        boolean isVip = VipManager.getInstance().isVip();
        if (isVip) {
            //下载[url]并存于作品目录
            CommonDialog.AppDialogBuilder downloadDialog = new CommonDialog.AppDialogBuilder<>(context);
            downloadDialog.setContentView(R.layout.dialog_download)
                    .setGravity(Gravity.CENTER)
                    .setTheme(DialogTheme.CENTER)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);

            // The views are found on the builder before show(), and the download callbacks capture
            // them for progress updates.
            final ProgressBar progressBar = (ProgressBar) downloadDialog.findViewById(R.id.progress_bar);
            final TextView progressTv = (TextView) downloadDialog.findViewById(R.id.progress_tv);
            try {
                // Every callback forwards to the caller's listener first, then updates or closes
                // the dialog.
                DownloadUtil.get().download(new URL(url), CommonConfig.getWorksPath(), title, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        if (null != listener) {
                            listener.onDownloadSuccess(file);
                        }
                        downloadDialog.dismiss();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDownloading(int progress) {
                        // The caller receives progress on the callback's own thread; the views are
                        // changed only inside the task posted to UiThread.HANDLER.
                        if (null != listener) {
                            listener.onDownloading(progress);
                        }
                        //更新下载进度
                        UiThread.HANDLER.post(() -> updateProgress(progressTv, progressBar, progress));
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        if (null != listener) {
                            listener.onDownloadFailed(e);
                        }
                        downloadDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onDownloadFailed(e);
                }
                return;
            }

            downloadDialog.show();
        } else {
            //转到会员开通页面
            Intent intent = new Intent(context, ChargeActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Shows progress as a percentage: 42 sets the bar to 42 and the label to 42%, since %d%%
     * prints a literal percent sign. Returns early if the label view was not found.
     */
    private static void updateProgress(TextView progressTv, ProgressBar progressBar, int progress) {
        if (null == progressTv) {
            return;
        }
        progressBar.setProgress(progress);
        progressTv.setText(String.format("%d%%", progress));
    }

    /**
     * The caller's listener fires only for the two close controls, iv_close and tv_close, and only
     * after dismissal; tv_ok dismisses without calling it. content replaces the layout text only
     * when it is non-empty.
     */
    public static void showExitDialog(Activity context, String content, CommonDialog.AgreementListener onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_exit)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.iv_close, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onExitCloseClick(onClickListener, commonDialog, view);
                    }
                }).addClickListener(R.id.tv_close, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onExitCloseTextClick(onClickListener, commonDialog, view);
                    }
                }).addClickListener(R.id.tv_ok, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissDialogQuiet(commonDialog,view);
                    }
                });
        if (StringUtil.isNotEmpty(content)) {
            TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
            tv.setText(content);
        }

        dialog.show();
    }


    /**
     * Dismisses first, then passes the already dismissed dialog and the clicked view to the
     * listener.
     */
    private static void onExitCloseClick(CommonDialog.AgreementListener listener, CommonDialog dialog, View view) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != listener) {
            listener.onClick(dialog, view);
        }
    }

    /**
     * Closes the dialog without notifying anyone; wired to tv_ok.
     */
    private static void dismissDialogQuiet(CommonDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    private static void onExitCloseTextClick(CommonDialog.AgreementListener listener, CommonDialog dialog, View view) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != listener) {
            listener.onClick(dialog, view);
        }
    }

    /**
     * Forwards the click without dismissing; closing the dialog is left to the listener.
     */
    private static void onApplyOneClick(CommonDialog.AgreementListener agreementListener, CommonDialog commonDialog, View view) {
        if (null != agreementListener) {
            agreementListener.onClick(commonDialog, view);
        }
    }
    private static void onApplyThreeClick(CommonDialog.AgreementListener agreementListener, CommonDialog commonDialog, View view) {
        if (null != agreementListener) {
            agreementListener.onClick(commonDialog, view);
        }
    }
    /**
     * Each title, content and button label replaces the layout default only when non-empty. The
     * three buttons forward to their own listeners and none of them dismisses, so each listener
     * must close the dialog through the CommonDialog it receives. Here context need not be an
     * Activity.
     */
    public static void showThreeButtonDialog(Context context, String title,String content, String apply1, String apply2, String apply3,
                                             final CommonDialog.AgreementListener<View> onClickListener1,
                                             final CommonDialog.AgreementListener<View> onClickListener2,
                                             final CommonDialog.AgreementListener<View> onClickListener3
                                         ) {

        CommonDialog.AppDialogBuilder<CommonDialog.AppDialogBuilder> dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_tip_3btn)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        if(StringUtil.isNotEmpty(title)){
            TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
            title_tv.setText(title);
        }
        if(StringUtil.isNotEmpty(content)){
            TextView tv = (TextView) dialog.findViewById(R.id.content_tv);
            tv.setText(content);
        }
        if(StringUtil.isNotEmpty(apply1)){
            TextView tv = (TextView) dialog.findViewById(R.id.tv_apply1);
            tv.setText(apply1);
        }
        if(StringUtil.isNotEmpty(apply2)){
            TextView tv = (TextView) dialog.findViewById(R.id.tv_apply2);
            tv.setText(apply2);
        }
        if(StringUtil.isNotEmpty(apply3)){
            TextView tv = (TextView) dialog.findViewById(R.id.tv_apply3);
            tv.setText(apply3);
        }
        dialog.addClickListener(R.id.tv_apply1, new CommonDialog.AgreementListener<View>() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
            onApplyOneAction(onClickListener1, commonDialog, view);
            }
        }).
        addClickListener(R.id.tv_apply2, new CommonDialog.AgreementListener<View>() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                onApplyOneClick(onClickListener2, commonDialog, view);
            }
        }).addClickListener(R.id.tv_apply3, new CommonDialog.AgreementListener<View>() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                onApplyThreeClick(onClickListener3, commonDialog, view);
            }
            });
        if(StringUtil.isNotEmpty(content)){
            TextView tv = (TextView) dialog.findViewById(R.id.content_tv);
            tv.setText(content);
        }
        dialog.show();

    }
    private static void onApplyOneAction(CommonDialog.AgreementListener agreementListener, CommonDialog commonDialog, View view) {
        if (null != agreementListener) {
            agreementListener.onClick(commonDialog, view);
        }
    }

    /**
     * Centered prompt with two close controls that only dismiss, and a submit control that runs
     * the callback and then dismisses.
     */
    public static void showExternalFilesDialog(Activity context, CommonDialog.DialogCallback onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_external_files)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.m_close_iv, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnExternalClose(commonDialog, view);
                    }
                }).addClickListener(R.id.m_close_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnLessWordsClose(commonDialog, view);
                    }
                }).addClickListener(R.id.m_submit_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onExternalSubmitClick(onClickListener, commonDialog, view);
                    }
                });

        dialog.show();
    }

    /**
     * Offers three choices through CommonDialog.OptionListener: long text to ppt, outline to ppt,
     * or continue. Each choice calls its method and then dismisses; the close icon only dismisses.
     */
    public static void showTooManyWordsDialog(Activity context, CommonDialog.OptionListener onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_too_many_words)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.m_close_iv, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissDialog(commonDialog,view);
                    }
                }).addClickListener(R.id.m_long_text_to_ppt_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onLongTextToPptClick(onClickListener, commonDialog, view);
                    }
                }).addClickListener(R.id.m_outline_to_ppt_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onOutlineToPptClick(onClickListener, commonDialog, view);
                    }
                }).addClickListener(R.id.m_continue_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onContinueClick(onClickListener, commonDialog, view);
                    }
                });

        dialog.show();
    }

    private static void dismissDialog(CommonDialog dialog, View view) {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * The option callback fires before the dialog is dismissed.
     */
    private static void onLongTextToPptClick(CommonDialog.OptionListener optionListener, CommonDialog commonDialog, View view) {
        if (null != optionListener) {
            optionListener.onLongTextToPpt();
        }
        commonDialog.dismiss();
    }

    private static void onOutlineToPptClick(CommonDialog.OptionListener optionListener, CommonDialog commonDialog, View view) {
        if (null != optionListener) {
            optionListener.onOutlineToPpt();
        }
        commonDialog.dismiss();
    }

    private static void onContinueClick(CommonDialog.OptionListener optionListener, CommonDialog commonDialog, View view) {
        if (null != optionListener) {
            optionListener.onContinue();
        }
        commonDialog.dismiss();
    }

    private static void dismissOnLessWordsClose(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }
    }

    private static void onExternalSubmitClick(CommonDialog.DialogCallback onClickListener, CommonDialog commonDialog, View view) {
        if (null != onClickListener) {
            onClickListener.onConfirm();
        }
        commonDialog.dismiss();
    }

    private static void dismissOnExternalClose(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }

    }

    /**
     * Bottom sheet for privacy consent. The two link controls open web pages without dismissing,
     * so the user comes back to the sheet. Only tv_ok reports consent, calling the listener before
     * dismissing; the close icon dismisses silently.
     */
    public static void showPrivacyConsentDialog(Activity context, CommonDialog.AgreementListener targetListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_consent_privacy)
                .setGravity(Gravity.BOTTOM)
                .setTheme(DialogTheme.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.iv_close, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnCloseBtn(commonDialog, view);
                    }
                }).addClickListener(R.id.user_statement, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        openUserStatement(context, commonDialog, view);
                    }
                }).addClickListener(R.id.privacy, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        openPrivacyPolicy(context, commonDialog, view);
                    }
                }).addClickListener(R.id.tv_ok, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        if (null != targetListener) {
                            targetListener.onClick(commonDialog, view);
                        }

                        commonDialog.dismiss();
                    }
                });

        dialog.show();
    }

    private static void openUserStatement(Activity context, CommonDialog commonDialog, View view) {
        // Opens the terms page in HelpActivity, using the address from Utils.getUserStatementUrl.
        HelpActivity.start(context, "用户服务条款", Utils.getUserStatementUrl());
    }

    private static void openPrivacyPolicy(Activity context, CommonDialog commonDialog, View view) {
        // The page title is the app name from resources followed by the policy label.
        HelpActivity.start(context, context.getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
    }

    private static void dismissOnCloseBtn(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }
    }

    private static void dismissOnCloseIcon(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }
    }

    private static void onTooFewSubmitClick(CommonDialog.DialogCallback onClickListener, CommonDialog commonDialog, View view) {
        if (null != onClickListener) {
            onClickListener.onConfirm();
        }
        commonDialog.dismiss();
    }

    /**
     * Same three-control layout as showExternalFilesDialog: both close controls dismiss, and
     * submit calls the callback and then dismisses.
     */
    public static void showTooFewWordsDialog(Activity context, CommonDialog.DialogCallback onClickListener) {
        CommonDialog.AppDialogBuilder dialog = new CommonDialog.AppDialogBuilder<>(context);
        dialog.setContentView(R.layout.dialog_too_few_words)
                .setGravity(Gravity.CENTER)
                .setTheme(DialogTheme.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addClickListener(R.id.m_close_iv, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnClick(commonDialog, view);
                    }
                }).addClickListener(R.id.m_close_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        dismissOnCloseIcon(commonDialog, view);
                    }
                }).addClickListener(R.id.m_submit_ll, new CommonDialog.AgreementListener<View>() {
                    @Override
                    public void onClick(CommonDialog commonDialog, View view) {
                        onTooFewSubmitClick(onClickListener, commonDialog, view);
                    }
                });

        dialog.show();
    }
    private static void dismissOnClick(CommonDialog commonDialog, View view) {
        if (null != commonDialog) {
            commonDialog.dismiss();
        }
    }

    /**
     * Rename goes through the title input dialog with the tools flag, which
     * ExportActivity.start receives when OK is pressed.
     */
    public static void showRenameDialog(final Activity context, final TTSData data) {
        showTitleInputDialog(context, data, "tools");

    }
    /**
     * Asks for a title, builds the output file name from it, deletes any file of that name in the
     * works directory, and starts ExportActivity with toolsFlag. Nothing is shown for a null or
     * finishing Activity.
     */
    public static void showTitleInputDialog(final Activity context, final TTSData data,String toolsFlag) {
        if(context!=null&&!context.isFinishing()){
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle("")
                    .setMessage("").create();
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_note, null));
            alertDialog.show();


            Window window1 = alertDialog.getWindow();
            int dialogWidth = (int) (Utils.getScreenW(context) * 0.9);
            window1.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setContentView(R.layout.dialog_note);
            ClearEditText titleEdit = alertDialog.getWindow().findViewById(R.id.titleId);

            //软键盘
            Handler handler = new Handler() {
                // The handler is bound to the calling thread's looper. On message 1 it makes the
                // box focusable, focuses it, puts the cursor after the text and asks the input
                // method to show the keyboard.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            //设置titleEdit获取焦点
                            titleEdit.setFocusable(true);
                            titleEdit.setFocusableInTouchMode(true);
                            //请求获得焦点
                            titleEdit.requestFocus();
                            //将光标置于文字后方
                            titleEdit.setSelection(titleEdit.getText().length());
                            //调用系统输入法
                            if(context!=null){
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(titleEdit, 0);
                            }

                            break;
                    }
                }
            };


            final TextView t = alertDialog.getWindow().findViewById(R.id.title);
            t.setText(R.string.text_input_title);
            // The focus and keyboard request are not done inline; they run from the handler's
            // queue 100 ms after show().
            handler.sendEmptyMessageDelayed(1, 100);

            String tstr = "";
            // Prefill rules: a null or empty title gives an empty box. A title over 30 chars is
            // cut to 29, so 40 chars become 29, while exactly 30 chars is kept.
            if (StringUtil.isEmpty(data.title)) {
                tstr = "";
            } else {
                tstr = data.title;
                if (data.title.length() > 30) {
                    tstr = data.title.substring(0, 29);
                }
            }
            titleEdit.setText(tstr);
            // The prefilled value is written back before the user acts, so data.title stays
            // truncated even if the dialog closes without OK.
            data.title = tstr;
            LinearLayout cancelBtn = (LinearLayout) alertDialog.getWindow().findViewById(R.id.cancelBtn);
            // Cancel is hidden. Closing the dialog without OK deletes no file and starts no
            // export.
            cancelBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            LinearLayout okBtn = (LinearLayout) alertDialog.getWindow().findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    String titl = titleEdit.getText().toString();
                    // Special characters and then spaces are removed before the title is used in a
                    // file name.
                    titl = StringUtil.deleteSpecialChar(titl);
                    data.title = titl.replaceAll(" ", "");
                    // When rawPcmFileName equals the marker compared here, lrcFileName becomes the
                    // extension, so title demo with lrcFileName wav gives demo.wav. Otherwise the
                    // name is text_title.mp3, so text abc with title demo gives abc_demo.mp3.
                    if(data.rawPcmFileName.equals("格式转化")){
                        data.mp3worksName=data.title+"."+data.lrcFileName;

                    }else{
                        data.mp3worksName = data.text + "_" + data.title + ".mp3";
                    }
                    String pptPath = CommonConfig.getWorksPath() + data.mp3worksName;
                    // An existing file at the target path is deleted first, so the export writes a
                    // new file under that name.
                    if (FileUtil.isExist(pptPath)) {
                        FileUtil.delFile(pptPath);
                    }
                    // Export starts before the dialog is dismissed; data carries the new title and
                    // file name into ExportActivity.
                    ExportActivity.start(context, toolsFlag, data);
                    alertDialog.dismiss();
                }
            });
        }

    }
}
