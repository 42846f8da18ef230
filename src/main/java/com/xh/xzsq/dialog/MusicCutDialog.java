/*
 * Lets the user pick a start and end on a waveform of the background music, play that range, and
 * cut it out with FFmpeg. onCreate resolves the MP3 path and its length from the DownloadTask
 * passed to setTask. Range changes from WaveCutView then restart playback through AnchorPlayer. A
 * shared Handler drives two timers: a 200 ms progress poll and a one-second tick that stops
 * playback once the range length has elapsed. cutAudio shows a loading overlay, runs the FFmpeg
 * cut, saves the result into CommonSetting, tells the MusicCutListener and dismisses the dialog.
 */
package com.xh.xzsq.dialog;

import static android.view.Gravity.BOTTOM;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.R;
import com.xh.media.manager.AnchorPlayer;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.widget.WaveCutView;
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.ffmpeg.FFmpegHelper;
import callback.ApiCallback;
import callback.MusicCutListener;

import java.io.File;
import debuglog.Logger;

/**
 * A dialog for picking a section of the background music and cutting it
 */
public class MusicCutDialog extends Dialog implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,ApiCallback,
        WaveCutView.RangeChangeListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener, DialogInterface.OnDismissListener {

    TextView playDurText;
    TextView totalDurText;
    TextView okButton, infoText;
    RelativeLayout rootLayout,loadLayout;
    WaveCutView cutView;
    ImageView playImage,loadAnimImage;
    SeekBar durBar;
    /**
     * Only sets the play/pause icon state; no shown code branches on it.
     */
    boolean isPlaying = false;
    Context context;

    String startTimeText;
    /**
     * Length of the selected range in whole seconds, kept as a string and parsed with
     * Integer.parseInt wherever it is compared.
     */
    String remainingLength;
    /**
     * Must be set through setTask before the dialog is first shown, because onCreate reads it and
     * dismisses the dialog when it is null.
     */
    DownloadTask task;
    MusicCutListener callbackListener;
    /**
     * Becomes true once the user changes the range and is passed to onCutSuccess, so the listener
     * can tell a new selection from the untouched full track.
     */
    private boolean pendingSave = false;
    private static final int MSG_CHECK_PROGRESS = 0x02;
    String mp3Path;
    /**
     * Both are in whole seconds, truncated from the millisecond values reported by WaveCutView and
     * the duration lookup.
     */
    int startSeconds, endSeconds;
     /**
      * One Handler carries both timers, so removeCallbacksAndMessages(null) cancels the progress
      * poll and the per-second tick together.
      */
     private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_PROGRESS:
                    updateProgress();
                    break;
                case 2000:
                    tickSecond();
                    break;
            }
            return false;
        }
    });
    /**
     * Seconds counted by tickSecond since playback of the range began; a seek-bar drag can also
     * set it.
     */
    int elapsedSeconds;

    /**
     * Playback goes through the static AnchorPlayer, so stop, seekTo and position calls elsewhere
     * act on this same player.
     */
    private void startPlayback() {
        AnchorPlayer.cutAudio(mp3Path, player -> onPlayerStarted(player),
                player -> onPlayerCompleted(player));
    }

    private void onPlayerStarted(MediaPlayer player) {
        isPlaying = true;
        // Clears timers left from an earlier run, so only one poll loop and one tick loop run at a
        // time.
        progressHandler.removeCallbacksAndMessages(null);
        elapsedSeconds = 0;
        playImage.setImageResource(R.mipmap.btn_pause_black);
        AnchorPlayer.seekTo(startSeconds * 1000);
        Message message = progressHandler.obtainMessage(MSG_CHECK_PROGRESS);
        progressHandler.sendMessageDelayed(message, 200);
        // The bar runs in seconds relative to the range, from 0 to its length; for a 12 to 47 s
        // range the max is 35.
        durBar.setMax(endSeconds - startSeconds);
        progressHandler.sendEmptyMessageDelayed(2000, 1000L);
        Logger.log("startTime = " + startSeconds + ";end = " + endSeconds);
        totalDurText.setText(TimeFormatter.formatMillisecWithoutHours(endSeconds * 1000));
    }

    /**
     * Resets the UI to the range start and shows the whole track's duration before stopping the
     * shared player.
     */
    private void onPlayerCompleted(MediaPlayer player) {
        isPlaying = false;
        playImage.setImageResource(R.mipmap.btn_play_black);
        durBar.setProgress(0);
        playDurText.setText(TimeFormatter.formatMillisecWithoutHours(startSeconds * 1000));
        String durationText = TimeFormatter.formatMillisecWithoutHours(AnchorPlayer.getDuration());
        Logger.log("startTime = "+startSeconds + ";formatMillisecWithoutHours = " + durationText);
        totalDurText.setText(durationText);
        AnchorPlayer.stop();
    }

    /**
     * Re-posts itself every 200 ms while its condition holds, so the loop ends on its own instead
     * of being cancelled.
     */
    private void updateProgress() {
        if (AnchorPlayer.isPlayingNow()) {
            playDurText.setText(TimeFormatter.formatMillisecWithoutHours(AnchorPlayer.getCurrentPosition()));
            // Turns the absolute position into a range offset; at 22 000 ms with startSeconds 12
            // the progress becomes 10.
            durBar.setProgress(AnchorPlayer.getCurrentPosition() / 1000 - startSeconds);
            Message message = progressHandler.obtainMessage(MSG_CHECK_PROGRESS);
            progressHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Re-arms itself once a second until elapsedSeconds reaches the range length. It then stops
     * the player and resets the counter and the time label, which ends playback at the range end.
     */
    private void tickSecond() {
        elapsedSeconds++;
        if (elapsedSeconds < Integer.parseInt(remainingLength)) {
            progressHandler.sendEmptyMessageDelayed(2000, 1000L);
        } else {
            elapsedSeconds = 0;
            AnchorPlayer.stop();
            playDurText.setText(TimeFormatter.formatMillisecWithoutHours(startSeconds * 1000));
        }
    }

    private void showLoadingAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        anim.start();
        loadAnimImage.startAnimation(anim);
    }

    /**
     * Uses DialogStyle; the layout and listeners are set up later in onCreate.
     */
    public MusicCutDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Stops the shared player as the dialog closes, so music does not keep playing behind it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnchorPlayer.stop();
    }

    /**
     * Android calls this on the first show, so setTask must come before show for the task to be
     * read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_music_cut);

        // Full width, content height, anchored to the bottom with a slide animation, so the dialog
        // opens as a bottom sheet.
        Window window = this.getWindow();
        if (null != window) {
            this.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(BOTTOM);
        }

        rootLayout = (RelativeLayout) findViewById(R.id.m_root_rl);
        cutView = (WaveCutView) findViewById(R.id.m_cut_view);
        playImage = (ImageView) findViewById(R.id.m_play_iv);
        okButton = (TextView) findViewById(R.id.ok);
        durBar = findViewById(R.id.dur_bar);
        playDurText = findViewById(R.id.play_dur);
        totalDurText = findViewById(R.id.total_dur);
        infoText = findViewById(R.id.txt_info);
        loadAnimImage = findViewById(R.id.imageView);
        loadLayout = findViewById(R.id.load);

        durBar.setOnSeekBarChangeListener(this);
        setOnDismissListener(this);

        if (task == null) {
            ToastUtils.showToast(context,"音乐异常，请退出重试!");
            dismiss();
            return;
        }

        // Raw uses the bundled file in the music directory. Store adds ".mp3" when the stored path
        // lacks it. Local uses the path unchanged.
        switch (task.storageType){
            case Raw:
                mp3Path = CommonConfig.getMusicPath() + "diamond.mp3";
                break;
            case Store:
                if(task.filePath.endsWith("mp3")){
                    mp3Path = task.filePath;
                }else {
                    mp3Path = task.filePath + ".mp3";
                }
                break;
            case Local:
                mp3Path = task.filePath;
                break;
        }
        startSeconds = 0;
        int end;
        // When task.id is 0 the duration comes from the task's own file; any other id measures the
        // bundled track, first copying it out of resources if it is not there yet.
        if (task.id == 0) {
            end = (int) (task.filePath.endsWith("mp3") ? AnchorPlayer.getMp3Duration(task.filePath).longValue() : AnchorPlayer.getMp3Duration(task.filePath + ".mp3").longValue());
            cutView.setTotalDur(end);
        } else {
            File f = new File(CommonConfig.getMusicPath() + "diamond.mp3");
            if (!f.exists()) FileUtil.copyFilesFromRaw(context, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
            end = (int) AnchorPlayer.getMp3Duration(CommonConfig.getMusicPath()+"diamond.mp3").longValue();
            cutView.setTotalDur(end);
        }
        // The duration is in milliseconds: 185 432 ms gives endSeconds 185 and remainingLength
        // "185".
        endSeconds = end / 1000;
        remainingLength = "" + (endSeconds - startSeconds);
        Logger.log("startTime = " + startSeconds + ";end = " + endSeconds);
        CommonSetting.instance().setBackgroundMusicName(task.localPath);
        totalDurText.setText(TimeFormatter.formatMillisecWithoutHours(end));

        cutView.setDragListener(this);
        okButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);
        findViewById(R.id.m_bottom_ll).setOnClickListener(this);

        Logger.log(new Gson().toJson(task));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Cancels both timers before stopping the player, so no queued message touches the views after
     * dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        progressHandler.removeCallbacksAndMessages(null);
        AnchorPlayer.stop();
    }

    @Override
    public void onFailed(String info) {
        ToastUtils.showToast(context,info);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * After a drag the player seeks to the range start plus the bar offset. Releasing at the very
     * end of the range returns to the start and shows the play icon.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        if (!AnchorPlayer.isPlayingNow()) {
            AnchorPlayer.pause();
            Logger.log("seekBar.getMax() = " + durBar.getMax());
            Logger.log("seekBar.getProgress() = " + durBar.getProgress());
            Logger.log("Integer.parseInt(length) = " + Integer.parseInt(remainingLength));
            // Holds seconds, not milliseconds; it is multiplied by 1000 only in the seek call.
            int startMillis = (durBar.getProgress()+ startSeconds) ;
            elapsedSeconds = durBar.getProgress();
            Logger.log("startMills = " + startMillis);
            // With range 12 to 47 s, progress 35 equals the length and seeks to 12 000 ms;
            // progress 10 seeks to 22 000 ms.
            if(elapsedSeconds == Integer.parseInt(remainingLength)){
                isPlaying = false;
                playImage.setImageResource(R.mipmap.btn_play_black);
                AnchorPlayer.seekTo(startSeconds * 1000);
            }else {
                AnchorPlayer.seekTo(startMillis * 1000);
            }
        }
    }

    /**
     * Restarts playback with the dialog itself as the prepared and completion listeners. Those
     * callbacks are empty here, so this path does not arm the timers.
     */
    @Override
    public void onSuccess(String info) {
        isPlaying = true;
        playImage.setImageResource(R.mipmap.btn_pause_black);
        AnchorPlayer.cutAudio(mp3Path,  this, this);
    }

    /**
     * Takes milliseconds: start 12 500 and end 47 900 give startSeconds 12, endSeconds 47 and
     * remainingLength "35".
     */
    @Override
    public void onRangeChanged(int start, int end){
        Logger.log("starts = " + start + ";ends = " + end);
        startSeconds = start / 1000;
        endSeconds = end / 1000;
        startTimeText = TimeFormatter.formatMillisecWithoutHours(start);
        remainingLength = ""+(endSeconds - startSeconds);
        pendingSave = true;

        isPlaying = false;
        playImage.setImageResource(R.mipmap.btn_play_black);
        // Moves the drawn selection to the new range, stops the current playback and replays from
        // the new start through onPlayerStarted.
        cutView.setCutRange(start,end);
        AnchorPlayer.stop();
        startPlayback();
    }

    /**
     * Has to be called before the first show; see onCreate.
     */
    public void setTask(DownloadTask task) {
        this.task = task;
    }

    /**
     * Start and end are passed to FFmpegHelper as given. The overlay stays visible until one of
     * the two callbacks hides it.
     */
    public void cutAudio(String path, String start, String end, final ApiCallback callback) {

        loadLayout.setVisibility(View.VISIBLE);
        showLoadingAnimation();

        FFmpegHelper.cutAudio(path, start,end, new ApiCallback() {
            @Override
            public void onFailed(String info) {

                // The caller always gets a fixed message rather than FFmpeg's info text.
                callback.onFailed("裁剪失败");//裁剪失败
                loadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String info) {

                // Clears the stored URL and records the track name plus a "name;tmp path" pair, so
                // the cut file in the temporary MP3 path is used from now on.
                CommonSetting.instance().setBackgroundMusicUrl("");
                CommonSetting.instance().setBackgroundMusicName(task.localPath);
                CommonSetting.instance().setBackgroundMusicPath(task.localPath + ";" + CommonConfig.getMp3TmpPath());

                // Reports whether the range was edited before the dialog tears itself down.
                MusicCutDialog.this.callbackListener.onCutSuccess(pendingSave);

                progressHandler.removeCallbacksAndMessages(null);
                AnchorPlayer.stop();
                loadLayout.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * The listener is used only when a cut succeeds.
     */
    public void setCallbackListener(MusicCutListener onCallBackListener) {
        this.callbackListener = onCallBackListener;
    }
}
