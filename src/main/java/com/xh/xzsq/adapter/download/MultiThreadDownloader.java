/*
 * Downloads one URL into one file with up to three threads, each fetching its own byte range
 * (HTTP Range requests) into the same file. How far each range got is recorded in the
 * "download_records" preferences, so start2 after a pause or a failure resumes where it stopped;
 * a server that ignores ranges gets one plain full download. Callbacks run on the download
 * threads: onStart with the total length and the file extension taken from the URL, onProgress
 * with the bytes written so far (at most every 200 ms), then exactly one of onComplete, onPause
 * or onFailed. The record is removed when the download completes.
 */
package com.xh.xzsq.adapter.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MultiThreadDownloader {

    public interface DownloadCallback {
        void onStart(String url, int fileLength, String extension);

        void onProgress(String url, float downloaded);

        void onComplete(String url);

        void onFailed(String url);

        void onPause(String url);
    }

    private static final int THREADS = 3;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String url;
    private final String filePath;
    private final SharedPreferences records;
    private final DownloadCallback callback;
    private volatile boolean paused;
    private boolean running;
    private long lastProgressAt;

    public MultiThreadDownloader(String url, String filePath, Context context, DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.records = context.getSharedPreferences("download_records", Context.MODE_PRIVATE);
        this.callback = callback;
    }

    /** Starts or resumes the download on a background thread; does nothing while one runs. */
    public synchronized void start2() {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        new Thread(this::download, "download").start();
    }

    /** Asks the running download to stop after its current chunk; onPause follows. */
    public void pause() {
        paused = true;
    }

    public void deleteRecord(String recordUrl) {
        SharedPreferences.Editor editor = records.edit();
        for (int i = 0; i < THREADS; i++) {
            editor.remove(recordUrl + "#" + i);
        }
        editor.apply();
    }

    private void download() {
        try {
            HttpURLConnection probe = open(0, 0);
            int code = probe.getResponseCode();
            long length = code == HttpURLConnection.HTTP_PARTIAL ? totalFromRange(probe) : probe.getContentLengthLong();
            probe.disconnect();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            callback.onStart(url, (int) length, extension());
            boolean ranged = code == HttpURLConnection.HTTP_PARTIAL && length > 0;
            if (!ranged) {
                deleteRecord(url);
            }
            int parts = ranged ? THREADS : 1;
            long block = ranged ? (length + parts - 1) / parts : Long.MAX_VALUE;
            if (ranged) {
                try (RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
                    file.setLength(length);
                }
            }
            AtomicLong written = new AtomicLong();
            AtomicBoolean failed = new AtomicBoolean();
            Thread[] workers = new Thread[parts];
            for (int i = 0; i < parts; i++) {
                final int index = i;
                final long from = i * (ranged ? block : 0);
                final long to = ranged ? Math.min(length, from + block) - 1 : -1;
                long done = records.getLong(url + "#" + i, 0);
                written.addAndGet(done);
                workers[i] = new Thread(() -> {
                    try {
                        fetchPart(index, from, to, done, written);
                    } catch (IOException e) {
                        failed.set(true);
                    }
                }, "download-" + i);
                workers[i].start();
            }
            for (Thread worker : workers) {
                worker.join();
            }
            finish(paused ? 1 : failed.get() ? 2 : 0);
        } catch (IOException | InterruptedException e) {
            finish(paused ? 1 : 2);
        }
    }

    /** 0 completed, 1 paused, 2 failed. */
    private void finish(int result) {
        synchronized (this) {
            running = false;
        }
        if (result == 0) {
            deleteRecord(url);
            callback.onComplete(url);
        } else if (result == 1) {
            callback.onPause(url);
        } else {
            callback.onFailed(url);
        }
    }

    /** Fetches bytes from+done..to (to -1: to the end) of the URL into the file at their offsets. */
    private void fetchPart(int index, long from, long to, long done, AtomicLong written) throws IOException {
        if (to >= 0 && from + done > to) {
            return;
        }
        HttpURLConnection connection = to >= 0 ? open(from + done, to) : open(-1, -1);
        try (InputStream in = connection.getInputStream();
             RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
            if (to < 0) {
                file.setLength(0);
            }
            file.seek(from + done);
            byte[] buffer = new byte[16 * 1024];
            int read;
            while (!paused && (read = in.read(buffer)) != -1) {
                file.write(buffer, 0, read);
                done += read;
                if (to >= 0) {
                    records.edit().putLong(url + "#" + index, done).apply();
                }
                reportProgress(written.addAndGet(read));
            }
        } finally {
            connection.disconnect();
        }
    }

    private synchronized void reportProgress(long bytes) {
        long now = System.currentTimeMillis();
        if (now - lastProgressAt >= PROGRESS_INTERVAL_MS) {
            lastProgressAt = now;
            callback.onProgress(url, bytes);
        }
    }

    /** A GET for bytes first..last, or the whole resource when first is negative. */
    private HttpURLConnection open(long first, long last) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (first >= 0) {
            connection.setRequestProperty("Range", "bytes=" + first + "-" + last);
        }
        return connection;
    }

    /** The total from a "Content-Range: bytes 0-0/12345" header, or -1. */
    private static long totalFromRange(HttpURLConnection connection) {
        String range = connection.getHeaderField("Content-Range");
        int slash = range == null ? -1 : range.lastIndexOf('/');
        try {
            return slash < 0 ? -1 : Long.parseLong(range.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "mp3" for ".../song.mp3?x=1"; empty when the path has no extension. */
    private String extension() {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }
}
