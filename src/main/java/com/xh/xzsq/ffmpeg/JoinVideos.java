/*
 * Writes the input paths into a concat list file in the temporary folder, then re-encodes all the
 * listed videos into one H.264/AAC file: in the background when a callback is given, otherwise on
 * the calling thread.
 */
package com.xh.xzsq.ffmpeg;

import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;

import java.util.List;

import debuglog.Logger;
import media.MediaCallback;

public class JoinVideos extends FFmpegBase {
    String joinListPath = CommonConfig.getTmpPath2() + "joint_video.txt";
    String fileLineFormat = "file '%s'\n";

    public JoinVideos(List<String> videoPaths, String savePath, MediaCallback callback) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < videoPaths.size(); i++) {
            // Each path becomes one list line, so /x/a.mp4 is written as file '/x/a.mp4'.
            sb.append(String.format(fileLineFormat, videoPaths.get(i)));
        }

        FileUtil.delFile(joinListPath);
        FileUtil.saveFileFromInternalStorage(joinListPath, sb.toString(), false);

        // -safe 0 allows absolute paths in the list, and the ? on each -map lets through inputs
        // that have no audio or video stream.
        command = String.format("-f concat -safe 0 -i %s -c:v libx264 -preset veryfast -crf 23 -c:a aac -b:a 128k -fflags +genpts -map 0:v:0? -map 0:a:0? -threads 8 -vsync vfr -movflags +faststart -y \"%s\"", joinListPath, savePath);
        Logger.log("command :: " + command);

        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }

}
