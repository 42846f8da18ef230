/*
 * Previews and plays local videos in one VideoView. playVideo first paints a frame taken from near
 * the start of the file as the view's background, then sets the path. The listeners set in the
 * constructor start playback when the player is prepared and clear the background once video
 * frames render, so the still frame covers the gap before playback.
 */
package com.xh.media.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

public class VideoPreviewHelper {

    private VideoView videoView;

    @SuppressLint("CheckResult")
    public VideoPreviewHelper(VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START; at that point the real frames
                // are drawn, so the preview background is made transparent. Returning true marks
                // every info event as handled.
                if (what == 3) {
                    VideoPreviewHelper.this.videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
    }

    private void showFirstFrame(String path) {
        File imgFile = new File(path);
        // Paths that are not existing files, such as stream URLs, get no preview frame, and the
        // view keeps its current background.
        if (imgFile.exists()) {
            // A retriever is made for each frame and released once that frame is taken.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // getFrameAtTime takes microseconds, so 1 asks for the frame nearest the first
                // microsecond.
                Bitmap b = retriever.getFrameAtTime(1);//取视频开头的一帧作为背景
                BitmapDrawable bd = new BitmapDrawable(null, b);
                videoView.setBackground(bd);
            } finally {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void playVideo(String path) {
        showFirstFrame(path);
        // Setting the path makes the view prepare the player, and the constructor's
        // OnPreparedListener then starts playback without a separate start call.
        videoView.setVideoPath(path);
    }



}
