/*
 * Shared base for audio screens: it holds one MediaPlayer, one reusable custom toast and helpers
 * for launching other activities. playAudio resets the player and prepares it asynchronously, and
 * onPrepared then starts it. onError releases the player, and stopPlayback releases it only while
 * it is playing. Both of those paths set mediaPlayer to null, which is why playAudio recreates it
 * when needed. onDestroy stops playback and empties the temporary directory given by CommonConfig.
 */
package com.xh.xzsq.activity.creater;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class AudioBaseActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private static final int MSG_SHOW_TOAST = 1;
    /**
     * Created in initView and set to null by stopPlayback and onError, so any code that uses it
     * must check for null first.
     */
    MediaPlayer mediaPlayer;
    protected String titleText;
    protected String filePath;
    protected ProgressDialog progressDialog;
    private Toast toast;
    private TextView toastText;
    private ImageView toastIcon;
    protected String audioUrl;
    ArrayList<Media> mediaList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_base;
    }

    @Override
    protected void initView() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void setTitleText(String text) {
        ((TextView) findViewById(R.id.m_title_tv)).setText(text);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    protected void onResumeHook() {

    }

    protected void setTranslucentFlag() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected void clearTranslucentFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected boolean isPrepared = false;

    /**
     * 播放声音
     */
    protected void playAudio(String path) {
        try {
            // Recreates the player after stopPlayback or onError has released the previous
            // instance.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state so that setDataSource is accepted
            // again. The listeners are attached again after it on every call.
            mediaPlayer.reset();// 重置
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(path);
            // Returns at once; playback begins in onPrepared when the source is ready. If
            // setDataSource throws IOException, the catch leaves the player reset and shows the
            // play error message.
            mediaPlayer.prepareAsync();//异步准备
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Only a playing player is stopped and released; one that is paused or still preparing
        // keeps its instance.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void showSuccessToast(String text) {
        // The toast view is inflated once and shared by both the success and warning helpers;
        // later calls only swap the icon and text. The -100 dp y-offset lifts the toast above the
        // screen centre.
        if(toast == null) {
            toast = new Toast(this);
            View layout = LayoutInflater.from(this).inflate(
                    R.layout.smssdk_error_toast_layout, null);
            toastText = (TextView) layout.findViewById(R.id.tvToast);
            toast.setView(layout);
            toastIcon = (ImageView) layout.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100.0F));
        }
        toastIcon.setBackgroundResource(R.mipmap.toast_success);
        toastText.setText(text);
        toast.show();
    }

    protected void showWarningToast(String text) {
        if(toast == null) {
            toast = new Toast(this);
            View layout = LayoutInflater.from(this).inflate(
                    R.layout.smssdk_error_toast_layout, null);
            toastText = (TextView) layout.findViewById(R.id.tvToast);
            toast.setView(layout);
            toastIcon = (ImageView) layout.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100.0F));
        }
        toastIcon.setBackgroundResource(R.mipmap.warning);
        toastText.setText(text);
        toast.show();
    }
    /**
     * For MSG_SHOW_TOAST, msg.obj must be a String. Returning false also lets the Handler's own
     * handleMessage run after this callback.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    Toast.makeText(AudioBaseActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    });

    public void startActivityTo(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivityWithExtras(Class<?> clz, Bundle extras) {
        Intent intent = new Intent(this, clz);
        if (null != extras) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected boolean isCancelled = false;
    protected boolean isStopped = false;

    /**
     * media interface method
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and releases the player, then deletes everything under the temporary
        // path, so files left there do not outlive the screen.
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        FileUtil.delAllFile(CommonConfig.getTmpPath());
    }

    /**
     * Releases the player and nulls it so that the next playAudio builds a fresh one. Returning
     * false lets MediaPlayer go on to call onCompletion, which is empty here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player that finished preparing, which is mediaPlayer after prepareAsync in
        // playAudio.
        mp.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
