/*
 * Plays one example video of the AI video tool, opened from ExampleVideoFragment through start().
 * The ExampleVideo comes in the "key" extra; its name is the title, its cover the player's thumb
 * and its video address the URL the GSY base class builds the player with. The bottom text hands
 * the example to the AI video page on the RxBus "video" tag (its text and painting style fill the
 * form there) and closes this screen.
 */
package com.xh.xzsq.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.ExampleVideo;
import com.xh.xzsq.video.SampleCoverVideo;

import app.ui.binding.ActivityVideoPlayBinding;

public class VideoPlayActivity extends GSYBaseBVActivityDetail<SampleCoverVideo> {

    private ActivityVideoPlayBinding binding;
    private ExampleVideo exampleVideo;
    private ImageView thumbImageView;

    public static void start(Context context, ExampleVideo exampleVideo) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("key", exampleVideo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        binding = ActivityVideoPlayBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        exampleVideo = (ExampleVideo) getIntent().getSerializableExtra("key");
        setupTitleBar(binding.includeTitle.getRoot());
        binding.includeTitle.titleTv.setText(exampleVideo.getExampleName());
        binding.includeTitle.backIv.setOnClickListener(v -> finish());
        binding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        binding.videoPlayer.getBackButton().setVisibility(View.GONE);
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(exampleVideo.getCoverURL()).placeholder(R.mipmap.default_image).into(thumbImageView);
        binding.tvVideo.setText("做同款");
        binding.tvVideo.setOnClickListener(this::onSameClick);
        initVideoBuilderMode2();
    }

    private void onSameClick(View view) {
        RxBus.get().post("video", exampleVideo);
        finish();
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return binding.videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getVideoBuilder() {
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(exampleVideo.getVideoURL())
                .setVideoTitle(exampleVideo.getExampleName())
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public boolean isOrientationEnabled() {
        return false;
    }

    @Override
    public void onFullscreenClicked() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
