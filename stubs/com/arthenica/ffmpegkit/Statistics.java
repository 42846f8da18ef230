/*
 * Stand-in for ffmpeg-kit's Statistics: one progress line of the ffmpeg program
 * ("frame= 25 fps=0.0 q=28.0 size= 256kB time=00:00:01.00 bitrate=2097.2kbits/s speed=2.0x"),
 * parsed into its numbers. Time is in milliseconds, size in bytes. FFmpegBase logs it as JSON
 * (Gson reads the fields).
 */
package com.arthenica.ffmpegkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(frame|fps|q|size|time|bitrate|speed)=\\s*(\\S+)");

    private final long sessionId;
    private int videoFrameNumber;
    private float videoFps;
    private float videoQuality;
    private long size;
    private double time;
    private double bitrate;
    private double speed;

    Statistics(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null when the line is not a progress line (it carries no "time=").
     */
    static Statistics parse(long sessionId, String line) {
        if (!line.contains("time=")) {
            return null;
        }
        Statistics s = new Statistics(sessionId);
        Matcher m = FIELD.matcher(line);
        while (m.find()) {
            String v = m.group(2);
            try {
                switch (m.group(1)) {
                    case "frame": s.videoFrameNumber = Integer.parseInt(v); break;
                    case "fps": s.videoFps = Float.parseFloat(v); break;
                    case "q": s.videoQuality = Float.parseFloat(v); break;
                    case "size": s.size = parseSize(v); break;
                    case "time": s.time = parseTime(v); break;
                    case "bitrate": s.bitrate = Double.parseDouble(v.replace("kbits/s", "")); break;
                    case "speed": s.speed = Double.parseDouble(v.replace("x", "")); break;
                    default: break;
                }
            } catch (NumberFormatException ignored) {
                // "N/A" and the like leave the field at 0
            }
        }
        return s;
    }

    private static long parseSize(String v) {
        String lower = v.toLowerCase();
        long unit = 1;
        if (lower.endsWith("kib") || lower.endsWith("kb")) unit = 1024;
        else if (lower.endsWith("mib") || lower.endsWith("mb")) unit = 1024 * 1024;
        return (long) (Double.parseDouble(lower.replaceAll("[a-z]", "")) * unit);
    }

    private static double parseTime(String v) {
        boolean negative = v.startsWith("-");
        String[] parts = v.replace("-", "").split(":");
        double seconds = 0;
        for (String p : parts) {
            seconds = seconds * 60 + Double.parseDouble(p);
        }
        return (negative ? -seconds : seconds) * 1000;
    }
}
