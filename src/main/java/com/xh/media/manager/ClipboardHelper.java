/*
 * Wraps the system clipboard in a lazily created singleton. Copying writes plain text, shows a
 * toast and appends a timestamped entry to the history list that PersonalInfoCache keeps under
 * clipboardKey. Reading returns the first item's text, and readClipboardWithPermission stores it
 * in the public text field, which getText2 returns. The read and copy paths share two preference
 * flags, first_request_clipboard and refuse_clipboard. The first call of either path, or any call
 * while refuse_clipboard is true, shows a prompt and acts only in onAgree, which clears
 * refuse_clipboard.
 */
package com.xh.media.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.xh.baseutils.utils.TimeFormatter;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.activity.personal.PersonalInfoCache;
import com.xh.xzsq.network.bean.PersonalInfo;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import java.util.List;
import callback.AgreementCallback;

public class ClipboardHelper {
    /**
     * volatile is what makes the double-checked locking in getInstance work, so that another
     * thread never sees a half-constructed helper.
     */
    private static volatile ClipboardHelper instance=null;
    
    ClipboardManager clipboardManager;
    public String text;
    private ClipboardHelper() {
        // The clipboard service comes from the BaseApplication instance, not from a caller's
        // context, so the singleton holds no activity.
        clipboardManager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }
    
    public static ClipboardHelper getInstance(){
        // The unsynchronized check skips the lock once the helper exists, and the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance==null){
            synchronized (ClipboardHelper.class){
                if (instance==null){
                    instance=new ClipboardHelper();
                }
            }
        }
        return instance;
    }
    
    private void copyToClipboard(Context context, final String text) {
        // The clip label is null, so only the text is set.
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show(context, "复制成功");
        // The whole history list is read, extended by one entry and written back under the same
        // key.
        List<PersonalInfo> list = PersonalInfoCache.getInstance().getPersonalInfos(PersonalInfoCache.clipboardKey);
        PersonalInfo info = new PersonalInfo();
        // time is formatted from whole seconds, while timestamp keeps milliseconds: at
        // 1700000000123 ms the formatter receives "1700000000" and timestamp becomes
        // "1700000000123".
        info.time = TimeFormatter.format("" + System.currentTimeMillis() / 1000,"yyyy年MM月dd日  HH:mm:ss");
        info.content = text;
        info.timestamp = "" + System.currentTimeMillis();
        list.add(info);
        PersonalInfoCache.getInstance().savePersonalInfos(PersonalInfoCache.clipboardKey, list);
    }
    
    public void readClipboardWithPermission(Context context) {
        // The default true means a flag that was never written counts as a first request. The flag
        // is set to false before the prompt appears, so this branch runs once even if the prompt
        // is dismissed.
        if ((Boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new AgreementCallback() {
                @Override
                public void onAgree() {
                    SPUtils.put("refuse_clipboard",false);
                    setText(readClipboard());
                }
            });
        } else if ((Boolean) SPUtils.get("refuse_clipboard", false)) {
            // While refuse_clipboard is true, each call prompts again, and nothing is read unless
            // the user agrees.
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new AgreementCallback() {
                @Override
                public void onAgree() {
                    SPUtils.put("refuse_clipboard",false);
                    setText(readClipboard());
                }
            });
        } else {
            // Without a prompt the read happens at once, and its result replaces text.
            setText(readClipboard());
        }
    }

    /**
     * This method mirrors readClipboardWithPermission and uses the same flags, so whichever of the
     * two runs first consumes the first-request prompt.
     */
    public void copyWithPermission(Context context, final String text) {
        if ((Boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new AgreementCallback() {
                @Override
                public void onAgree() {
                    SPUtils.put("refuse_clipboard",false);
                    copyToClipboard(context,text);
                }
            });
        } else if ((Boolean) SPUtils.get("refuse_clipboard", false)) {
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new AgreementCallback() {
                @Override
                public void onAgree() {
                    SPUtils.put("refuse_clipboard",false);
                    copyToClipboard(context,text);
                }
            });
        } else {
            copyToClipboard(context,text);
        }
    }
    
    public String getText2() {
        return text;
    }
    
    /**
     * Returns "" with an "empty" toast when there is no primary clip or it has no items. It also
     * returns "" with no toast when the first item has no text, so callers cannot tell these cases
     * apart.
     */
    public String readClipboard() {
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() <= 0) {
                com.hjq.toast.Toaster.show("剪切板内容为空");
            } else {
                CharSequence clipText = primaryClip.getItemAt(0).getText();
                return clipText != null ? clipText.toString() : "";
            }
        } else {
            com.hjq.toast.Toaster.show("剪切板内容为空");
        }
        return "";
    }
    
    
    /**
     * Unlike readClipboard, this shows no toast and returns null both when there is no primary
     * clip and when the first item has no text. Only item 0 is used.
     */
    public String peekClipboardText() {
        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        } else {
            ClipData clip = clipboardManager.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            for (int idx = 0; idx < clip.getItemCount(); idx++) {
                ClipData.Item it = clip.getItemAt(idx);
            }
            CharSequence sequence = item.getText();
            return sequence != null ? sequence.toString() : null;
        }
    }
    
    /**
     * Holds the latest text read through readClipboardWithPermission, read back by getText2.
     */
    public void setText(String text) {
        this.text = text;
    }
}
