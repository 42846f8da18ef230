/*
 * Builds videos in three ways, chosen by constructor: burning an SRT subtitle file into a video
 * with a given font, colour, size and vertical margin; putting an audio track under a video
 * (replacing its sound, or mixing with it for type 1); and turning the images of a folder into a
 * video. With a callback each job runs in the background, without one it blocks.
 */
package com.xh.xzsq.ffmpeg;

import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import debuglog.Logger;
import media.MediaCallback;

public class VideoComposer extends FFmpegBase {
    /**
     * Type for mixing the new audio with the video's own sound; other types replace it.
     */
    public static final int TYPE_MIX = 1;

    /**
     * Subtitles: ttfColor is an RGB hex colour such as "FFFFFE" (a leading '#' is allowed),
     * ttfSize the font size and positionY the distance from the bottom edge. Fonts are looked up
     * in the temp folder, where the caption dialog downloads them.
     */
    public VideoComposer(String mp4Path, String srtPath, String ttfName, String ttfColor, String ttfSize,
                         String positionY, String savePath, MediaCallback callback) {
        String rgb = ttfColor == null ? "FFFFFF" : ttfColor.replace("#", "");
        if (rgb.length() != 6) {
            rgb = "FFFFFF";
        }
        // ASS colours are written blue-green-red: FF8000 becomes &H0080FF.
        String bgr = rgb.substring(4, 6) + rgb.substring(2, 4) + rgb.substring(0, 2);
        String style = "FontName=" + ttfName + ",PrimaryColour=&H" + bgr + ",Fontsize=" + ttfSize
                + ",Alignment=2,MarginV=" + positionY;
        command = "-i \"" + mp4Path + "\" -vf \"subtitles='" + srtPath + "':fontsdir='" + CommonConfig.getTmpPath()
                + "':force_style='" + style + "'\" -c:v libx264 -preset veryfast -c:a copy -y \"" + savePath + "\"";
        run(callback);
    }

    /**
     * Audio under video; the output ends with the shorter of the two.
     */
    public VideoComposer(String mp4Path, String mp3Path, String savePath, int type, MediaCallback callback) {
        if (type == TYPE_MIX) {
            command = "-i \"" + mp4Path + "\" -i \"" + mp3Path + "\""
                    + " -filter_complex [0:a][1:a]amix=inputs=2:duration=shortest[a]"
                    + " -map 0:v:0 -map [a] -c:v copy -c:a aac -shortest -y \"" + savePath + "\"";
        } else {
            command = "-i \"" + mp4Path + "\" -i \"" + mp3Path + "\""
                    + " -map 0:v:0 -map 1:a:0 -c:v copy -c:a aac -shortest -y \"" + savePath + "\"";
        }
        run(callback);
    }

    /**
     * Images to video: every .jpg/.jpeg/.png in workPath, in name order, is shown for 1/frames
     * seconds (frames images per second), the result is cut at size seconds and scaled to
     * resolution ("WxH").
     */
    public VideoComposer(int frames, String workPath, double size, String resolution, String output, MediaCallback callback) {
        File dir = new File(workPath);
        File[] images = dir.listFiles((d, n) -> {
            String lower = n.toLowerCase(Locale.US);
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
        });
        if (images == null) {
            images = new File[0];
        }
        Arrays.sort(images);
        double perImage = 1.0 / Math.max(1, frames);
        StringBuilder list = new StringBuilder();
        for (File image : images) {
            list.append(String.format(Locale.US, "file '%s'\nduration %f\n", image.getAbsolutePath(), perImage));
        }
        // The concat demuxer ignores the last duration unless the last file is listed again.
        if (images.length > 0) {
            list.append(String.format("file '%s'\n", images[images.length - 1].getAbsolutePath()));
        }
        String listPath = CommonConfig.getTmpPath2() + "frames_video.txt";
        FileUtil.delFile(listPath);
        FileUtil.saveFileFromInternalStorage(listPath, list.toString(), false);
        String scale = resolution == null ? "" : resolution.replace('x', ':').replace('*', ':');
        command = String.format(Locale.US, "-f concat -safe 0 -i \"%s\" -t %f -vf scale=%s,format=yuv420p -r 25 -c:v libx264 -preset veryfast -y \"%s\"",
                listPath, size, scale, output);
        run(callback);
    }

    private void run(MediaCallback callback) {
        Logger.log("command :: " + command);
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
