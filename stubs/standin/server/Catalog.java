/*
 * Stand-in for the app maker's backend: its catalogues (plans, background music, dubbing voices,
 * text samples, subtitle fonts, PPT templates, AI models, drawing styles, example videos, photo
 * templates, video backgrounds) and the app settings it hands out. Every picture, sample voice,
 * track and example video a catalogue names is a file of this server, made the first time it is
 * downloaded (painted, spoken, composed or joined by Media).
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class Catalog {

    private final Store store;
    private final Map<String, Store.StoredFile> made = new LinkedHashMap<>();

    Catalog(Store store) {
        this.store = store;
    }

    /** The address of a catalogue file, made on its first download. */
    synchronized String file(String key, String name, String type, Consumer<File> maker) {
        Store.StoredFile f = made.get(key);
        if (f == null) {
            f = store.newFile(name, type);
            f.maker = maker;
            made.put(key, f);
        }
        return store.url(f);
    }

    String picture(String key, String prompt, int w, int h) {
        return file("png:" + key, key + ".png", "image/png", out -> write(out, Media.paint(prompt, w, h).png()));
    }

    static void write(File out, byte[] bytes) {
        try {
            Files.write(out.toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    // ------------------------------------------------------------------ plans (1125)

    List<Map<String, Object>> plans() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(plan("vip_month", "2", "1个月", "38", "28", "1", "0", "0", "1", "28"));
        list.add(plan("vip_quarter", "2", "3个月", "98", "68", "3", "0", "0", "0", "68"));
        list.add(plan("vip_year", "2", "12个月", "298", "198", "12", "0", "20", "0", "198"));
        list.add(plan("oil_30", "7", "视频时长30分钟", "30", "25", "30", "30", "10", "0", "25"));
        list.add(plan("oil_60", "7", "视频时长60分钟", "58", "45", "60", "60", "20", "0", "45"));
        list.add(plan("oil_120", "7", "视频时长120分钟", "108", "80", "120", "120", "50", "0", "80"));
        return list;
    }

    private static Map<String, Object> plan(String id, String type, String title, String price, String promotion, String quantity,
                                            String tc, String giftImages, String subscribe, String subscribePrice) {
        return map("productId", id, "productType", type, "title", title, "price", price, "promotionPrice", promotion,
                "quantity", quantity, "tcQuantity", tc, "giftQuantity", "0", "giftAiimgNum", giftImages,
                "isSubscribe", subscribe, "subscribePrice", subscribePrice);
    }

    // ------------------------------------------------------------------ music (1027)

    private static final String[][] TRACKS = {
            {"轻音乐", "飞跃彩虹", "晨光序曲", "林间小憩"},
            {"欢快", "阳光跳跃", "周末出发", "快乐节拍"},
            {"抒情", "月下思念", "远方来信", "旧时光"}};

    String trackUrl(String type, String name) {
        return store.baseUrl() + "/bgmusic/" + enc(type) + "/" + enc(name) + ".wav";
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }

    private final Map<String, byte[]> tracks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The WAV of a track: its melody, about 20 to 40 seconds, the same every time for a name. */
    byte[] track(String name) {
        // Tracks are composed from the name alone rather than being recorded music, with a length
        // of 20 plus 3 seconds per character: "飞跃彩虹" gives 20 + 4 × 3 = 32 seconds. They are
        // cached per name, so the same name always answers the same bytes.
        return tracks.computeIfAbsent(name, n -> Media.music(n, 20 + n.length() * 3));
    }

    List<Map<String, Object>> music() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (int t = 0; t < TRACKS.length; t++) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 1; i < TRACKS[t].length; i++) {
                String name = TRACKS[t][i];
                items.add(map("id", (t + 1) + "0" + i, "name", name, "score", "0",
                        "size", String.format(java.util.Locale.ROOT, "%.1f", track(name).length / 1048576.0), "url", trackUrl(TRACKS[t][0], name)));
            }
            types.add(map("typeid", String.valueOf(t + 1), "typename", TRACKS[t][0], "item", items));
        }
        return types;
    }

    // ------------------------------------------------------------------ voices (1195, 1196)

    private static final String[][] VOICES = {
            {"al_cuijie", "翠姐", "温柔知性女声，适合情感文章和故事", "1", "cmn+f2"},
            {"al_sijia", "思佳", "清新亲切女声，适合知识讲解", "1", "cmn+f3"},
            {"al_siyue", "思悦", "甜美活泼女声，适合种草和短视频", "1", "cmn+f5"},
            {"al_aiqi", "艾琪", "沉稳大气男声，适合新闻和解说", "2", "cmn+m3"},
            {"al_xiaobei", "小贝", "天真可爱童声，适合儿童故事", "3", "cmn+Andrea"}};

    /** The espeak-ng voice an anchor speaks with (its variant by gender and age); Mandarin's own for any other id. */
    static String espeakVoice(String anchorId) {
        for (String[] v : VOICES) {
            if (v[0].equals(anchorId)) {
                return v[4];
            }
        }
        return "cmn";
    }

    List<Map<String, Object>> voiceTypes() {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("name", "全部", "type", "-1"));
        items.add(map("name", "女声", "type", "1"));
        items.add(map("name", "男声", "type", "2"));
        items.add(map("name", "童声", "type", "3"));
        return items;
    }

    List<Map<String, Object>> voices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] v : VOICES) {
            String sample = "你好，我是" + v[1] + "，" + v[2] + "。";
            // The sample for each anchor is spoken by espeak-ng with the variant in VOICES rather
            // than by the anchor's own voice, so every anchor sounds like eSpeak whatever its
            // description says.
            String url = file("voice:" + v[0], v[0] + ".wav", "audio/wav", out -> {
                try {
                    Media.speak(sample, v[4], 160, out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            list.add(map("anchor", map("id", v[0], "name", v[1], "icon", picture("voice-" + v[0], v[1] + " " + v[2], 120, 120),
                    "character", v[2], "url", url, "type", v[3],
                    "price", "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040", "vaild", "1")));
        }
        return list;
    }

    // ------------------------------------------------------------------ text samples (1025, 1026)

    private static final String[][] SAMPLES = {
            {"励志", "每一次跌倒，都是为了更好地站起来。坚持下去，时间会给你答案。"},
            {"励志", "不必羡慕别人的光芒，你也在慢慢发光。"},
            {"情感", "最好的陪伴，是懂得彼此的沉默。"},
            {"美食", "一碗热汤面，治愈了整个冬天的疲惫。"},
            {"旅行", "去看山，去看海，去看这个世界的辽阔。"}};

    List<String> sampleTypes() {
        List<String> types = new ArrayList<>();
        for (String[] s : SAMPLES) {
            if (!types.contains(s[0])) {
                types.add(s[0]);
            }
        }
        return types;
    }

    List<Map<String, Object>> samples() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SAMPLES.length; i++) {
            list.add(map("id", String.valueOf(i + 1), "type", SAMPLES[i][0], "title", SAMPLES[i][1].substring(0, 8), "content", SAMPLES[i][1]));
        }
        return list;
    }

    // ------------------------------------------------------------------ fonts (13009)

    Map<String, Object> fonts() {
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(map("code", "default", "name", "默认字体", "fontName", "", "fontUrl", "",
                "previewUrl", relative(picture("font-default", "默认字体", 240, 60))));
        // Fonts come from this machine's DejaVu folder rather than from the maker's font files.
        // The list holds the default entry plus whichever of the three files are installed here,
        // so on a machine without them only the default entry is listed.
        File dir = new File("/usr/share/fonts/truetype/dejavu");
        String[][] known = {{"DejaVuSans.ttf", "DejaVu Sans"}, {"DejaVuSerif.ttf", "DejaVu Serif"}, {"DejaVuSansMono.ttf", "DejaVu Sans Mono"}};
        for (String[] k : known) {
            File font = new File(dir, k[0]);
            if (font.isFile()) {
                String code = k[0].replace(".ttf", "").toLowerCase();
                String url = file("font:" + code, k[0], "font/ttf", out -> {
                    try {
                        Files.copy(font.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
                records.add(map("code", code, "name", k[1], "fontName", k[1], "fontUrl", relative(url),
                        "previewUrl", relative(picture("font-" + code, k[1], 240, 60))));
            }
        }
        return map("prefixUrl", store.baseUrl(), "record", records);
    }

    private String relative(String url) {
        return url.startsWith(store.baseUrl()) ? url.substring(store.baseUrl().length()) : url;
    }

    // ------------------------------------------------------------------ PPT templates (1069, 1067)

    static final String[][] TEMPLATE_CATEGORIES = {{"商务", "1"}, {"教育", "2"}, {"简约", "3"}, {"科技", "4"}, {"创意", "5"}};
    /** id, category, name, cover scene, accent colour. */
    private static final String[][] TEMPLATES = {
            {"t101", "1", "商务蓝", "城市 楼 商务", "1E5AA8"}, {"t102", "1", "稳重灰", "城市 楼 雪", "4B5563"},
            {"t201", "2", "书香绿", "森林 树", "2F7D4F"}, {"t202", "2", "童趣黄", "阳光 花", "D9A21B"},
            {"t301", "3", "极简白", "雪 冬", "6B7280"}, {"t302", "3", "清新蓝", "海 天空", "2A8BC9"},
            {"t401", "4", "科技紫", "夜 星 科技", "5B3FB8"}, {"t402", "4", "未来黑", "夜 城市", "111827"},
            {"t501", "5", "落日橙", "夕阳 山 海", "E0702A"}, {"t502", "5", "樱花粉", "樱 花 春", "D9648F"}};

    List<Map<String, Object>> templateCategories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : TEMPLATE_CATEGORIES) {
            list.add(map("name", c[0], "code", Integer.parseInt(c[1])));
        }
        return list;
    }

    /** Templates of a category code (0 or absent: all). */
    List<Map<String, Object>> templates(int category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TEMPLATES) {
            if (category <= 0 || String.valueOf(category).equals(t[1])) {
                String cover = picture("template-" + t[0], t[3], 320, 180);
                list.add(map("id", t[0], "cover", cover, "coverLinkAll", cover, "fileName", t[2] + ".pptx", "category", Integer.parseInt(t[1])));
            }
        }
        return list;
    }

    /** The accent colour of a template, taken from its cover's scene. */
    static int templateColor(String templateId) {
        for (String[] t : TEMPLATES) {
            if (t[0].equals(templateId)) {
                return Integer.parseInt(t[4], 16);
            }
        }
        return Media.rgb(37, 99, 235);
    }

    // ------------------------------------------------------------------ models and styles

    List<Map<String, Object>> models() {
        String[][] m = {{"10001", "默认模型", "均衡稳定，适合大多数场景"}, {"10002", "深度思考", "推理更充分，适合复杂主题"},
                {"10003", "创意写作", "表达更活泼，适合营销与故事"}, {"10004", "文心", "中文表达自然"}, {"10005", "智谱", "知识问答更准确"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] x : m) {
            list.add(map("id", x[0], "icon", picture("model-" + x[0], x[1], 96, 96), "code", x[0], "name", x[1], "desc", x[2]));
        }
        return list;
    }

    List<Map<String, Object>> modelPlates() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : models()) {
            list.add(map("code", m.get("code"), "name", m.get("name"), "icon", m.get("icon")));
        }
        return list;
    }

    static final String[][] STYLES = {{"1", "写实", "照片 真实 城市"}, {"2", "动漫", "花 樱 阳光"}, {"3", "水墨", "山 水 雪"},
            {"4", "油画", "夕阳 海"}, {"5", "赛博朋克", "夜 城市 星"}};

    List<Map<String, Object>> paintingStyles() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] s : STYLES) {
            list.add(map("id", Integer.parseInt(s[0]), "styleId", s[0], "styleName", s[1], "icon", picture("style-" + s[0], s[2], 160, 160),
                    "resolution", "720x1280"));
        }
        return list;
    }

    static String styleName(String id) {
        for (String[] s : STYLES) {
            if (s[0].equals(id)) {
                return s[1];
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ example videos (1197)

    private static final String[][] EXAMPLES = {
            {"生活", "一杯热茶", "清晨的阳光洒进窗台。一杯热茶冒着白气。新的一天，从慢慢醒来开始。", "1"},
            {"生活", "雪后的公园", "下了一夜的雪，公园变得安静。孩子们堆起了雪人。笑声在林间回荡。", "3"},
            {"知识", "月亮的故事", "夜空中的月亮，其实并不会发光。它反射的是太阳的光。所以才有了阴晴圆缺。", "2"}};

    List<Map<String, Object>> exampleVideos() {
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (int i = 0; i < EXAMPLES.length; i++) {
            String[] e = EXAMPLES[i];
            String key = "example-" + i;
            // Example videos are rendered on their first download rather than served as
            // prerecorded files, so that request can take long. If ffmpeg or espeak-ng fails, the
            // maker throws and the download answers 500 instead of a video.
            String videoUrl = file("mp4:" + key, e[1] + ".mp4", "video/mp4", out -> makeVideo(e[2], out));
            byCategory.computeIfAbsent(e[0], k -> new ArrayList<>()).add(map("coverURL", picture(key, e[2], 360, 640),
                    "exampleName", e[1], "example_text", e[2], "style_id", e[3], "videoURL", videoUrl));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> c : byCategory.entrySet()) {
            list.add(map("categoryName", c.getKey(), "list", c.getValue()));
        }
        return list;
    }

    /** A narrated video of the text: one painted picture a sentence, espeak-ng speech, ffmpeg. */
    static void makeVideo(String text, File out) {
        try {
            File work = out.getParentFile();
            File wav = new File(work, "speech.wav");
            Media.speak(text, "cmn", 170, wav);
            List<byte[]> frames = new ArrayList<>();
            List<Double> seconds = new ArrayList<>();
            List<String> sents = Composer.sentences(text);
            double total = Math.max(1, wav.length() / 44100.0);
            int chars = Math.max(1, text.length());
            for (String s : sents) {
                frames.add(Media.paint(s, 360, 640).png());
                seconds.add(Math.max(0.5, total * s.length() / chars));
            }
            if (!Media.video(frames, seconds, wav, out, null)) {
                throw new IOException("ffmpeg could not make the video");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ photo templates (1200, 1201)

    List<Map<String, Object>> portraits() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : new String[]{"清新自然", "梦幻少女", "古风遗韵", "新国风", "浪漫光影"}) {
            list.add(map("name", n, "cover", picture("portrait-" + n, n + " 花 阳光", 240, 320)));
        }
        return list;
    }

    List<Map<String, Object>> idPhotos() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : new String[]{"一寸照", "二寸照", "小一寸", "大一寸", "签证照"}) {
            list.add(map("name", n, "cover", picture("idphoto-" + n, n + " 白", 240, 320)));
        }
        return list;
    }

    // ------------------------------------------------------------------ video backgrounds (13007)

    Map<String, Object> backdrops(String ratioType) {
        int[] size = ratioSize(parse(ratioType, 1));
        List<Map<String, Object>> records = new ArrayList<>();
        String[][] scenes = {{"bg01", "海边.png", "海 天空 阳光"}, {"bg02", "森林.png", "森林 树"}, {"bg03", "星空.png", "夜 星 月"},
                {"bg04", "雪山.png", "雪 山"}, {"bg05", "晚霞.png", "夕阳 晚霞 海"}};
        for (String[] s : scenes) {
            String no = s[0] + "_" + ratioType;
            records.add(map("uniqueNo", no, "name", s[1], "url", picture("backdrop-" + no, s[2], size[0], size[1])));
        }
        return map("prefixUrl", store.baseUrl(), "record", records);
    }

    static int parse(Object o, int fallback) {
        if (o == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Picture size the server renders for a ratio id (the app's list: 1 9:16, 2 1:1, 3 3:4, 4 16:9, 5 4:3). */
    static int[] ratioSize(int ratio) {
        switch (ratio) {
            case 2:
                return new int[]{480, 480};
            case 3:
                return new int[]{384, 512};
            case 4:
                return new int[]{640, 360};
            case 5:
                return new int[]{512, 384};
            default:
                return new int[]{360, 640};
        }
    }

    // ------------------------------------------------------------------ settings (1185)

    Map<String, Object> appConfig() {
        List<String> service = new ArrayList<>();
        service.add("在线客服");
        return map("adUrl", "", "splashAdRefreshTime", 30000, "takePictureFreeTime", 3, "recordPrice", 3,
                "couponTime", 3600, "banNum", Store.BAN_AFTER, "recognizerNumbers", 3,
                "extractCopyFileSize", 50L * 1024 * 1024, "extractCopyFileTime", 600_000L,
                "anchorDetailVersion", 1, "anchorDetailUrl", "",
                "pptPreviewUrl", store.baseUrl() + "/aippt/preview?stage=", "helpUrl", store.baseUrl() + "/agreement/help.html",
                "pcLink", store.baseUrl() + "/pc", "proxyReward", "0.2;0.1",
                "customerServiceList", service, "customerServiceEnabled", false,
                "requestChat", false, "markdown", false, "yearEndShown", true, "newYearCoupon", false, "showWechatPay", true);
    }
}
