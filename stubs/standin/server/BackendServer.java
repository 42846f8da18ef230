/*
 * Stand-in for the app maker's backend, run on this machine: a small HTTP server on 127.0.0.1 (a
 * free port) that answers what the app sends. Commands go to Commands, the streamed answers to
 * Streams; uploads (POST /bos/upload, multipart field "file") are stored and served back under
 * /files/, as are the results and catalogue files the server makes; /bgmusic/ serves the music
 * tracks, /agreement/ the agreement pages, /export/ustorage the export check, /aippt/preview the
 * PPT preview page. State lives in memory and in a temporary folder for files (Store).
 *
 * BackendServer.start() binds it; baseUrl() is what the app's setting "xzsq.server" takes;
 * smsCode(phone) gives a test the code last sent to a number, as the user would read it from the
 * text message; stop() ends it.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService threads;
    private final Store store;
    private final Catalog catalog;
    private final Works works;
    private final String baseUrl;

    private BackendServer() throws IOException {
        store = new Store();
        catalog = new Catalog(store);
        works = new Works(store);
        // Binds only the loopback address on a port the system picks, so the server is reachable
        // only from this machine and its address changes on every start, unlike the maker's hosted
        // backend; baseUrl carries that port, and the app must be pointed at it before it sends
        // anything.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store.setBaseUrl(baseUrl);
        Commands commands = new Commands(store, catalog, works);
        Streams streams = new Streams(store);
        server.createContext("/tuiwen/tts/api/", guard(commands::handle));
        server.createContext("/chat/api/", guard(streams::handle));
        server.createContext("/aippt/api/", guard(streams::handle));
        server.createContext("/aippt/preview", guard(this::preview));
        server.createContext("/bos/upload", guard(this::upload));
        server.createContext("/files/", guard(this::file));
        server.createContext("/bgmusic/", guard(this::music));
        server.createContext("/agreement/", guard(this::agreement));
        server.createContext("/export/ustorage", guard(this::exportStatus));
        server.createContext("/", guard(this::other));
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        // Every upload and made file lives in a temporary folder that stop or JVM exit deletes,
        // and the rest of the state is in memory, so nothing a user makes survives a restart,
        // unlike a backend that keeps users' works.
        Runtime.getRuntime().addShutdownHook(new Thread(store::deleteFiles, "standin-backend-cleanup"));
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the system property xzsq.server. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The verification code last texted to the phone number (1162), or null if none is pending. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** How many requests the server is answering at this moment. */
    public int busy() {
        return ((ThreadPoolExecutor) threads).getActiveCount();
    }

    public void stop() {
        server.stop(0);
        works.shutdown();
        threads.shutdownNow();
        store.deleteFiles();
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static HttpHandler guard(Handler h) {
        return exchange -> {
            try {
                h.handle(exchange);
            } catch (Exception e) {
                try {
                    Http.sendText(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
                } catch (IOException | RuntimeException ignored) {
                    exchange.close();
                }
            }
        };
    }

    // ------------------------------------------------------------------ files

    static String contentType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".pptx")) {
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        if (n.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        return "application/octet-stream";
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            Http.sendJson(exchange, Commands.reply(405, "请使用POST上传", ""));
            return;
        }
        byte[] body = Http.readBody(exchange);
        Http.Part file = null;
        for (Http.Part part : Http.multipart(exchange, body)) {
            if ("file".equals(part.name) || (file == null && part.fileName != null)) {
                file = part;
            }
        }
        if (file == null || file.data.length == 0) {
            Http.sendJson(exchange, Commands.reply(400, "未收到文件", ""));
            return;
        }
        String name = file.fileName == null || file.fileName.isEmpty() ? "upload" : file.fileName.replaceAll("[\\\\/]", "_");
        Store.StoredFile f = store.putFile(name, contentType(name), file.data, null);
        f.narration = store.narrationOf(file.data);
        Http.sendJson(exchange, Commands.ok(Commands.map("url", store.url(f), "name", name, "size", file.data.length)));
    }

    private void file(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring("/files/".length());
        int slash = rest.indexOf('/');
        Store.StoredFile f = store.fileById(slash < 0 ? rest : rest.substring(0, slash));
        if (f == null) {
            Http.sendText(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        synchronized (f) {
            if (!f.file.isFile() && f.maker != null) {
                f.maker.accept(f.file);
                store.setNarration(f, f.narration);
            }
        }
        if (!f.file.isFile()) {
            Http.sendText(exchange, 404, "text/plain; charset=utf-8", "not ready");
            return;
        }
        Http.sendFile(exchange, f.file, f.contentType);
    }

    /** /bgmusic/<type>/<name>.wav: the track's melody, the same every time for the same name. */
    private void music(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Http.send(exchange, 200, "audio/wav", catalog.track(Works.trackName(path)));
    }

    /** Images the app names on the maker's hosts (icons, covers) are painted from their path. */
    private void other(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpg|jpeg|webp)$")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            // Any image path that no other context handles is answered with a picture painted from
            // its file name, always a 160×160 PNG even for .jpg or .webp, where the maker's hosts
            // would serve the stored image itself.
            Http.send(exchange, 200, "image/png", Media.paint(name, 160, 160).png());
            return;
        }
        if ("/pc".equals(path)) {
            Http.sendText(exchange, 200, "text/html; charset=utf-8", page("电脑版",
                    List.of("在电脑浏览器打开本页地址即可使用电脑版，登录同一账号后作品与记录同步。")));
            return;
        }
        Http.sendText(exchange, 404, "text/plain; charset=utf-8", "not found");
    }

    // ------------------------------------------------------------------ pages

    private static String page(String title, List<String> paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>").append(Media.xml(title)).append("</title></head><body><h1>")
                .append(Media.xml(title)).append("</h1>");
        for (String p : paragraphs) {
            sb.append(p.startsWith("<") ? p : "<p>" + Media.xml(p) + "</p>");
        }
        return sb.append("</body></html>").toString();
    }

    private void agreement(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/agreement/".length());
        Map<String, List<String>> pages = new LinkedHashMap<>();
        pages.put("user.html", List.of("用户服务协议", "欢迎使用本应用。您注册、登录和使用本应用的服务，即表示同意本协议。",
                "一、账号：您可使用手机号验证码登录，应妥善保管账号。", "二、内容：您提交的文字、图片等内容须合法合规，含违规内容的请求将被拒绝。",
                "三、服务：AI生成的内容仅供参考，您应自行判断后使用。", "四、付费：会员与加油包按页面所示价格购买，支付成功后生效。"));
        pages.put("privacy.html", List.of("隐私政策", "我们仅收集提供服务所必需的信息：手机号（登录）、设备标识（安全与统计）、您主动提交的内容（生成结果）。",
                "您上传的文件仅用于完成您请求的处理，您可以随时删除作品。", "未经您同意，我们不会向第三方提供您的个人信息，法律法规另有规定的除外。"));
        pages.put("vip.html", List.of("会员服务协议", "会员权益以购买页面展示为准，会员期内可使用相应的AI写作、PPT与视频功能。",
                "自动续费可在“订阅管理”中随时取消，取消后当期权益不受影响。"));
        pages.put("help.html", List.of("帮助中心", "1. 登录：在“我的”页面使用手机号获取验证码登录。", "2. 次数：新用户赠送免费体验次数，用完后可开通会员。",
                "3. 作品：生成的视频和PPT可在“我的作品”中查看、下载。"));
        List<String> text = pages.get(name);
        if (text == null) {
            Http.sendText(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        Http.sendText(exchange, 200, "text/html; charset=utf-8", page(text.get(0), text.subList(1, text.size())));
    }

    /** Export to "U storage" (the PC download area): code 1 once the upload (its address or file name) is held here. */
    private void exportStatus(HttpExchange exchange) throws IOException {
        Map<String, String> q = Http.query(exchange);
        Store.StoredFile f = store.fileByUrl(q.get("url"));
        if (f == null) {
            f = store.fileByName(q.get("url"));
        }
        boolean held = f != null && f.file.isFile();
        Http.sendJson(exchange, Commands.map("code", held ? 1 : 0, "message", held ? "" : "文件不存在", "mp3", q.getOrDefault("mp3", "")));
    }

    /** The slides of an outline or PPT work, as a page the preview screen can show. */
    private void preview(HttpExchange exchange) throws IOException {
        Map<String, String> q = Http.query(exchange);
        Store.Node root = null;
        String title = q.getOrDefault("mainIdea", "");
        synchronized (store) {
            String outlineId = q.getOrDefault("outlineId", q.getOrDefault("OutlineId", ""));
            for (Store.PptWork w : store.pptWorks.values()) {
                if (w.id.equals(q.get("id")) || w.taskId.equals(q.get("taskId"))) {
                    outlineId = w.outlineId;
                    title = w.pptName;
                }
            }
            Store.Outline o = store.outlines.get(outlineId);
            if (o != null) {
                root = o.root;
            }
        }
        if (root == null) {
            Http.sendText(exchange, 404, "text/html; charset=utf-8", page("预览", List.of("未找到对应的PPT大纲")));
            return;
        }
        List<String> html = new ArrayList<>();
        for (Media.Slide s : Works.slides(root, false)) {
            StringBuilder sb = new StringBuilder("<section><h2>").append(Media.xml(s.title)).append("</h2><ul>");
            for (String line : s.lines) {
                sb.append("<li>").append(Media.xml(line.trim())).append("</li>");
            }
            html.add(sb.append("</ul></section>").toString());
        }
        Http.sendText(exchange, 200, "text/html; charset=utf-8", page(title.isEmpty() ? root.title : title, html));
    }
}
