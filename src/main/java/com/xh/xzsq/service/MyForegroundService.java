/*
 * Runs a foreground service that shows an ongoing notification and loops a raw audio resource
 * while work is in progress. onCreate registers the notification channel and prepares the looping
 * player. Each onStartCommand promotes the service to the foreground with the initial notification
 * and starts playback. Bound clients get a ServiceBinder whose updateProgress calls back into this
 * service to replace the notification under the same id. Progress of 100 or more switches the
 * notification to the completion text and stops playback, and onDestroy removes the notification
 * and releases the player.
 */
package com.xh.xzsq.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.media.manager.BackgroundExecutor;
import debuglog.Logger;

public class MyForegroundService extends Service {
    private static final String CHANNEL_ID = "MyServiceChannel";
    /**
     * startForeground and every notify call use this id, so each update replaces the one
     * notification instead of adding another.
     */
    private int notificationId = 1; // 通知的唯一标识
    private NotificationManager notificationManager;
    /**
     * Holds the latest progress notification; only updateProgress writes it.
     */
    private Notification notification;

    private MediaPlayer mediaPlayer;

    /**
     * Whether looping audio should be running; guarded by this service instance.
     */
    private boolean playbackWanted;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * One binder per service instance; it holds a reference to this service so bound clients can
     * push progress updates into it.
     */
    private ServiceBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before startForeground or notify posts on CHANNEL_ID.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationManager.createNotificationChannel(channel);

        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        mediaPlayer.setLooping(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy ddd");
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        stopPlayback();
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 创建通知
        startForeground(notificationId, buildNotification());

        startPlayback();

        return START_STICKY; // 服务被系统杀掉后保持自启
    }

    private Notification buildNotification() {
        // 创建跳转到主活动的 Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The text here is fixed; real progress only appears after the first updateProgress call.
        return new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("作品正在生成中，当前进度50%") // 初始内容
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pendingIntent)
                .setOngoing(true) // 设置通知不可清除
                .build();
    }

    /**
     * 更新通知的进度
     */
    public void updateProgress(String text, int progress) {
        // 创建 PendingIntent 以便用户点击通知时打开应用
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text+progress+"%") // 更新通知内容
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        // Example: progress 40 shows a bar at 40 of 100 and keeps the audio looping; progress 0
        // shows only the text, with no bar; 100 or more clears the bar (max 0) and replaces the
        // text with the completion message.
        if (progress < 100){
            if (progress > 0){
                notificationBuilder.setProgress(100,progress,false);
            }
            startPlayback();
        }else {
            notificationBuilder.setProgress(0,0,false)
                    .setContentText("作品生成完成");
            stopPlayback();
        }

        // 更新通知
        notification = notificationBuilder.build();
        // Posting under notificationId replaces the foreground notification in place.
        notificationManager.notify(notificationId,notification);
    }

    private void stopPlayback() {
        synchronized (this) {
            playbackWanted = false;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.d("ZTY","关闭后台播放音乐");
                mediaPlayer.pause();
            }
        }
    }

    private void startPlayback() {
        synchronized (this) {
            playbackWanted = true;
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Log.d("ZTY","启动后台播放音乐");
            // The start is handed to the shared background executor, so isPlaying is checked again
            // inside the task in case playback began between submission and execution.
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (MyForegroundService.this) {
                        if (playbackWanted && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                    }
                }
            });
        }
    }
}
