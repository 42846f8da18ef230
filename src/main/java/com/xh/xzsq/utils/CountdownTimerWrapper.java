/*
 * Runs one Android CountDownTimer per start and remembers, per string key in timeMap, when that
 * key's 10-second window began. Restarting for the same key within the window resumes with the
 * remaining time instead of the full duration. The listener field is read at each tick and at
 * finish, so setListener after start redirects callbacks, and progress holds the last tick's
 * remaining milliseconds.
 */
package com.xh.xzsq.utils;

import android.os.CountDownTimer;

import com.xh.baseutils.utils.TimeFormatter;

import java.util.HashMap;

public class CountdownTimerWrapper {

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    private long progress;

    /**
     * Window length in milliseconds (10 000) for each key's countdown.
     */
    private final int MAX_ = 1000 * 10;
    private final long countDownInterval;

    private final HashMap<String, Long> timeMap = new HashMap<>();
    private long millisInFuture;
    private CountDownTimer countDownTimer;

    /**
     * Remaining window time for a key: a key started 3000 ms ago gives 7000, while an unknown key
     * or one older than 10 000 ms gives 0.
     */
    public long getProgress(String str) {
        Long lastTime = timeMap.get(str);
        if (lastTime == null) {
            return 0;
        }
        long curTime = TimeFormatter.currentTimeMillis() - lastTime;
        if (curTime > MAX_) {
            return 0;
        }

        long dayThreshold = MAX_ - curTime;
        if (dayThreshold > 0) return dayThreshold;

        return 0;
    }

    public void setProgress(String str, long progress) {
        if (timeMap.containsKey(str)) {
            Long lastTime = timeMap.get(str);
            if (lastTime == null) {
                lastTime = TimeFormatter.currentTimeMillis();
            }
            // Moves an existing key's start time later by progress, which lengthens its remaining
            // window; a new key starts at now plus progress.
            timeMap.put(str, lastTime + progress);
            return;
        }

        timeMap.put(str, TimeFormatter.currentTimeMillis() + progress);
    }

    public CountdownTimerWrapper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public CountdownListener getListener() {
        return listener;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onCountdownEnd();

        default void onProgress(long milSecond) {
        }
    }

    private CountdownListener listener;

    /**
     * 开启倒计时
     *
     * @param listener
     */
    public void startTimer(CountdownListener listener, String str) {
        this.listener = listener;
        if (StringUtil.isEmpty(str)) return;

        // The key is saved under "CountdownTimerPhone" before timing starts.
        SPUtils.put("CountdownTimerPhone", str);

        Long lastTime = timeMap.get(str);
        long curTime = TimeFormatter.currentTimeMillis();
        long duration = millisInFuture;

        if (lastTime == null) {
            timeMap.put(str, curTime);
        } else {
            long elapsed = curTime - lastTime;
            // A window that has fully elapsed restarts from now with the current millisInFuture;
            // otherwise, 4000 ms elapsed gives a 6000 ms countdown.
            if (elapsed > MAX_) {
                timeMap.put(str, curTime);
            } else {
                duration = MAX_ - elapsed;
            }
        }

        // Cancels any running timer so that only one ticks at a time.
        cancelTimer();
        countDownTimer = new CountDownTimer(duration, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = millisUntilFinished;
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onProgress(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onCountdownEnd();
                }
            }
        }.start();
    }


}
