/*
 * Base for the command classes: a subclass constructor fills command and then calls executeSync or
 * executeAsync. Both methods map the session state to the MediaCallback. COMPLETED calls onSuccess
 * with the return code and output, FAILED calls onError, and any other state calls nothing. The
 * async path hands its completion work to this object's post method, and it also logs FFmpeg's log
 * lines and statistics as they arrive.
 */
package com.xh.xzsq.ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.xh.xzsq.utils.GsonUtils;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;

import debuglog.Logger;
import media.MediaCallback;

public class FFmpegBase implements DialogHost, PageContract {
    static public final int ERROR_CODE_UNKNOWN = -1001;
    static public final boolean ENABLED = true;
    protected String mediaPath;
    protected String outputPath;
    /**
     * Starts empty rather than null because ConcatAudio builds its command by appending to it.
     */
    protected String command = "";
    protected String[] arguments;
    protected boolean running = false;
    protected FFmpegHelper.FFmpegCallback callback;

    /**
     * Blocks until FFmpegKit.execute finishes, so the callback fires before this method returns.
     */
    public FFmpegSession executeSync(final MediaCallback callback, final String command) {
        Logger.log("command ::" + command);
        FFmpegSession session = FFmpegKit.execute(command);
        if (callback != null) {
            SessionState state = session.getState();
            ReturnCode returnCode = session.getReturnCode();
            if (state == SessionState.COMPLETED) {
                callback.onSuccess(returnCode.getValue(), session.getOutput());
            } else if (state == SessionState.FAILED) {
                callback.onError(returnCode != null ? returnCode.getValue() : ERROR_CODE_UNKNOWN, session.getFailStackTrace());
            }
        }
        return session;
    }

    /**
     * Returns at once with the running session; the three callbacks below fire later.
     */
    public FFmpegSession executeAsync(final MediaCallback callback, final String command) {
        Logger.log("command ::" + command);
        return FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(final FFmpegSession session) {
                // Reading the state, calling back and logging all run inside post, so they follow
                // whatever thread rules post applies.
                FFmpegBase.this.post(() -> {
                    SessionState state = session.getState();
                    ReturnCode returnCode = session.getReturnCode();
                    // CALLBACK WHEN SESSION IS EXECUTED
                    if (callback != null) {
                        if (state == SessionState.COMPLETED) {
                            callback.onSuccess(returnCode.getValue(), session.getOutput());
                        } else if (state == SessionState.FAILED) {
                            callback.onError(returnCode != null ? returnCode.getValue() : ERROR_CODE_UNKNOWN, session.getFailStackTrace());
                        }

                    }
                    // Logs the whole session serialized to JSON after the callback, then a
                    // one-line summary that includes the command.
                    Logger.log(GsonUtils.beanToJson(session));
                    Logger.log(String.format("FFmpeg process exited with state %s and rc %s %s cmd::%s",
                            state, returnCode, session.getFailStackTrace(), command));
                });
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                Logger.log(log.getMessage());
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Called repeatedly while encoding runs; each statistics snapshot is logged as
                // JSON.
                Logger.log(GsonUtils.beanToJson(statistics));
            }
        });
    }

    public void cancel() {
        FFmpegKit.cancel();
    }

    @Override
    public void onFinished() {

    }
}
