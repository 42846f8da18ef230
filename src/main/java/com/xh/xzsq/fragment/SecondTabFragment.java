/*
 * The "本地音视频" page of ExtractCopyActivity: turns the speech of a video picked from the device
 * into narration text the user can copy. The select area opens PickerActivity for one video. An
 * extract click checks the pick, login and VIP or trial status, the size and duration limits from
 * ConfigManager and the daily cap, then uploads the file through BOSUtil on a background thread
 * and hands the uploaded address to RecordTrans as a local file. RecordTrans's answer (code 2 the
 * transcript, 3 or 4 a message) fills the result field or shows the message; the copy button
 * copies whatever the result field holds.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.media.manager.AnchorPlayer;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.utils.BOSUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.RecordTrans;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;

import callback.ItemsClickListener;

public class SecondTabFragment extends BaseFragment {
    private static final int REQUEST_PICK = 67;

    private TextView fileText;
    private EditText resultEditText;
    private TextView tipTextView;
    /**
     * Path of the picked video; null until the picker returns one.
     */
    String filePath;
    RecordTrans recordTrans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_local, container, false);
        fileText = view.findViewById(R.id.m_file_tv);
        resultEditText = view.findViewById(R.id.m_result_et);
        tipTextView = view.findViewById(R.id.m_tip_tv);
        view.findViewById(R.id.m_select_ll).setOnClickListener(this::onClick);
        view.findViewById(R.id.m_clear_txt_ll).setOnClickListener(this::onClick);
        view.findViewById(R.id.m_extract_tv).setOnClickListener(this::onClick);
        view.findViewById(R.id.m_sure_tv).setOnClickListener(this::onClick);

        recordTrans = new RecordTrans(getActivity(), (code, recordText) -> {
            hideLoading();
            if (code == 2) {
                SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                resultEditText.setText(recordText);
            } else {
                showMessage(recordText);
            }
        });
        long size = ConfigManager.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        tipTextView.setText("1.本工具可用于本地音视频文件，提取解说旁白\n2.提取文案的音视频大小需小于" + size + "M");
        return view;
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_select_ll) {
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            intent.putExtra("select_mode", PickerActivity.PICKER_VIDEO);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, REQUEST_PICK);
        } else if (id == R.id.m_clear_txt_ll) {
            resultEditText.setText("");
        } else if (id == R.id.m_extract_tv) {
            extract();
        } else if (id == R.id.m_sure_tv) {
            String copyText = resultEditText.getText().toString();
            if (StringUtil.isEmpty(copyText)) {
                ToastUtils.show(getActivity(), "无效文案");
                return;
            }
            UmengUtil.useEvent("文案提取,本地音视频-复制文案");
            ClipboardHelper.getInstance().copyWithPermission(requireContext(), copyText);
        }
    }

    /**
     * Checks run in the order of the link page: a file, login, VIP or trial, then the limits of
     * the file itself, then the daily cap; each failing check returns before any upload.
     */
    private void extract() {
        if (StringUtil.isEmpty(filePath)) {
            ToastUtils.show(getActivity(), "请先选择本地音视频");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip() && TrialManager.getInstance().getRemainCount() <= 0) {
            Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                }
            });
            return;
        }
        long sizeLimit = ConfigManager.getInstance().getExtractCopyFileSize();
        if (FileUtil.getFileSize(filePath) > sizeLimit) {
            showMessage("提取文案的音视频大小需小于" + sizeLimit / (1024 * 1024) + "M");
            return;
        }
        if (AnchorPlayer.getDuration(filePath) > ConfigManager.getInstance().getExtractCopyFileTime()) {
            showMessage("提取文案的音视频时长超出限制");
            return;
        }
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        UmengUtil.useEvent("文案提取,本地音视频-提取文案");
        showLoading("提取中...");
        final String path = filePath;
        new Thread(() -> {
            String url = BOSUtil.uploadFile(path);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (StringUtil.isEmpty(url)) {
                    hideLoading();
                    showMessage("上传失败，请重试");
                } else {
                    recordTrans.startRecordTrans(url, true);
                }
            });
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == PickerActivity.RESULT_CODE && data != null) {
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias != null && !medias.isEmpty()) {
                filePath = medias.get(0).path;
                fileText.setText(FileUtil.getFileName(filePath));
            }
        }
    }
}
