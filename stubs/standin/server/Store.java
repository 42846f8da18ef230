/*
 * Stand-in for the app maker's backend: the state it keeps. Accounts with their sessions, trial
 * allowances (granted once when the account is made, then only spent), violations, coupons, usage
 * and duration records; the SMS codes it has sent; video tasks, PPT works and outlines; orders
 * (never paid), subscriptions, feedback; and the files it stores (uploads and the results it makes)
 * in a temporary folder, each reachable under /files/<id>/<name>.
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

final class Store {

    /** What a new account is given once: writing/tool uses, pictures, video seconds. */
    static final int NEW_USER_USES = 10;
    static final int NEW_USER_IMAGES = 10;
    static final int NEW_USER_VIDEO_SECONDS = 120;
    /** Flagged submissions after which an account counts as banned (also sent as config banNum). */
    static final int BAN_AFTER = 5;

    static final class User {
        String userid;
        String sid = "";
        String name;
        String phone = "";
        String photo = "";
        String loginSource;
        long createdAt;
        int remainCount;
        int remainImages;
        int remainVideoSeconds;
        int violations;
        final List<Coupon> coupons = new ArrayList<>();
        final List<Map<String, Object>> consumption = new ArrayList<>();
        final List<Map<String, Object>> durations = new ArrayList<>();
        final Map<Integer, Integer> actions = new LinkedHashMap<>();
    }

    static final class Coupon {
        String price;
        String desc;
        long start;
        long end;
    }

    static final class Shot {
        String screenWords;
        String screenPrompt;
        String roleDesc;
        String roleDesclist;
        String picUrl;
    }

    static final class VideoTask {
        String id;
        String userid;
        String taskName;
        int status; // 3 queued, 2 making, 1 done, 0 failed
        String coverUrl = "";
        String result = "";
        String createTime;
        String message = "";
        int width;
        int height;
        int ratio;
        boolean enableSrt;
        String fontParam = "";
        String voicePath = "";
        String workPath = "";
        String anchor = "";
        String style = "";
        boolean downloaded;
        boolean deleted;
        int seconds;
        List<Shot> shots = new ArrayList<>();
    }

    static final class Node {
        String title;
        String text;
        int level;
        List<Node> children = new ArrayList<>();

        Node(String title, int level) {
            this.title = title;
            this.text = title;
            this.level = level;
        }
    }

    static final class Outline {
        String id;
        String userid;
        Node root;
        String language;
    }

    static final class PptWork {
        String id;
        String userid;
        String pptName;
        String outlineId;
        String taskId;
        String traceId;
        String templateId = "";
        String remarkStage; // 0 PPT, 1 speech being written, 2 speech done, 3 failed
        int status;         // stage 0: 0 making, 1 done, 2 failed
        String pptSrc;      // "1": a file to download
        String fileUrl = "";
        String reason = "";
        long createdAt;
        boolean deleted;
    }

    static final class Order {
        String outTradeNo;
        String userid;
        String productId;
        String fee;
        String originPrice;
        String type;
        String status = "WAIT_BUYER_PAY";
        long time;
    }

    static final class StoredFile {
        String id;
        String name;
        String contentType;
        File file;
        /** Words spoken in the file, for media this server made. */
        String narration;
        /** Makes the file on first download, for catalogue media. */
        Consumer<File> maker;
    }

    final File dir;
    private String baseUrl = "";
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong counter = new AtomicLong(1000);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Numbers whose account was cancelled: a new account for them gets no new-user allowances. */
    final Set<String> cancelledPhones = new HashSet<>();
    final Set<String> accessTokens = new HashSet<>();
    final Map<String, VideoTask> videoTasks = new LinkedHashMap<>();
    final Map<String, PptWork> pptWorks = new LinkedHashMap<>();
    final Map<String, Outline> outlines = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** SHA-256 of a made file's bytes to its narration, so a re-uploaded copy is recognised. */
    final Map<String, String> narrationByHash = new LinkedHashMap<>();

    Store() throws IOException {
        dir = Files.createTempDirectory("standin-backend").toFile();
    }

    /** Removes the folder of stored files (on stop and when the JVM exits). */
    void deleteFiles() {
        try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException | RuntimeException ignored) {
            // already gone
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    String baseUrl() {
        return baseUrl;
    }

    String nextId() {
        return String.valueOf(counter.incrementAndGet());
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String smsCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ------------------------------------------------------------------ accounts

    synchronized User userById(String userid) {
        return userid == null ? null : users.get(userid);
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Makes an account with the one-time new-user allowances and its records. */
    synchronized User createUser(String phone, String source) {
        User u = new User();
        u.userid = nextId();
        u.phone = phone == null ? "" : phone;
        u.name = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.userid;
        u.loginSource = source;
        u.createdAt = System.currentTimeMillis();
        if (cancelledPhones.contains(u.phone)) {
            users.put(u.userid, u);
            return u;
        }
        u.remainCount = NEW_USER_USES;
        u.remainImages = NEW_USER_IMAGES;
        u.remainVideoSeconds = NEW_USER_VIDEO_SECONDS;
        Coupon c = new Coupon();
        c.price = "5";
        c.desc = "新用户专享券";
        c.start = u.createdAt / 1000;
        c.end = c.start + 7 * 24 * 3600;
        u.coupons.add(c);
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("time", time(u.createdAt));
        grant.put("from_desc", "新用户赠送");
        grant.put("video_duration", String.valueOf(NEW_USER_VIDEO_SECONDS));
        grant.put("type", "1");
        u.durations.add(grant);
        users.put(u.userid, u);
        return u;
    }

    /** Spends one writing/tool use and records it; false when none is left. */
    synchronized boolean spendUse(User u, String cmd, String toolName) {
        if (u.remainCount <= 0) {
            return false;
        }
        u.remainCount--;
        record(u, cmd, toolName, "-1次");
        return true;
    }

    synchronized boolean spendImages(User u, int count, String cmd, String toolName) {
        if (u.remainImages < count) {
            return false;
        }
        u.remainImages -= count;
        record(u, cmd, toolName, "-" + count + "张");
        return true;
    }

    synchronized boolean spendVideoSeconds(User u, int seconds, String title) {
        if (u.remainVideoSeconds < seconds) {
            return false;
        }
        u.remainVideoSeconds -= seconds;
        Map<String, Object> use = new LinkedHashMap<>();
        use.put("time", now());
        use.put("from_desc", title);
        use.put("video_duration", String.valueOf(seconds));
        use.put("type", "2");
        u.durations.add(use);
        return true;
    }

    private void record(User u, String cmd, String toolName, String cash) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sourceid", cmd);
        row.put("name", toolName);
        row.put("cash", cash);
        row.put("time", now());
        u.consumption.add(0, row);
    }

    // ------------------------------------------------------------------ files

    /** Stores bytes as a file and gives its address on this server. */
    synchronized StoredFile putFile(String name, String contentType, byte[] bytes, String narration) throws IOException {
        StoredFile f = newFile(name, contentType);
        Files.write(f.file.toPath(), bytes);
        f.narration = narration;
        if (narration != null) {
            narrationByHash.put(sha256(bytes), narration);
        }
        return f;
    }

    /** A file whose content is written later (by a task) or on first download (maker). */
    synchronized StoredFile newFile(String name, String contentType) {
        StoredFile f = new StoredFile();
        f.id = nextId();
        f.name = name;
        f.contentType = contentType;
        File folder = new File(dir, f.id);
        folder.mkdirs();
        f.file = new File(folder, "data");
        files.put(f.id, f);
        return f;
    }

    synchronized void setNarration(StoredFile f, String narration) throws IOException {
        f.narration = narration;
        if (narration != null && f.file.isFile()) {
            narrationByHash.put(sha256(Files.readAllBytes(f.file.toPath())), narration);
        }
    }

    String url(StoredFile f) {
        return baseUrl + "/files/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** The stored file an address of this server points at, or null. */
    synchronized StoredFile fileByUrl(String url) {
        if (url == null) {
            return null;
        }
        int at = url.indexOf("/files/");
        if (at < 0) {
            return null;
        }
        String rest = url.substring(at + 7);
        int slash = rest.indexOf('/');
        String id = slash < 0 ? rest : rest.substring(0, slash);
        return files.get(id);
    }

    /** The newest stored file of that name, or null. */
    synchronized StoredFile fileByName(String name) {
        StoredFile found = null;
        for (StoredFile f : files.values()) {
            if (f.name.equals(name)) {
                found = f;
            }
        }
        return found;
    }

    synchronized StoredFile fileById(String id) {
        return files.get(id);
    }

    synchronized String narrationOf(byte[] bytes) {
        return narrationByHash.get(sha256(bytes));
    }

    static String sha256(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
