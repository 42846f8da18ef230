/*
 * Stand-in for the app maker's backend: the works it makes in the background. A video task is
 * queued (status 3), made (status 2: one picture a shot, the narration spoken, background music
 * mixed in, subtitles as a track) and then done (1) with its MP4 and cover, or failed (0) with a
 * message. A PPT work is made from its outline as a .pptx (stage "0": status 0 making, 1 done, 2
 * failed); its speech copy (stage "1" while being written, "2" done, "3" failed) is a .pptx whose
 * slides carry the speech for each chapter.
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Works {

    private final Store store;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-backend-works");
        t.setDaemon(true);
        return t;
    });

    Works(Store store) {
        this.store = store;
    }

    void shutdown() {
        worker.shutdownNow();
    }

    // ------------------------------------------------------------------ videos

    /** Estimated narration length in seconds (about four characters a second, plus lead-in). */
    static int estimateSeconds(String text) {
        return Math.max(3, (text == null ? 0 : text.replaceAll("\\s", "").length()) / 4 + 2);
    }

    void queueVideo(Store.VideoTask task, String bgMusicUrl, double musicVolume, int speed) {
        worker.execute(() -> makeVideo(task, bgMusicUrl, musicVolume, speed));
    }

    private void makeVideo(Store.VideoTask task, String bgMusicUrl, double musicVolume, int speed) {
        synchronized (store) {
            if (task.deleted) {
                return;
            }
            task.status = 2;
        }
        try {
            Store.StoredFile mp4 = store.newFile(task.taskName + ".mp4", "video/mp4");
            File work = mp4.file.getParentFile();
            StringBuilder narration = new StringBuilder();
            for (Store.Shot s : task.shots) {
                narration.append(s.screenWords == null ? "" : s.screenWords);
            }
            File speech = new File(work, "speech.wav");
            Media.speak(narration.toString(), Catalog.espeakVoice(task.anchor), 120 + Math.max(0, Math.min(100, speed)), speech);
            Store.StoredFile voice = store.putFile(task.taskName + ".wav", "audio/wav", Files.readAllBytes(speech.toPath()), narration.toString());
            double total = Math.max(1, (speech.length() - 44) / 44100.0);
            if (bgMusicUrl != null && !bgMusicUrl.isEmpty()) {
                mixMusic(speech, Media.music(trackName(bgMusicUrl), total + 1), musicVolume);
            }
            int chars = Math.max(1, narration.length());
            List<byte[]> frames = new ArrayList<>();
            List<Double> seconds = new ArrayList<>();
            StringBuilder srt = new StringBuilder();
            double at = 0;
            for (int i = 0; i < task.shots.size(); i++) {
                Store.Shot s = task.shots.get(i);
                byte[] picture = pictureOf(s, task);
                frames.add(picture);
                double d = Math.max(0.5, total * Math.max(1, s.screenWords == null ? 1 : s.screenWords.length()) / chars);
                seconds.add(d);
                srt.append(i + 1).append('\n').append(srtTime(at)).append(" --> ").append(srtTime(at + d)).append('\n')
                        .append(s.screenWords == null ? "" : s.screenWords).append("\n\n");
                at += d;
            }
            File subtitles = null;
            if (task.enableSrt) {
                subtitles = new File(work, "subtitles.srt");
                Files.write(subtitles.toPath(), srt.toString().getBytes(StandardCharsets.UTF_8));
            }
            boolean made = Media.video(frames, seconds, speech, mp4.file, subtitles);
            synchronized (store) {
                if (!made) {
                    task.status = 0;
                    task.message = "视频合成失败，请稍后重试";
                    return;
                }
                store.setNarration(mp4, narration.toString());
                Store.StoredFile cover = store.putFile(task.taskName + ".png", "image/png", frames.get(0), null);
                task.coverUrl = store.url(cover);
                task.result = store.url(mp4);
                task.voicePath = store.url(voice);
                task.workPath = task.result;
                task.seconds = (int) Math.round(at);
                task.status = 1;
            }
        } catch (Exception e) {
            synchronized (store) {
                task.status = 0;
                task.message = "视频合成失败：" + e.getMessage();
            }
        }
    }

    /**
     * The shot's picture: the server's own PNG its picUrl names, else one painted for it (kept as
     * the shot's picture, so the editor shows it).
     */
    private byte[] pictureOf(Store.Shot s, Store.VideoTask task) throws IOException {
        Store.StoredFile f = store.fileByUrl(s.picUrl);
        if (f != null && f.file.isFile() && "image/png".equals(f.contentType)) {
            return Files.readAllBytes(f.file.toPath());
        }
        byte[] png = Media.paint((s.screenPrompt == null ? "" : s.screenPrompt) + (s.screenWords == null ? "" : s.screenWords)
                + " " + task.style, task.width, task.height).png();
        Store.StoredFile painted = store.putFile("shot_" + store.nextId() + ".png", "image/png", png, null);
        synchronized (store) {
            s.picUrl = store.url(painted);
        }
        return png;
    }

    private static String srtTime(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }

    /** The track name of a music address (/bgmusic/<type>/<name>.wav), as the music page serves it. */
    static String trackName(String url) {
        String last = url.replaceAll("[?#].*$", "").replaceAll(".*/", "");
        return Http.decode(last).replaceAll("\\.(wav|mp3)$", "");
    }

    /** Adds the music under the speech when both are 16-bit mono WAVs of the same rate. */
    private static void mixMusic(File speech, byte[] music, double volume) throws IOException {
        byte[] voice = Files.readAllBytes(speech.toPath());
        if (voice.length <= 44 || music.length <= 44 || rate(voice) != rate(music) || channels(voice) != 1 || channels(music) != 1) {
            return;
        }
        double v = volume <= 0 || volume > 1 ? 0.3 : volume;
        ByteBuffer a = ByteBuffer.wrap(voice).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer b = ByteBuffer.wrap(music).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 44; i + 1 < voice.length && i + 1 < music.length; i += 2) {
            int mixed = (int) (a.getShort(i) + b.getShort(i) * v);
            a.putShort(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed)));
        }
        Files.write(speech.toPath(), voice);
    }

    private static int rate(byte[] wav) {
        return ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(24);
    }

    private static int channels(byte[] wav) {
        return ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getShort(22);
    }

    // ------------------------------------------------------------------ presentations

    void queuePpt(Store.PptWork work, Store.Node outline) {
        worker.execute(() -> {
            try {
                List<Media.Slide> slides = slides(outline, false);
                byte[] pptx = Media.pptx(slides, Catalog.templateColor(work.templateId));
                Store.StoredFile f = store.putFile(work.pptName + ".pptx",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation", pptx, null);
                synchronized (store) {
                    work.fileUrl = store.url(f);
                    work.status = 1;
                }
            } catch (Exception e) {
                synchronized (store) {
                    work.status = 2;
                    work.reason = "生成失败：" + e.getMessage();
                }
            }
        });
    }

    void queueSpeech(Store.PptWork copy, Store.Node outline) {
        worker.execute(() -> {
            try {
                byte[] pptx = Media.pptx(slides(outline, true), Catalog.templateColor(copy.templateId));
                Store.StoredFile f = store.putFile(copy.pptName + ".pptx",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation", pptx, null);
                synchronized (store) {
                    copy.fileUrl = store.url(f);
                    copy.remarkStage = "2";
                }
            } catch (Exception e) {
                synchronized (store) {
                    copy.remarkStage = "3";
                    copy.reason = "演讲稿生成失败：" + e.getMessage();
                }
            }
        });
    }

    /**
     * Slides of an outline: a cover with the chapter list, then one slide a chapter listing its
     * sections and points; with speech, each chapter slide also carries what to say about it.
     */
    static List<Media.Slide> slides(Store.Node root, boolean speech) {
        List<Media.Slide> slides = new ArrayList<>();
        List<String> chapters = new ArrayList<>();
        for (Store.Node c : root.children) {
            chapters.add(c.title);
        }
        slides.add(new Media.Slide(root.title, chapters));
        for (Store.Node c : root.children) {
            List<String> lines = new ArrayList<>();
            for (Store.Node s : c.children) {
                lines.add(s.title);
                for (Store.Node p : s.children) {
                    lines.add("  · " + p.title + (p.children.isEmpty() ? "" : "：" + p.children.get(0).title));
                }
            }
            if (speech) {
                StringBuilder say = new StringBuilder("演讲稿：接下来讲“").append(c.title).append("”。");
                for (Store.Node s : c.children) {
                    say.append("关于").append(s.title).append("，");
                    for (Store.Node p : s.children) {
                        say.append(p.children.isEmpty() ? p.title : p.children.get(0).title);
                    }
                }
                lines.add(say.toString());
            }
            slides.add(new Media.Slide(c.title, lines));
        }
        return slides;
    }
}
