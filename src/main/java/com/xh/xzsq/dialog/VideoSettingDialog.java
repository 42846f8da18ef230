/*
 * Runs a bottom-sheet dialog where the user picks a video aspect ratio and, for some ratios, a
 * background image, with a server-rendered preview of the result. onCreateView binds the views,
 * and onViewCreated then reads the saved choices from CommonSetting, fills the ratio grid and,
 * when backgrounds are on, loads the background list for the current ratio id. Every change of
 * ratio, switch or background calls updatePreview, which asks DataManager for a preview image path
 * and shows it with Glide. Uploading a custom background goes through the picker, then UCrop, then
 * OssUploader; the host must call registerLaunchers before those launchers can fire. Tapping the
 * confirm text writes everything back to CommonSetting and posts a refresh event on RxBus.
 */
package com.xh.xzsq.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.VideoBackdropAdapter;
import com.xh.xzsq.adapter.recyclerview.VideoRatioAdapter;
import com.xh.xzsq.export.OssUploader;
import com.xh.xzsq.export.UploadCallback;
import com.xh.media.manager.DataManager;
import com.xh.media.manager.FontManager;
import com.xh.xzsq.manager.bean.AnchorTypes;
import com.xh.xzsq.network.bean.BaseDataResultBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.network.bean.VideoBackdropBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import host.DialogHost;
import contract.PageContract;

import callback.DataCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import log.DebugLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoSettingDialog extends DialogFragment implements DialogHost, PageContract {

    /**
     * One shared dialog object kept across getInstance calls, so its fields persist between
     * showings.
     */
    static VideoSettingDialog instance;
    /**
     * Index into radioItems of the ratio currently chosen; every preview request and backdrop load
     * reads the ratio id at this index.
     */
    int radioPosition;

    AnchorTypes anchorTypes;
    private ImageView backIcon;
    private ImageView closeIcon;
    private ImageView previewImage;
    private ImageView switchIcon;
    private RecyclerView radioList;
    private VideoRatioAdapter radioAdapter;
    private VideoBackdropAdapter backdropAdapter;
    private TextView sureText;
    private RecyclerView videoBgList;
    private Activity activity;
    private List<TextBean> radioItems = new ArrayList<>();
    private RelativeLayout bgSwitchLayout;
    /**
     * Whether the background switch is on; it decides if the backdrop list is shown and if a
     * background is saved on confirm.
     */
    private boolean isVideoBg;
    private ActivityResultLauncher<Intent> pickLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    /**
     * URL of the user's uploaded background for the current ratio, read from CommonSetting by
     * ratio title and replaced after a successful upload.
     */
    private String localBgUrl;
    /**
     * Index of the chosen backdrop; 0 always means the upload entry, which loadBackdrops inserts
     * at the head of the list.
     */
    private int bgPosition = 0;
    private TextView titleText;

    /**
     * Must run before setupContent, because setupContent reads the views assigned here.
     */
    private void bindViews(View v) {
        backIcon = v.findViewById(R.id.m_back_iv);
        closeIcon = v.findViewById(R.id.m_close_iv);
        previewImage = v.findViewById(R.id.iv);
        switchIcon = v.findViewById(R.id.m_switch_iv);
        radioList = v.findViewById(R.id.rv_radio);
        sureText = v.findViewById(R.id.m_sure_tv);
        bgSwitchLayout = v.findViewById(R.id.m_switch_rl);
        videoBgList = v.findViewById(R.id.rvVideoBg);
        switchIcon = v.findViewById(R.id.m_switch_iv);

        // Confirm saves the ratio index, the switch state and the backdrop index before
        // dismissing, and posts a refresh event so listeners can reload.
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSetting.instance().setVideoRadioPosition(radioAdapter.getSelectedPosition());
                CommonSetting.instance().setIsVideoBg(isVideoBg);
                RxBus.get().post("refresh", new BusEvent("srt"));
                CommonSetting.instance().setVideoBgPosition(bgPosition);
                if (isVideoBg) {
                    // Server backdrops are saved by uniqueNo with an empty URL. Example:
                    // bgPosition 2 stores item 2's uniqueNo and the URL "".
                    if (bgPosition > 0) {
                        String uniqueNo = backdropAdapter.getItem(bgPosition).getUniqueNo();
                        CommonSetting.instance().setVideoBgUniqueNo(uniqueNo);
                        CommonSetting.instance().setVideoBgUrl("");
                    } else {
                        // Position 0 is the user's own uploaded background
                        CommonSetting.instance().setVideoBgUniqueNo("上传背景");
                        CommonSetting.instance().setVideoBgUrl(localBgUrl);
                    }
                    // The uploaded URL is stored under the backdrop adapter's ratio title, which
                    // loadBackdrops sets, so each ratio keeps its own upload.
                    CommonSetting.instance().setLocalBgUrl(backdropAdapter.getRatio(), localBgUrl);
                }
                dismiss();
            }
        });

        backIcon.setOnClickListener(v1 -> onBackClick(v1));
        closeIcon.setOnClickListener(v1 -> onCloseClick(v1));
    }

    /**
     * Creates the dialog only once and sets activity on every call, so the latest caller's
     * activity is used for loading, Glide and launching.
     */
    public static VideoSettingDialog getInstance(AppCompatActivity activity) {
        if (instance == null) {
            instance = new VideoSettingDialog();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Gets the picker's result and passes the first chosen file on to cropping; it quietly returns
     * if there is no result, no data or no selection.
     */
    private void onPickResult(AppCompatActivity activity, ActivityResult result) {
        // 19901026 is the result code the media picker returns on selection
        if (result == null || result.getResultCode() != 19901026) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // The picker runs with a maximum count of 1, so only index 0 is used.
        List<Media> paths = data.getParcelableArrayListExtra("select_result");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Uri uri = Uri.fromFile(new File(paths.get(0).path));
        startCrop(uri, activity);
    }

    /**
     * Called from onViewCreated; the saved ratio index is used directly as an index into
     * radioItems, so it must fall within that list.
     */
    private void setupContent() {
        radioItems = DataManager.getInstance().getVideoAspectRatios();
        radioPosition = CommonSetting.instance().getVideoRadioPosition();
        bgPosition = CommonSetting.instance().getVideoBgPosition();
        isVideoBg = CommonSetting.instance().getIsVideoBg();
        // Backgrounds are only offered for ratio ids 1 and 3
        if (radioItems.get(radioPosition).id == 1 || radioItems.get(radioPosition).id == 3) {
            bgSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            bgSwitchLayout.setVisibility(View.GONE);
        }
        // The ratio adapter's selection starts from the saved index, so the grid shows the last
        // confirmed ratio.
        radioAdapter = new VideoRatioAdapter();
        radioAdapter.setList(radioItems);
        backdropAdapter = new VideoBackdropAdapter();
        videoBgList.setAdapter(backdropAdapter);
        videoBgList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        radioAdapter.setSelectedPosition(radioPosition);
        // A tap on the ratio that is already selected does nothing; otherwise the switch row and
        // backdrop list are shown or hidden for the new ratio id, and either fresh backdrops or a
        // plain preview are loaded.
        radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int selectedPosition = radioAdapter.getSelectedPosition();
                if (selectedPosition == position) {
                    return;
                }
                radioAdapter.setSelectedPosition(position);
                radioPosition = position;
                if (radioItems.get(position).id == 1 || radioItems.get(position).id == 3) {
                    bgSwitchLayout.setVisibility(View.VISIBLE);
                    if (isVideoBg) {
                        videoBgList.setVisibility(View.VISIBLE);
                        loadBackdrops(radioItems.get(radioPosition).id);
                    } else {
                        updatePreview("", "");
                        videoBgList.setVisibility(View.GONE);
                    }
                } else {
                    updatePreview("", "");
                    bgSwitchLayout.setVisibility(View.GONE);
                    videoBgList.setVisibility(View.GONE);
                }
            }
        });
        radioList.setAdapter(radioAdapter);
        // Four ratio cells per row, each with an 8 dp right gap from the decoration below.
        radioList.setLayoutManager(new GridLayoutManager(activity, 4));
        radioList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(activity, 8.0f), 0);
            }
        });

        String url = AppEventLogger.getValue("video_preview", "");
        // Asks for a first preview with no background and no upload URL, passing a 500 ms delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePreview("", "");
            }
        }, 500);


        // With the switch already on, the backdrops for the saved ratio load at once; their
        // success callback also draws the matching preview.
        if (isVideoBg ) {
            loadBackdrops(radioItems.get(radioPosition).id);
            videoBgList.setVisibility(View.VISIBLE);
        } else {
            videoBgList.setVisibility(View.GONE);
        }

        switchIcon.setImageResource(isVideoBg ? R.mipmap.switch_on : R.mipmap.switch_off);
        switchIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turning the switch on loads backdrops for the current ratio; turning it off asks
                // for a preview with no background.
                isVideoBg = !isVideoBg;
                switchIcon.setImageResource(isVideoBg ? R.mipmap.switch_on : R.mipmap.switch_off);
                if (isVideoBg) {
                    loadBackdrops(radioItems.get(radioPosition).id);
                    videoBgList.setVisibility(View.VISIBLE);
                } else {
                    updatePreview("", "");
                    videoBgList.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Crops the picked image into the path from CommonConfig.getCropPath, the same path the crop
     * callback later uploads from.
     */
    private void startCrop(Uri src, Activity activity) {
        if (radioAdapter != null) {
            TextBean radio = radioAdapter.getItem(radioAdapter.getSelectedPosition());
            UCrop uCrop = UCrop.of(src, Uri.fromFile(new File(CommonConfig.getCropPath())));
            // Ratio id 1 crops at 9:16, and every other id at 3:4.
            if (radio.id == 1) {
                uCrop.withAspectRatio(9, 16);
            } else {
                uCrop.withAspectRatio(3, 4);
            }
            Intent intent = uCrop.getIntent(activity);
            // Nothing is launched if registerLaunchers was never called.
            if (cropLauncher != null) {
                cropLauncher.launch(intent);
            }
        }
    }

    /**
     * Fetches the server backdrops for one ratio id, puts the upload entry at the head, restores
     * the saved selection and draws the matching preview.
     */
    private void loadBackdrops(int ratioId) {
        // showLoading returns the dialog this callback later dismisses.
        LoadingDialog3 loading = showLoading("正在获取背景图...");
        DataManager.getInstance().loadVideoBackdrops(activity, String.valueOf(ratioId), new DataCallback<BaseDataResultBean<VideoBackdropBean>>() {
            @Override
            public void onSuccess(BaseDataResultBean<VideoBackdropBean> data) {
                loading.dismiss();
                backdropAdapter.setList(data.getRecord());
                if (backdropAdapter != null) {
                    backdropAdapter.setRatio(radioAdapter.getItem(radioPosition).title);
                }
                // The ratio title was set on the line above, so the stored upload URL is looked up
                // for the ratio being loaded.
                localBgUrl = CommonSetting.instance().getLocalBgUrl(backdropAdapter.getRatio());
                // Entry at the head of the list that lets the user upload a background
                VideoBackdropBean upload = new VideoBackdropBean();
                upload.setName("上传背景");
                upload.setUniqueNo("上传背景");
                upload.setUrl(localBgUrl);
                // The upload entry is added only when the list is not empty and does not already
                // start with it, so it never appears twice; an empty server list gets no upload
                // entry.
                if (backdropAdapter.getData().size() > 0 && !backdropAdapter.getData().get(0).getUniqueNo().equals("上传背景")) {
                    backdropAdapter.addData(0, upload);
                }
                // bgPosition is the saved or last-tapped index; one beyond the new list falls back
                // to the upload entry at index 0.
                if (bgPosition >= backdropAdapter.getData().size()) {
                    bgPosition = 0;
                }
                backdropAdapter.setSelectedPosition(bgPosition);
                // A preview is drawn only when the server returned backdrops. Index 0 previews the
                // upload URL; any other index previews that item's uniqueNo.
                if (data.getRecord() != null && !data.getRecord().isEmpty()) {
                    if (bgPosition == 0) {
                        updatePreview(localBgUrl, "");
                    } else {
                        String uniqueNo = backdropAdapter.getItem(bgPosition).getUniqueNo();
                        updatePreview("", uniqueNo);
                    }
                }
                backdropAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        backdropAdapter.setSelectedPosition(position);
                        VideoBackdropBean item = backdropAdapter.getItem(position);
                        // Tapping a server backdrop changes bgPosition at once, and confirm saves
                        // it.
                        bgPosition = position;
                        if ("上传背景".equals(item.getName())) {
                            bgPosition = 0;
                            // Without storage permission, it opens the permission screen with a
                            // reason text; with permission, it opens the media picker for a single
                            // item.
                            if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                ArrayList<String> descList = new ArrayList<>();
                                descList.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                                ArrayList<String> strList = new ArrayList<>();
                                strList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                                Utils.goPermission(activity, descList, strList);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, PickerActivity.class);
                                intent.putExtra("select_mode", 100);
                                intent.putExtra("max_select_count", 1);
                                if (pickLauncher != null) {
                                    pickLauncher.launch(intent);
                                }
                            }
                        } else {
                            String bgNo = backdropAdapter.getItem(position).getUniqueNo();
                            // A backdrop with no uniqueNo falls back to item 1, the first server
                            // entry after the upload entry.
                            if (bgNo == null || bgNo.isEmpty()) {
                                bgNo = backdropAdapter.getItem(1).getUniqueNo();
                            }
                            updatePreview("", bgNo);
                        }
                    }
                });
            }
        });
    }

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * Asks for a preview image drawn with the current subtitle font settings over either a server
     * background (bgNo) or an uploaded URL; both may be empty for a plain preview.
     */
    private void updatePreview(String url, String bgNo) {
        LoadingDialog3 loading = showLoading("正在获取预览图...");
        // Font size and color come from CommonSetting, and name and code from FontManager;
        // position, shadow and box are fixed.
        Map<String, Object> fontParamsMap = new HashMap<>();
        fontParamsMap.put("fontSize", CommonSetting.instance().getSrtSize());
        fontParamsMap.put("fontColor", CommonSetting.instance().getSrtColor());
        fontParamsMap.put("fontName", FontManager.getInstance().getFontName());
        fontParamsMap.put("fontCode", FontManager.getInstance().getFontCode());
        fontParamsMap.put("fontPosition", "25");
        fontParamsMap.put("shadow", "false");
        fontParamsMap.put("box", "true");
        HashMap<String, Object> imgParamMap = new HashMap<>();
        imgParamMap.put("fontParam", fontParamsMap);
        imgParamMap.put("bgNo", bgNo);
        imgParamMap.put("appendBgUrl", url);
        imgParamMap.put("ratio", radioItems.get(radioPosition).id);

        DebugLog.log("yfg","ratio"+radioItems.get(radioPosition).id);
        // The key joins ratio id, bgNo and URL with underscores. Example: ratio 3 with no
        // background and no URL gives "3__".
        DataManager.getInstance().loadServerPath(activity, radioItems.get(radioPosition).id + "_" + bgNo + "_" + url, imgParamMap, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned path is stored under the same "video_preview" key that setupContent
                // reads.
                AppEventLogger.setValue("video_preview", data);
                // Loads at the full screen width and the image's own height.
                RequestBuilder<Drawable> rb = Glide.with(activity).load(data).override(BaseApplication.screenWidth, Target.SIZE_ORIGINAL);
                rb.into(previewImage);
                // Shows or hides the switch row and list again after each preview, keeping them in
                // step with the ratio and switch state.
                if (radioItems.get(radioPosition).id == 1 || radioItems.get(radioPosition).id == 3) {
                    bgSwitchLayout.setVisibility(View.VISIBLE);
                    if (isVideoBg) {
                        videoBgList.setVisibility(View.VISIBLE);
                    } else {
                        videoBgList.setVisibility(View.GONE);
                    }
                } else {
                    bgSwitchLayout.setVisibility(View.GONE);
                    videoBgList.setVisibility(View.GONE);
                }
                loading.dismiss();
            }
        });
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState) {
        // bindViews runs here so that every field is set before onViewCreated calls setupContent.
        View v = inflater.inflate(R.layout.dialog_video_setting, container, false);
        bindViews(v);
        return v;
    }

    /**
     * Styles the window as a full-width sheet pinned to the bottom, with a transparent background
     * and the bottom animation; it does nothing if there is no dialog or window yet.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.START | Gravity.END | Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomAnimStyle);
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED, so the host has to call this early, before any backdrop tap can launch the picker
     * or crop.
     */
    public void registerLaunchers(AppCompatActivity activity) {
        pickLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onPickResult(activity, result);
        });
        // The crop callback accepts only RESULT_OK with data, then uploads the cropped file and
        // makes it the upload entry's image.
        cropLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent data = result.getData();
                if (data == null) {
                    return;
                }
                // Reads the cropped image from the same path startCrop gave to UCrop as its
                // output.
                String urlPath = CommonConfig.getCropPath();
                LoadingDialog3 loading = showLoading("图片上传中...");
                // A random UUID names the uploaded file, so each upload gets a new remote name.
                String guid = UUID.randomUUID().toString();
                OssUploader.getInstance().upload(urlPath, "generate_video", guid, "png", null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onUploadFinish(boolean success, String cloudPath, String httpPath) {
                        loading.dismiss();
                        if (!success) {
                            Toaster.show("上传失败，请重试");
                            return;
                        }
                        // Item 0 is the upload entry inserted by loadBackdrops, so its URL is set
                        // to the new HTTP path and that row is redrawn.
                        if (backdropAdapter != null) {
                            VideoBackdropBean upload = backdropAdapter.getItem(0);
                            if (upload != null) {
                                upload.setUrl(httpPath != null ? httpPath : "");
                                backdropAdapter.notifyItemChanged(0);
                            }
                        }
                        // localBgUrl becomes "" when there is no HTTP path, and confirm later
                        // saves this value for the ratio.
                        if (StringUtil.isEmpty(httpPath)) {
                            localBgUrl = "";
                        } else {
                            localBgUrl = httpPath;
                        }
                        updatePreview(httpPath != null ? httpPath : "", "");
                    }
                });
            }
        });
    }

    /**
     * Builds and shows a loading dialog on the UI thread and returns it so callers can dismiss it
     * when their request ends.
     */
    public LoadingDialog3 showLoading(final String msg) {
        final LoadingDialog3[] d = new LoadingDialog3[1];
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                d[0] = new LoadingDialog3(getActivity(), msg, new DialogHost() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                d[0].show();
            }
        });

        // When called on the UI thread, runOnUiThread runs the block at once, so d[0] is already
        // set here.
        return d[0];
    }
}
