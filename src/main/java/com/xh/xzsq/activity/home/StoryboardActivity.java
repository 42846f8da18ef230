/*
 * Shows the storyboard list passed in by start(), lets the user attach, clear, reorder and delete
 * storyboard images, then submits a video-generation request. Picker results land in the adapter
 * starting at currentPosition. The next button runs generateVideo, which may first upload image
 * paths through OssUploader. Each finished upload decrements the shared pendingUploadCount, and
 * the last one calls generateVideo(1) again, so the request is sent only after every picUrl is an
 * http URL. The request passes a sensitivity check, then is built from CommonSetting, FontManager
 * and AnchorManager values and posted through ApiRequest.
 */
package com.xh.xzsq.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;
import callback.ApiCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.StoryboardRVAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.export.OssUploader;
import com.xh.xzsq.export.UploadCallback;
import com.xh.media.manager.DataManager;
import com.xh.media.manager.FontManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.DBWorkInfo;
import com.xh.xzsq.network.bean.PaintingStyleBean;
import com.xh.xzsq.network.bean.StoryboardBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.anchor.tts.AnchorManager;
import com.xh.anchor.tts.BaseSynthesizer;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.ExtKt;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import androidx.annotation.RequiresApi;
import debuglog.Logger;

/**
 * 分镜页面
 */

public class StoryboardActivity extends BaseActivity {

    public static final String LABEL_ADVANCED = "高级创作";
    /**
     * Compared against fromType; when it matches, painting settings are forced off in initView,
     * the request type is forced to 3 and the request style is null.
     */
    public static final String ONE_CLICK_MODE = "一键生成";

    private LinearLayout rootLayout;
    private TextView titleView;
    private ImageView backView;
    private LinearLayout menuLayout;
    private View nextView;
    private View makeUpView;
    private View makeDownView;
    private View makeDelView;
    private RecyclerView recyclerView;

    private StoryboardRVAdapter adapter;
    private List<StoryboardBean> storyboardList;
    private PaintingStyleBean paintingStyle;
    private String sourceText;
    /**
     * Adapter index where the first picked image is written; set when an item's image view is
     * tapped.
     */
    private int currentPosition = 0;
    private String fromType = null;
    /**
     * Read once at the end of initView; true gives request type 1 (upload images first), false
     * gives type 3.
     */
    private boolean isPaintingSettingsLocal;
    /**
     * Comma-joined list of non-empty picUrls, appended to in the type 1 branch of generateVideo.
     */
    private StringBuilder picUrlBuilder = new StringBuilder();
    /**
     * Shared by uploadPendingPics, which sets it, and each upload callback, which decrements it;
     * reaching zero restarts generateVideo.
     */
    private int pendingUploadCount = 0;

    /**
     * Registered in initView and launched by openPicker; its callback writes the picked paths into
     * the adapter.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;


    /**
     * The extras are stored under the keys that initView reads back: the list under "key", style
     * under "key_2", text under "key_3" and the origin label under "key_index".
     */
    public static void start(Context context, ArrayList<StoryboardBean> beans,
                             PaintingStyleBean paintingStyle, String text, String fromType) {
        Intent intent = new Intent(context, StoryboardActivity.class);
        intent.putParcelableArrayListExtra("key", beans);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_2", paintingStyle);
        bundle.putString("key_3", text);
        bundle.putString("key_index", fromType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Binds the layout views and routes all four bottom actions to handlers that all end in
     * onMakeClick.
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        backView = (ImageView) findViewById(R.id.m_back_iv);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
        nextView = findViewById(R.id.m_next_tv);
        makeUpView = findViewById(R.id.make_up_tv);
        makeDownView = findViewById(R.id.make_down_tv);
        makeDelView = findViewById(R.id.make_del_tv);

        nextView.setOnClickListener(this::onNextClick);
        makeUpView.setOnClickListener(this::onMakeUpClick);
        makeDownView.setOnClickListener(this::onMakeDownClick);
        makeDelView.setOnClickListener(this::onMakeDelClick);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard;
    }

    @Override
    protected void initView() {

        initViews();

        // Pads the root layout for the status bar.
        ExtKt.titleBarPaddingTopA(this, rootLayout);

        titleView.setText("分镜脚本");
        backView.setOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        storyboardList = intent.getParcelableArrayListExtra("key");
        paintingStyle = intent.getParcelableExtra("key_2");
        sourceText = intent.getStringExtra("key_3");
        fromType = intent.getStringExtra("key_index");
        // Runs before isPaintingSettingsLocal is read at the end of this method, so in one-click
        // mode that field is always false.
        if (Objects.equals(fromType, ONE_CLICK_MODE)) {
            CommonSetting.instance().setIsPaintingSettingsLocal(false);
        }

        adapter = new StoryboardRVAdapter();
        adapter.setNewInstance(storyboardList);
        adapter.onAttachedToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Registered during initView so the launcher exists before openPicker can run.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.d(result);
                // Only this specific result code is treated as a selection; any other result
                // leaves the storyboards untouched.
                if (result.getResultCode() == 19901026) {
                    ArrayList<Media> selectList = result.getData().getParcelableArrayListExtra("select_result");
                    Logger.d(GsonUtils.beanToJson(selectList));
                    if (selectList != null && !selectList.isEmpty()) {
                        // Picked paths fill consecutive items from currentPosition onward. For
                        // example, with 5 storyboards and currentPosition 3, the picker allowed at
                        // most 2 picks, which fill items 3 and 4.
                        for (int i = 0; i < selectList.size(); i++) {
                            String path = selectList.get(i).path;
                            StoryboardBean storyboardBean = adapter.getItem(currentPosition + i);
                            storyboardBean.setPicUrl(path);
                        }
                        // Refreshes only the range that was just written.
                        adapter.notifyItemRangeChanged(currentPosition, selectList.size());
                    }
                }
            }
        });

        isPaintingSettingsLocal = CommonSetting.instance().getIsPaintingSettingsLocal();
    }

    /**
     * Without the storage permission it starts the permission flow and opens no picker, so the
     * user has to tap again after granting.
     */
    private void openPicker() {
                 if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
             ArrayList<String> permissionsContent = new ArrayList<>();
             permissionsContent.add("存储权限用于选择图片素材");
             ArrayList<String> permissions = new ArrayList<>();
             permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
             Utils.goPermission(this, permissionsContent, permissions);
         } else {
             Intent intent = new Intent();
             intent.setClass(this, PickerActivity.class);
             intent.putExtra("EXTRA_SHOW_GIF", false);
             intent.putExtra("select_mode", 100);
             // Capping the selection at the number of items from currentPosition to the end keeps
             // currentPosition + i within the list in the result callback.
             intent.putExtra("max_select_count", storyboardList.size() - currentPosition);
             pickerLauncher.launch(intent);
         }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Dispatches on the tapped child view: delete clears the item's image, the image view opens
     * the picker for that slot, and the other view marks the item as selected for the move and
     * delete actions.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.del_iv) {
            StoryboardBean storyboardBean = this.adapter.getItem(position);
            // An empty string marks the slot as having no image.
            storyboardBean.setPicUrl("");
            Logger.d("del");
            this.adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.image_iv) {
            Logger.d("add");
            // Remembered so the picker callback knows where to start writing.
            currentPosition = position;
            openPicker();
        } else if (view.getId() == R.id.iv) {
            Logger.d("iv");
            this.adapter.setSelectedPosition(position);
        }
    }

    private void onNextClick(View v) {
        onMakeClick(v);
    }

    private void onMakeUpClick(View v) {
        onMakeClick(v);
    }

    /**
     * 删除
     */
    private void onMakeDelClick(View v) {
        onMakeClick(v);

    }

    private void onMakeDownClick(View v) {
        onMakeClick(v);
    }

    /**
     * All four bottom actions arrive here and are told apart by view id. Move and delete act on
     * the adapter's selected position, where -1 means nothing is selected, and clear the selection
     * afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onMakeClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.make_del_tv) {
            int position = adapter.getSelectedPosition();
            if (position != -1) {
                // Refuses to delete the last remaining storyboard.
                if (adapter.getData().size() == 1) {
                    showToast("至少保留一个分镜");
                    return;
                }
                adapter.removeAt(position);
                adapter.setSelectedPosition(-1);
            } else {
                showToast("请先选择分镜!");
            }
        } else if (viewId == R.id.make_down_tv) {
            int position = adapter.getSelectedPosition();
            if (position != -1) {
                adapter.moveDown(position);
                adapter.setSelectedPosition(-1);
            } else {
                showToast("请先选择分镜!");
            }
        } else if (viewId == R.id.make_up_tv) {
            int position = adapter.getSelectedPosition();
            if (position != -1) {
                adapter.moveUp(position);
                adapter.setSelectedPosition(-1);
            } else {
                showToast("请先选择分镜!");
            }
        } else if (viewId == R.id.m_next_tv) {
            // Type 1 when painting settings are local, otherwise 3; generateVideo may still
            // override this.
            generateVideo(isPaintingSettingsLocal ? 1 : 3);
        }

    }

    /**
     * Validates the text, runs the sensitivity check, builds the nested request map and posts it.
     * In type 1 it can return early after starting uploads and is re-entered from uploadPic once
     * they all finish.
     */
    private void generateVideo(int type) {
         // One-click mode always uses type 3, which also skips the upload branch on re-entry.
         if (ONE_CLICK_MODE.equals(fromType)) {
             type = 3;
         }
        if (1 == type) {
            picUrlBuilder.setLength(0);
            for (int i = 0; i < storyboardList.size(); i++) {
                String url = storyboardList.get(i).getPicUrl();
                if (StringUtil.isNotEmpty(url)) {
                    picUrlBuilder.append(url).append(",");
                }
            }
            // Stops with a toast when no storyboard has a picUrl.
            if (picUrlBuilder.length() < 1) {
                showToast("请上传图片");
                return;
            }
            // Removes the trailing comma left by the join loop.
            picUrlBuilder.deleteCharAt(picUrlBuilder.length() - 1);

            for (StoryboardBean bean : storyboardList) {
                bean.getScreenWords();
            }


            // 上传本地分镜图片，全部完成后重新进入生成
            int pendingUploadSize = uploadPendingPics();
            // Uploads are still running; the last upload callback calls generateVideo(1) again.
            if (pendingUploadSize > 0) {
                return;
            }
        }

        // Cleans the text fields of every bean in place before validating.
        List<StoryboardBean> cleanedList = getCleanedStoryboards();
        if (cleanedList.isEmpty()) {
            showToast("文案不能为空");
            return;
        } else if (cleanedList.size() == 1 && StringUtil.isEmpty(cleanedList.get(0).getScreenWords().trim())) {
            showToast("文案不能为空");
            return;
        }

        // The storyboards' words are joined with no separator; this text is what the sensitivity
        // check examines.
        StringBuilder textBuilder = new StringBuilder();
        for (int i = 0; i < cleanedList.size(); i++) {
            String txtContent = cleanedList.get(i).getScreenWords();
            textBuilder.append(txtContent);
        }

        if (textBuilder.toString().isEmpty()) {
            showToast("文案不能为空");
            return;
        }

        showLoading("正在生成");


        // Copied into a final local so the anonymous callbacks can read the possibly overridden
        // type.
        final int finalType = type;
        String allText = textBuilder.toString();

        // The request is built only after the check succeeds; on failure the loading dialog is
        // dismissed.
        SensitivityCheckUtils.tweetSensitivityCheck(this, allText, finalType == 3, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = new HashMap<>();
                Map<String, Object> synthRequestMap = new HashMap<>();
                Map<String, Object> advanceMap = new HashMap<>();
                Map<String, Object> fontParamMap = new HashMap<>();

                AnchorManager.getInstance().getSounds();

                // Reads stored anchor preferences, using 0 and 50 when nothing is saved.
                int anchorIndex = (Integer) AppEventLogger.get("anchor_index", 0);
                int soundSpeed = (Integer) AppEventLogger.get("anchor_speed", 50);
                int anchorVolume = (Integer) AppEventLogger.get("anchor_volume", 50);

                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthRequestMap.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                // The anchor id comes from AnchorManager's current anchor.
                synthRequestMap.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                synthRequestMap.put("isEmotion", "0");
                synthRequestMap.put("degree", "0");
                synthRequestMap.put("style", "0");
                synthRequestMap.put("speed", soundSpeed + "");
             

                synthRequestMap.put("isNewText", "1");
                synthRequestMap.put("anchorVolume", AnchorManager.getInstance().getAnchorVolume() + "");
                synthRequestMap.put("isSrt", "1");
                // The text sent to the synthesizer is the original text passed to start(), not the
                // edited storyboard words.
                synthRequestMap.put("text", sourceText);

                advanceMap.put("textInterval", "3");
                advanceMap.put("musicStartTime", "0");
                advanceMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advanceMap.put("textVolumeRatio", "1");
                advanceMap.put("musicEndTime", "-1");
                advanceMap.put("afterTextTime", "0");
                advanceMap.put("beforeTextTime", "2");
                advanceMap.put("loopTime", "1");

                fontParamMap.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParamMap.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParamMap.put("fontName", FontManager.getInstance().getFontName());
                fontParamMap.put("fontCode", FontManager.getInstance().getFontCode());
                fontParamMap.put("fontPosition", "25");
                fontParamMap.put("shadow", "false");
                fontParamMap.put("box", "true");
                // The nested maps are attached by reference, so later puts into fontParamMap still
                // reach the request.
                synthRequestMap.put("advance", advanceMap);
                map.put("synthRequest", synthRequestMap);
                map.put("fontParam", fontParamMap);
                map.put("type", finalType);

                // One-click mode sends a null style; otherwise the style passed to start() is
                // sent.
                if (ONE_CLICK_MODE.equals(fromType)) {
                    map.put("style", null);
                } else {
                    map.put("style", paintingStyle);
                }

                // The ratio id comes from the aspect-ratio list entry at the saved position; ids 1
                // and 3 also get the background fields below.
                map.put("ratio", ((TextBean) DataManager.getInstance().getVideoAspectRatios().get(CommonSetting.instance().getVideoRadioPosition())).id);
                map.put("contentList", cleanedList);
                map.put("enableSrt", CommonSetting.instance().getIsSrt());

                if (map.containsKey("ratio")) {
                    int ratio = (Integer) map.get("ratio");
                    if (ratio == 1 || ratio == 3) {
                        map.put("bgUniqueId", CommonSetting.instance().getVideoBgUniqueNo());
                        map.put("appendBgUrl", CommonSetting.instance().getVideoBgUrl());
                    }
                }


                // Outline fields are added only when the stroke color differs from the subtitle
                // color.
                if (!TextUtils.equals(CommonSetting.instance().getStrokeColor(), CommonSetting.instance().getSrtColor())) {
                    fontParamMap.put("outlineColor", CommonSetting.instance().getStrokeColor());
                    fontParamMap.put("outlineRatio", 0.2f);
                    if (map.containsKey("fontParam")) {
                        map.put("fontParam", fontParamMap);
                    }
                    if (map.containsKey("fontparam")) {
                        map.put("fontparam", fontParamMap);
                    }
                }


                // The endpoint code is chosen by type: "1048" for type 1, "1075" otherwise.
                ApiRequest.requestMap(StoryboardActivity.this, finalType == 1 ? "1048" : "1075", map, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "一键生成");
                        Gson gson = GsonUtils.buildGson();
                        Type type = new TypeToken<BaseNetBean<DBWorkInfo>>() {
                        }.getType();
                        BaseNetBean<DBWorkInfo> netBean = gson.fromJson(result, type);
                        // Code 200 dismisses loading, posts a refresh event for the work list and
                        // closes this screen.
                        if (netBean.getCode() == 200) {
                            dismissLoading();
                            RxBus.get().post("refresh", new BusEvent("REFRESH_WORK_LIST"));
                            finish();
                            showToast("任务创建完成");
                        } else if (netBean.getMessage() != null && !netBean.getMessage().isEmpty()
                                && netBean.getMessage().contains("时长不足")) {
                            dismissLoading();
                            // Offers a different purchase page depending on VIP status;
                            // goVipCenter receives 1 for VIP users and 0 otherwise.
                            if (VipManager.getInstance().isVip()) {
                                // 购买加油包
                                DialogHelper.showConfirmDialog(StoryboardActivity.this, "提示", "视频时长不足，可选择购买加油包生成完整视频", "购买加油包", "取消", new ActionDialog.ActionDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        Utils.goVipCenter(StoryboardActivity.this, 1);
                                    }
                                });
                            } else {
                                // 开通会员
                                DialogHelper.showConfirmDialog(StoryboardActivity.this, "提示", "视频时长不足，可选择开通会员生成完整视频", "开通会员", "取消", new ActionDialog.ActionDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        Utils.goVipCenter(StoryboardActivity.this, 0);
                                    }
                                });
                            }
                        } else {
                            // Any other failure code shows the server message.
                            dismissLoading();
                            showToast(netBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, result, "一键生成");
                        dismissLoading();
                        showToast(result);
                    }

                    // Shows and logs only the first flagged entry from msg.
                    @Override
                    public void onFailed(String code, List<String> msg) {
                        dismissLoading();
                        showToast("注意敏感词：" + msg.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + msg.get(0), "一键生成");
                    }
                });

            }

            @Override
            public void onFailed(String code, List<String> msg) {
                dismissLoading();
                // Guards the toast and event logging so a failure there cannot escape the
                // callback.
                try {
                    if (msg != null && !msg.isEmpty()) {
                        showToast("敏感词：" + msg.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + msg.get(0), "一键生成");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传待上传图片
     */
    private int uploadPendingPics() {
        // While uploads are still running it returns their count; otherwise it resets the counter,
        // then counts and starts an upload for every bean whose picUrl is non-empty and does not
        // start with "http". A return of 0 means generateVideo can continue right away.
        if (pendingUploadCount > 0) {
            return pendingUploadCount;
        }
        pendingUploadCount = 0;
        for (int i = 0; i < storyboardList.size(); i++) {
            StoryboardBean bean = storyboardList.get(i);
            if (StringUtil.isNotEmpty(bean.getPicUrl()) && !bean.getPicUrl().startsWith("http")) {
                pendingUploadCount++;
                uploadPic(bean, i);
            }
        }
        return pendingUploadCount;
    }

    /**
     * Uploads one storyboard image under a random UUID name. On success it replaces picUrl with
     * the download URL, so the re-entered generateVideo sees an http URL and does not upload it
     * again.
     */
    private void uploadPic(StoryboardBean bean, int position) {
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance().upload(bean.getPicUrl(),
                "generate_video", uuid.toString(),
                "png", null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onUploadFinish(boolean success, String fileName, String downLoadUrl) {
                        // Ignores results that arrive after the activity has begun finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // A failed upload shows a toast, hides loading and decrements the counter
                        // without restarting generation from this callback.
                        if (!success) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            pendingUploadCount--;
                            return;
                        }
                        Logger.d(bean.getPicUrl() + "::上传成功：" + downLoadUrl);
                        bean.setPicUrl(downLoadUrl);
                        pendingUploadCount--;
                        // Only the callback that brings the count to zero restarts generation.
                        if (pendingUploadCount <= 0) {
                            generateVideo(1);
                        }
                    }
                });
    }

    /**
     * 逐个处理分镜的画面提示、文案和角色描述
     */
    private List<StoryboardBean> getCleanedStoryboards() {
        // A new list holding the same bean objects, so the cleaning below also changes the items
        // in storyboardList and the adapter.
        List<StoryboardBean> cleanedList = new ArrayList<>(storyboardList);
        for (int i = 0; i < cleanedList.size(); i++) {
            StoryboardBean bean = cleanedList.get(i);
            // Each text field is passed through BaseSynthesizer.normalizeSpaces and written back onto
            // the same bean.
            bean.setScreenPrompt(BaseSynthesizer.normalizeSpaces(bean.getScreenPrompt()));
            bean.setScreenWords(BaseSynthesizer.normalizeSpaces(bean.getScreenWords()));
            bean.setRoleDesc(BaseSynthesizer.normalizeSpaces(bean.getRoleDesc()));
            bean.setRoleDesclist(BaseSynthesizer.normalizeSpaces(bean.getRoleDesclist()));
        }
        return cleanedList;
    }
}
