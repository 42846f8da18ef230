/*
 * Lets the user redraw single storyboard frames of a generated video work, then resubmit the
 * edited frames as a new video task. start() passes a WorkTaskBean and a VideoEditBean through the
 * Intent, and initView() reads them back, plays the work's result video and lists the
 * VideoEditBean's storyboards in a horizontal list. Tapping a frame selects it, and the redraw
 * button sends the prompt text for that frame. A successful redraw swaps in the new picture and
 * sets videoReady, which unlocks the video button; that button posts every frame to the server and
 * closes the screen. Both requests share the disposable field, which onDestroy() and
 * dismissLoading() cancel.
 */
package com.xh.xzsq.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.StoryboardAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.DataManager;
import com.xh.media.manager.TaskManager;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.StoryboardBean;
import com.xh.xzsq.network.bean.VideoEditBean;
import com.xh.xzsq.network.bean.WorkTaskBean;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.video.SampleCoverVideo;
import com.xh.xzsq.widget.ChineseNumberEditText;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import callback.ApiCallback;
import debuglog.Logger;

public class VideoWorkEditorActivity2 extends GSYBaseActivityDetail<SampleCoverVideo> {
    private LinearLayout rootLayout;
    private TextView titleTv;
    private RecyclerView imgRv;
    private ChineseNumberEditText inputEditText;
    private TextView videoTv;
    private TextView redrawTv;

    private SampleCoverVideo videoPlayer;
    StoryboardAdapter adapter;
    private final String eventTitle = "修改视频-制作";
    private ImageView coverImageView;
    /**
     * The task being edited: its result URL is played, its cover is the thumbnail, and its id is
     * sent on submit.
     */
    private WorkTaskBean workTaskBean;
    VideoEditBean videoEditBean;
    /**
     * The same list object returned by videoEditBean.getList() and handed to the adapter, so a
     * redraw that changes a bean here also changes what the adapter shows and submits.
     */
    ArrayList<StoryboardBean> storyboards;
    Disposable disposable;
    /**
     * Gates the video button: false at start and at the start of every redraw, true only after a
     * redraw returns a picture, so a later failed redraw locks submission again.
     */
    private boolean videoReady = false;
    private Media media;
    /**
     * The Intent keys "key" and "key_2" must match the reads in initView(), which fetch the
     * WorkTaskBean as Serializable and the VideoEditBean as Parcelable.
     */
    public static void start(
            Context context,
            WorkTaskBean dbWorkInfo,
            VideoEditBean videoEditBean
    ) {
        Intent starter = new Intent(context, VideoWorkEditorActivity2.class);
        starter.putExtra("key", dbWorkInfo);
        starter.putExtra("key_2", videoEditBean);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Views must be bound first, because every step below uses the view fields.
        bindViews();
        setupImmersionBar(rootLayout, true, true);
        workTaskBean = (WorkTaskBean) getIntent().getSerializableExtra("key");
        videoEditBean=getIntent().getParcelableExtra("key_2");
        // A missing extra closes the screen and returns, so the rest of the code can assume both
        // beans are non-null.
        if(videoEditBean==null) {
            showToast("数据异常");
            finish();
            return;
        }
        if(workTaskBean==null) {
            showToast("数据异常");
            finish();
            return;
        }
        storyboards=videoEditBean.getList();
        Logger.d("mDbWorkInfo.status = "+workTaskBean.getStatus());
        titleTv.setText("编辑视频");
        //增加封面
        coverImageView = new ImageView(this);
        // The cover view is built and loaded before startPlay(), and getVideoBuilder() hands this
        // same view to the player as its thumbnail.
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        ImageLoader.with(this).placeholder(R.mipmap.default_image).load(workTaskBean.getCoverUrl()).into(coverImageView);
        startPlay();

        inputEditText.setMaxLength(200);
        adapter = new StoryboardAdapter();
        adapter.setList(storyboards);
        adapter.setOnItemClickListener(this::onStoryboardClick);
        imgRv.setAdapter(adapter);
        imgRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so its callbacks no longer reach a destroyed screen,
        // then frees the player.
        ApiRequest.disposeIfActive(disposable);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work_editor;
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Any call to dismissLoading() also cancels the current request, and both request
        // callbacks call it once they have a result.
        ApiRequest.disposeIfActive(disposable);
    }

    @Override
    public GSYVideoOptionBuilder getVideoBuilder() {
        // The work's result string is used directly as the play URL, with cache-while-playing
        // turned on.
        String proxyUrl = workTaskBean.getResult();
        Logger.d("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTaskBean.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1.f);
    }

    @Override
    public boolean isRotateEnabled() {
        return false;
    }

    private void redrawStoryboard(int index) {
        // The bean is captured here, so the success callback writes into the same storyboard and
        // refreshes the row at this index.
        StoryboardBean bean = storyboards.get(index);
        videoReady = false;
        showLoading("正在生成");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("screenPrompt", inputEditText.getText().toString());
        paramsMap.put("screenWords", bean.getScreenWords());
        // These keys are sent with null values; "style" is put again below, and the later put
        // replaces the null.
        paramsMap.put("roleDesc", null);
        paramsMap.put("roleDesclist", null);
        paramsMap.put("size", null);
        paramsMap.put("style", null);
        Map<String, Object> styleMap = new HashMap<>();
        // A resolution is added only when the saved ratio position is inside the list: with 3
        // ratios, position 2 uses the third entry, while position 3 leaves styleMap empty, and the
        // empty map is still sent as "style".
        if (DataManager.getInstance().getVideoAspectRatios() != null && DataManager.getInstance().getVideoAspectRatios().size() > 0) {
            if (CommonSetting.instance().getVideoRadioPosition() < DataManager.getInstance().getVideoAspectRatios().size()) {
                styleMap.put("resolution", DataManager.getInstance().getVideoAspectRatios().get(CommonSetting.instance().getVideoRadioPosition()).getResolutionToPoint());
            }
        }
        paramsMap.put("style", styleMap);
        disposable = ApiRequest.requestBeanChecked(this, "1080", paramsMap, new ApiCallback() {
            @Override
            public void onFailed(String msgCode, List<String> dataList) {
                dismissLoading();
                // This callback reports the first entry of dataList in the toast and in the event
                // log.
                showToast("注意敏感词：" + dataList.get(0));
                UmengUtil.useEventMapUserUse("-1", UserManager.userId,  "敏感词" + dataList.get(0),eventTitle);
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg,eventTitle);
            }

            @Override
            public void onSuccess(String response) {
                UmengUtil.useEventMapUserUse(UserManager.userId,"成功",eventTitle);
                BaseNetBean<StoryboardBean> netBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<StoryboardBean>>() {
                }.getType());
                // Only a reply with data replaces the frame picture; otherwise videoReady stays
                // false from the start of this method, and the video button stays locked.
                if (netBean != null && netBean.getData() != null) {
                    bean.setPicUrl(netBean.getData().getPicUrl());
                    adapter.notifyItemChanged(index);
                    videoReady = true;
                    videoTv.setSelected(true);
                } else {
                    showToast("生成失败");
                }

                dismissLoading();
            }
        });
    }

    private void submitVideoTask() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // Sends the adapter's whole list, so every redrawn picture goes out along with the
        // VideoEditBean settings the screen received.
        paramsMap.put("list", adapter.getData());
        paramsMap.put("taskId", workTaskBean.getId());
        paramsMap.put("enableSrt", videoEditBean.isEnableSrt());
        paramsMap.put("fontParam", videoEditBean.getFontParam());
        paramsMap.put("ratio", videoEditBean.getRatio());
        paramsMap.put("voicePath", videoEditBean.getVoicePath());
        paramsMap.put("workPath", videoEditBean.getWorkPath());
        disposable = ApiRequest.requestBeanChecked(this, "1074", paramsMap, new ApiCallback() {
            @Override
            public void onFailed(String msgCode, List<String> dataList) {
                dismissLoading();
                showToast("注意敏感词：" + dataList.get(0));
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + dataList.get(0),eventTitle);
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg,eventTitle);
            }

            @Override
            public void onSuccess(String response) {
                UmengUtil.useEventMapUserUse(UserManager.userId,"成功",eventTitle);
                // Tells listeners registered for "refresh" to reload the work list before this
                // screen closes.
                RxBus.get().post("refresh", new BusEvent("REFRESH_WORK_LIST"));
                dismissLoading();
                finish();;
            }
        });

    }

    @Override
    public void onFullscreenStarted() {

    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleTv = findViewById(R.id.m_title_tv);
        videoPlayer = findViewById(R.id.video_player);
        imgRv = findViewById(R.id.img_rv);
        inputEditText = findViewById(R.id.input_et);
        videoTv = findViewById(R.id.tv_video);
        redrawTv = findViewById(R.id.redraw_tv);
        findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both buttons go through handleClick(), which tells them apart by view id.
        redrawTv.setOnClickListener(this::onRedrawClick);
        videoTv.setOnClickListener(this::onVideoClick);
    }

    private void onStoryboardClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped position as the adapter's selection, which the redraw button reads
        // through getSelectedIndex().
        this.adapter.selectPosition(position);
    }

    private void onVideoClick(View view) {
        handleClick(view);
    }

    private void onRedrawClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.redraw_tv) {
            // Checks run in order and the first failure shows its toast: a task already running in
            // TaskManager, then an empty trimmed prompt, then no frame selected (-1).
            if (TaskManager.getInstance().isRunning()) {
                showToast("已有作品正在生成");
            } else if (StringUtil.isEmpty(inputEditText.getText().toString().trim())) {
                showToast("请输入提示词");
            } else if (adapter.getSelectedIndex() == -1) {
                showToast("请选择需要调整的分镜");
            } else {
                redrawStoryboard(adapter.getSelectedIndex());
            }
        } else if (id == R.id.tv_video) {
            // Tapping before any successful redraw does nothing and shows no message.
            if (!videoReady) {
                return;
            }
            if (TaskManager.getInstance().isRunning()) {
                showToast("已有作品正在生成");
                return;
            }
            submitVideoTask();
        }
    }
}
