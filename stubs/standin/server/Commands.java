/*
 * Stand-in for the app maker's backend: the numbered commands on /tuiwen/tts/api/c=<n>&... . The
 * body is {"cmd": Base64 of n, "param": object, text or null, "base": caller identity}; base.userid
 * names the account and base.sid its session. Every reply carries code, message and data (what
 * ApiRequest requires), with the extra top-level fields some callers read beside them. Error
 * replies use the codes the callers handle: 401 "用户id不存在" (login), 406 (session ended), 400
 * with data.illegalTexts for flagged content, "剩余图片张数不足", 407/408 for picture and video
 * quotas, 400 "次数已用完" when the trial is spent. Numbers 1061, 1062 and 1067 (generate a PPT,
 * read a PPT work, list templates) are this stand-in's own, for screens the code does not number.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each numbered command: handle takes the number from the path, parses the JSON body,
 * refuses a non-empty cmd that is not that number in Base64, and reads base.userid, base.sid and
 * param (an object, or text holding one); dispatch then picks the handler, and any exception it
 * throws becomes a 500 reply. Handlers share the Store and lock on it around its collections and
 * account fields; most first call needUser, which fills r.user. Where content is checked with
 * Composer.flagged, the check comes before any use, picture or second is spent. Video, PPT and
 * speech work is recorded in the Store, then handed to the queues of Works.
 */
final class Commands {

    static final String ILLEGAL = "请求内容不合法，请修改后重试!";
    static final String NO_USER = "用户id不存在";
    static final String USES_SPENT = "次数已用完";

    private static final Pattern CMD = Pattern.compile("c=(\\d+)");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s，。！？\"'<>]+");

    private final Store store;
    private final Catalog catalog;
    private final Works works;
    private final Map<String, String> parsedLinks = new LinkedHashMap<>();

    Commands(Store store, Catalog catalog, Works works) {
        this.store = store;
        this.catalog = catalog;
        this.works = works;
    }

    /** One command request as the handlers see it. */
    static final class Req {
        String c;
        JsonObject base = new JsonObject();
        JsonElement rawParam;
        JsonObject p = new JsonObject();
        String userid = "";
        String sid = "";
        Store.User user;
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body = Http.readBody(exchange);
        Matcher m = CMD.matcher(exchange.getRequestURI().getPath());
        if (!m.find()) {
            Http.sendJson(exchange, reply(404, "未知接口", ""));
            return;
        }
        Req r = new Req();
        r.c = m.group(1);
        JsonObject json;
        try {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            Http.sendJson(exchange, reply(400, "请求格式错误", ""));
            return;
        }
        String cmd = str(json, "cmd");
        if (!cmd.isEmpty() && !cmd.equals(Base64.getEncoder().encodeToString(r.c.getBytes(StandardCharsets.UTF_8)))) {
            Http.sendJson(exchange, reply(400, "命令校验失败", ""));
            return;
        }
        if (json.has("base") && json.get("base").isJsonObject()) {
            r.base = json.getAsJsonObject("base");
        }
        r.userid = str(r.base, "userid");
        r.sid = str(r.base, "sid");
        r.rawParam = json.get("param");
        if (r.rawParam != null && r.rawParam.isJsonObject()) {
            r.p = r.rawParam.getAsJsonObject();
        } else if (r.rawParam != null && r.rawParam.isJsonPrimitive()) {
            try {
                JsonElement inner = JsonParser.parseString(r.rawParam.getAsString());
                if (inner.isJsonObject()) {
                    r.p = inner.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // plain text parameter
            }
        }
        Object answer;
        try {
            answer = dispatch(r);
        } catch (Exception e) {
            answer = reply(500, "服务器错误：" + e, "");
        }
        Http.sendJson(exchange, answer);
    }

    private Object dispatch(Req r) throws IOException {
        switch (r.c) {
            case "1007":
            case "1008":
                return rewrite(r);
            case "1009":
                return write(r);
            case "1011":
                return checkWords(r);
            case "1015":
                return analyse(r);
            case "1017":
                return syncUser(r);
            case "1018":
                return token();
            case "1021":
                return draw(r);
            case "1022":
                return describeImage(r);
            case "1023":
                return freeDraws(r);
            case "1025":
                return withTop(ok(new LinkedHashMap<>()), "status", "0", "items", catalog.samples());
            case "1026":
                return withTop(ok(new LinkedHashMap<>()), "status", "0", "items", catalog.sampleTypes());
            case "1027":
                return ok(catalog.music());
            case "1030":
                return transcribe(r);
            case "1031":
                return videoList(r);
            case "1034":
                return storyboard(r);
            case "1037":
                return renameVideo(r);
            case "1038":
                return flagVideo(r, t -> t.deleted = true);
            case "1046":
                return pptList(r);
            case "1048":
                return r.p.has("synthRequest") || r.p.has("contentList") ? createVideo(r, 1) : updatePpt(r);
            case "1052":
                return outlineTree(r);
            case "1060":
                return saveOutline(r);
            case "1061":
                return generatePpt(r);
            case "1062":
                return pptWork(r);
            case "1067":
                return templates(r);
            case "1069":
                return ok(map("record", catalog.templateCategories()));
            case "1073":
                return videoEditData(r);
            case "1074":
                return resubmitVideo(r);
            case "1075":
                return createVideo(r, Catalog.parse(str(r.p, "type"), 2));
            case "1080":
                return redrawFrame(r);
            case "1090":
                return speechCopy(r);
            case "1092":
                return r.p.has("accessToken") ? reply(400, "一键登录暂不可用，请使用手机号验证码登录", "") : speechRunning(r);
            case "1094":
                return flagVideo(r, t -> t.downloaded = true);
            case "1125":
                return ok(catalog.plans());
            case "1126":
                return coupons(r);
            case "1127":
                return createOrder(r);
            case "1128":
                return orderStatus(r);
            case "1161":
                return login(r);
            case "1162":
                return sendCode(r);
            case "1163":
                return bindPhone(r);
            case "1164":
                return banStatus(r);
            case "1165":
                return feedback(r);
            case "1166":
                return logout(r);
            case "1167":
                return action(r);
            case "1168":
                return bills(r);
            case "1169":
                return cancelAccount(r);
            case "1172":
                return quota(r);
            case "1174":
                return durationRecords(r);
            case "1185":
                return settings(r);
            case "1186":
                return serviceQrCode(r);
            case "1190":
                return parseLink(r);
            case "1195":
                return withTop(ok(new LinkedHashMap<>()), "items", catalog.voiceTypes());
            case "1196":
                return withTop(ok(new LinkedHashMap<>()), "anchors", catalog.voices());
            case "1197":
                return ok(catalog.exampleVideos());
            case "1200":
                return ok(catalog.portraits());
            case "1201":
                return ok(catalog.idPhotos());
            case "1210":
                return subscriptions(r);
            case "1211":
                return reply(400, "未找到该签约记录", "");
            case "1240":
                return withTop(ok(new LinkedHashMap<>()), "items", catalog.models());
            case "13005":
                return previewPicture(r);
            case "13007":
                return reply(0, "", catalog.backdrops(str(r.p, "type")));
            case "13009":
                return ok(catalog.fonts());
            default:
                return reply(400, "未知命令" + r.c, "");
        }
    }

    // ------------------------------------------------------------------ reply shapes

    static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message == null ? "" : message);
        m.put("data", data == null ? "" : data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return reply(200, "", data);
    }

    static Map<String, Object> withTop(Map<String, Object> reply, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            reply.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return reply;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Refusal of flagged content: the texts in data.illegalTexts (ChatInfo), the message callers compare. */
    Map<String, Object> refuse(Req r, int code, List<String> words) {
        if (r.user != null) {
            synchronized (store) {
                r.user.violations++;
            }
        }
        return reply(code, ILLEGAL, map("illegalTexts", words));
    }

    static String illegalJson(List<String> words) {
        return Http.GSON.toJson(map("illegalTexts", words, "result", "内容包含敏感词“" + String.join("、", words) + "”，请修改后重试"));
    }

    /** Finds the caller's account; null when it is there and its session is current, else the reply to send. */
    private Map<String, Object> needUser(Req r, int code) {
        r.user = store.userById(r.userid);
        if (r.user == null) {
            return reply(code, NO_USER, "");
        }
        if (!r.sid.isEmpty() && !r.sid.equals(r.user.sid)) {
            return reply(406, "登录已过期，请重新登录", "");
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            list.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return list;
    }

    static Map<String, String> stringMap(JsonObject o, String key) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : obj(o, key).entrySet()) {
            m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return m;
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * Content that names an uploaded document ("<file>name</file><url>address</url>", as the
     * document-to-PPT screen sends it) stands for the document's text; other content is itself.
     */
    static String documentOr(Store store, String content) throws IOException {
        Matcher url = Pattern.compile("<url>(.*?)</url>").matcher(content == null ? "" : content);
        if (!url.find()) {
            return content;
        }
        Store.StoredFile f = store.fileByUrl(url.group(1));
        if (f == null || !f.file.isFile()) {
            return content.replaceAll("<[^>]*>", " ").trim();
        }
        String text = Media.documentText(f.file, f.name);
        return text.isEmpty() ? f.name.replaceAll("\\.[A-Za-z0-9]+$", "") : text;
    }

    // ------------------------------------------------------------------ accounts

    private Map<String, Object> userObject(Store.User u) {
        return map("userid", u.userid, "sid", u.sid, "token", u.sid, "name", u.name, "photo", u.photo,
                "telephone", u.phone, "usertype", "0", "vipstatus", "0", "vipendtime", "",
                "remaincount", u.remainCount, "purchased", new ArrayList<>(),
                "banmessage", u.violations >= Store.BAN_AFTER ? "账号多次提交违规内容，已被限制使用" : "");
    }

    private Object sendCode(Req r) {
        String phone = str(r.p, "telephone");
        if (!phone.matches("1\\d{10}")) {
            return reply(400, "手机号格式不正确", "");
        }
        String code = store.smsCode();
        synchronized (store) {
            store.smsCodes.put(phone, code);
        }
        return ok(code);
    }

    /**
     * Phone-code login (authtype SMS): accepted once a code was sent to the number (the app has
     * compared the typed code with it); the code is then used up. The account is made on first
     * login with the new-user allowances; each login opens a new session. Other sign-in types are
     * not offered by this stand-in.
     */
    private Object login(Req r) {
        String type = str(r.p, "authtype");
        if (!"SMS".equals(type)) {
            return reply(400, "暂不支持该登录方式，请使用手机号登录", "");
        }
        String phone = str(r.p, "telephone");
        if (phone.isEmpty()) {
            phone = str(r.p, "authname");
        }
        synchronized (store) {
            if (store.smsCodes.remove(phone) == null) {
                return reply(400, "验证码已失效，请重新获取", "");
            }
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                u = store.createUser(phone, type);
            }
            u.sid = store.randomHex(16);
            return ok(userObject(u));
        }
    }

    private Object syncUser(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        return refused != null ? refused : ok(userObject(r.user));
    }

    private Object bindPhone(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String phone = str(r.p, "telephone");
        if (!phone.matches("1\\d{10}")) {
            return reply(400, "手机号格式不正确", "");
        }
        synchronized (store) {
            Store.User other = store.userByPhone(phone);
            if (other != null && other != r.user) {
                return reply(400, "该手机号已绑定其他账号", "");
            }
            r.user.phone = phone;
        }
        return ok(map("telephone", phone));
    }

    private Object logout(Req r) {
        Store.User u = store.userById(r.userid);
        if (u != null) {
            synchronized (store) {
                u.sid = "";
            }
        }
        return ok(new LinkedHashMap<>());
    }

    /**
     * Cancels the caller's account (UnregisterActivity): it, its session and its works are gone. The number is
     * remembered, so an account made for it later starts without the new-user allowances.
     */
    private Object cancelAccount(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        synchronized (store) {
            store.users.remove(r.user.userid);
            store.cancelledPhones.add(r.user.phone);
            for (Store.VideoTask t : store.videoTasks.values()) {
                t.deleted |= t.userid.equals(r.user.userid);
            }
            for (Store.PptWork w : store.pptWorks.values()) {
                w.deleted |= w.userid.equals(r.user.userid);
            }
        }
        return ok(new LinkedHashMap<>());
    }

    private Object banStatus(Req r) {
        Store.User u = store.userById(r.userid);
        String status = u != null && u.violations >= Store.BAN_AFTER ? "0" : "1";
        return withTop(ok(new LinkedHashMap<>()), "users", List.of(map("userid", r.userid, "status", status)));
    }

    private Object feedback(Req r) {
        Map<String, Object> row = map("userid", r.userid, "type", str(r.p, "type"), "title", str(r.p, "title"),
                "content", str(r.p, "content"), "contact", str(r.p, "contact"), "images", str(r.p, "images"), "time", Store.now());
        synchronized (store) {
            store.feedback.add(row);
        }
        return ok(map("id", store.feedback.size()));
    }

    private Object action(Req r) {
        Store.User u = store.userById(r.userid);
        if (u != null) {
            synchronized (store) {
                u.actions.merge(Catalog.parse(str(r.p, "type"), 0), 1, Integer::sum);
            }
        }
        return ok(new LinkedHashMap<>());
    }

    private Object quota(Req r) {
        Store.User u = store.userById(r.userid);
        String images = u == null ? "0" : String.valueOf(u.remainImages);
        String video = u == null ? "0" : String.valueOf(u.remainVideoSeconds);
        return ok(map("remain_aiimg_num", images, "remain_video_duration", video, "remain_today_aiimg_num", images,
                "month_video_duration", "0", "remain_oil_aiimg_num", "0", "remain_oil_duration", "0",
                "remain_today_video_duration", video));
    }

    private Object durationRecords(Req r) {
        Store.User u = store.userById(r.userid);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (u != null) {
            String type = str(r.p, "consume_type");
            synchronized (store) {
                for (int i = u.durations.size() - 1; i >= 0; i--) {
                    if (type.equals(u.durations.get(i).get("type"))) {
                        rows.add(u.durations.get(i));
                    }
                }
            }
        }
        int size = Math.max(1, Catalog.parse(str(r.p, "pageSize"), 10));
        return ok(map("list", page(rows, Catalog.parse(str(r.p, "page"), 1), size)));
    }

    /** Type "1": the account's uses; no type: the users it invited (none); other types: payments (none, nothing is ever paid). */
    private Object bills(Req r) {
        Store.User u = store.userById(r.userid);
        List<Map<String, Object>> history = new ArrayList<>();
        if (u != null && "1".equals(str(r.p, "type"))) {
            synchronized (store) {
                history.addAll(u.consumption);
            }
        }
        return withTop(ok(new LinkedHashMap<>()), "history", history);
    }

    private Object coupons(Req r) {
        Store.User u = store.userById(r.userid);
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        if (u != null) {
            synchronized (store) {
                for (Store.Coupon c : u.coupons) {
                    if (c.end > now) {
                        list.add(map("price", c.price, "desc", c.desc, "start_time", String.valueOf(c.start),
                                "end_time", String.valueOf(c.end), "endtime", Store.time(c.end * 1000)));
                    }
                }
            }
        }
        return withTop(ok(new LinkedHashMap<>()), "coupo", list);
    }

    /** An order for a listed plan; it stays unpaid, since no payment reaches this stand-in. */
    private Object createOrder(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String product = str(r.p, "productName");
        boolean known = false;
        for (Map<String, Object> plan : catalog.plans()) {
            known |= product.equals(plan.get("productId"));
        }
        if (!known) {
            return reply(400, "商品不存在", "");
        }
        Store.Order o = new Store.Order();
        o.outTradeNo = "SO" + System.currentTimeMillis() + store.randomHex(3);
        o.userid = r.user.userid;
        o.productId = product;
        o.fee = str(r.p, "fee");
        o.originPrice = str(r.p, "originPrice");
        o.type = str(r.p, "type");
        o.time = System.currentTimeMillis();
        synchronized (store) {
            store.orders.put(o.outTradeNo, o);
        }
        return withTop(ok(map("out_trade_no", o.outTradeNo)), "out_trade_no", o.outTradeNo);
    }

    private Object orderStatus(Req r) {
        Store.Order o;
        synchronized (store) {
            o = store.orders.get(str(r.p, "out_trade_no"));
        }
        Map<String, Object> result = o == null ? map("orderStatus", "TRADE_NOT_EXIST")
                : map("orderStatus", o.status, "out_trade_no", o.outTradeNo, "totalFee", o.fee);
        return withTop(ok(new LinkedHashMap<>()), "result", result);
    }

    private Object subscriptions(Req r) {
        return ok(new ArrayList<>());
    }

    private Object settings(Req r) {
        String content = str(r.p, "content");
        switch (content) {
            case "appConfig":
                return ok(Http.GSON.toJson(catalog.appConfig()));
            case "appVersion":
                return ok(Http.GSON.toJson(release(r)));
            case "modelPlate":
                return ok(catalog.modelPlates());
            case "mixWenImgStyle":
                return ok(catalog.paintingStyles());
            default:
                return reply(400, "未知配置" + content, "");
        }
    }

    /**
     * The app's published release, from the system properties standin.release.versionCode,
     * .versionName, .minVersionCode, .note and .file (the release's package, which this server
     * hands out under /files/). Unset, they are the asking app's own version, 0, "" and no download.
     */
    private Map<String, Object> release(Req r) {
        String file = System.getProperty("standin.release.file", "");
        String url = file.isEmpty() ? "" : catalog.file("release:" + file, new File(file).getName(),
                "application/vnd.android.package-archive", out -> {
                    try {
                        Files.copy(new File(file).toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
        return map("versionCode", Catalog.parse(System.getProperty("standin.release.versionCode", str(r.p, "versionCode")), 0),
                "versionName", System.getProperty("standin.release.versionName", str(r.base, "version")),
                "minVersionCode", Catalog.parse(System.getProperty("standin.release.minVersionCode"), 0),
                "downloadUrl", url, "note", System.getProperty("standin.release.note", ""));
    }

    private Object serviceQrCode(Req r) {
        String tag = str(r.p, "remarkState");
        String url = catalog.picture("qr-" + Store.sha256(tag.getBytes(StandardCharsets.UTF_8)).substring(0, 12), tag, 300, 300);
        return ok(map("qr_code", url, "expire_time", 7200));
    }

    // ------------------------------------------------------------------ writing

    /** Spends one use of a non-member (every account here), or gives the refusal to send. */
    private Map<String, Object> spendUse(Req r, String tool) {
        return store.spendUse(r.user, r.c, tool) ? null : reply(400, USES_SPENT, "");
    }

    private Object rewrite(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String content = str(r.p, "content");
        if (content.trim().isEmpty()) {
            return reply(400, "请输入需要改写的内容", "");
        }
        Map<String, String> options = stringMap(r.p, "conditionsMap");
        List<String> words = Composer.flagged(content);
        words.addAll(Composer.flagged(options.values().toArray(new String[0])));
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        if ((refused = spendUse(r, "1008".equals(r.c) ? "高级伪原创" : "AI伪原创")) != null) {
            return refused;
        }
        String text = Composer.rewrite(content, Catalog.parse(str(r.p, "intensity"), 3), str(r.p, "changeType"), options);
        return ok(map("results", withBreaks(text)));
    }

    /** The text as results: one entry a paragraph, each after the first starting with a blank line. */
    private static List<String> withBreaks(String text) {
        List<String> paragraphs = new ArrayList<>();
        for (String p : text.split("\\n\\s*\\n")) {
            if (!p.trim().isEmpty()) {
                paragraphs.add(p.trim());
            }
        }
        if (paragraphs.isEmpty()) {
            paragraphs.add(text);
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < paragraphs.size(); i++) {
            out.add(i == 0 ? paragraphs.get(i) : "\n\n" + paragraphs.get(i));
        }
        return out;
    }

    private Object write(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        List<String> conditions = strings(r.p, "conditions");
        Map<String, String> map = stringMap(r.p, "conditionsMap");
        String content = str(r.p, "content");
        List<String> words = Composer.flagged(content, String.join(" ", conditions), String.join(" ", map.values()));
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        if (content.trim().isEmpty() && conditions.isEmpty() && map.isEmpty()) {
            return reply(400, "请输入内容", "");
        }
        if ((refused = spendUse(r, "AI写作")) != null) {
            return refused;
        }
        String text = Composer.write(str(r.p, "promptId"), content, conditions, map);
        return ok(map("results", withBreaks(text)));
    }

    /** Flagged: code 200 with the IllegalBean JSON as message (both readers take that) and data.illegalTexts. */
    private Object checkWords(Req r) {
        String content = str(r.p, "content");
        List<String> words = Composer.flagged(content);
        if (words.isEmpty()) {
            return ok(new LinkedHashMap<>());
        }
        Store.User u = store.userById(r.userid);
        if (u != null) {
            synchronized (store) {
                u.violations++;
            }
        }
        return reply(200, illegalJson(words), map("illegalTexts", words));
    }

    private Object token() {
        String token = store.randomHex(16);
        synchronized (store) {
            store.accessTokens.add(token);
        }
        return ok(token);
    }

    /** Keywords, summary or text recognition, with a token from 1018; results go at the top level. */
    private Object analyse(Req r) throws IOException {
        String type = str(r.p, "type");
        boolean valid;
        synchronized (store) {
            valid = store.accessTokens.contains(str(r.p, "access_token"));
        }
        if (!valid) {
            return reply(400, "access_token无效", new LinkedHashMap<>());
        }
        if ("ocr".equals(type)) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(str(r.p, "image"));
            } catch (IllegalArgumentException e) {
                return reply(400, "图片格式错误", new LinkedHashMap<>());
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (String line : recognize(image)) {
                lines.add(map("words", line));
            }
            return withTop(ok(new LinkedHashMap<>()), "words_result", lines, "words_result_num", lines.size());
        }
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String text = str(r.p, "text");
        List<String> words = Composer.flagged(text);
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        if ((refused = spendUse(r, "keywords".equals(type) ? "关键词提取" : "摘要")) != null) {
            return refused;
        }
        if ("keywords".equals(type)) {
            List<Map<String, Object>> results = new ArrayList<>();
            for (String k : Composer.keywords(text, 10)) {
                results.add(map("word", k));
            }
            return withTop(ok(new LinkedHashMap<>()), "results", results);
        }
        return withTop(ok(new LinkedHashMap<>()), "summary", Composer.summary(text, Math.max(60, text.length() / 3)));
    }

    /** Lines of text in a picture by Debian's tesseract (Chinese and English), when it is installed. */
    private List<String> recognize(byte[] image) throws IOException {
        List<String> lines = new ArrayList<>();
        if (!Media.hasTool("tesseract")) {
            return lines;
        }
        File work = Files.createTempDirectory(store.dir.toPath(), "ocr").toFile();
        Files.write(new File(work, "image").toPath(), image);
        if (Media.run(List.of("tesseract", "image", "out", "-l", "chi_sim+eng"), work, 60)
                || Media.run(List.of("tesseract", "image", "out"), work, 60)) {
            File out = new File(work, "out.txt");
            if (out.isFile()) {
                for (String line : Files.readAllLines(out.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            }
        }
        return lines;
    }

    // ------------------------------------------------------------------ pictures

    /** Text to picture: the scene painted from the prompt (and style) at the asked size. */
    private Object draw(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 406);
        if (refused != null) {
            return refused;
        }
        String prompt = str(r.p, "prompt");
        List<String> words = Composer.flagged(prompt);
        if (!words.isEmpty()) {
            synchronized (store) {
                r.user.violations++;
            }
            return reply(400, illegalJson(words), map("illegalTexts", words));
        }
        if (!store.spendImages(r.user, 1, r.c, "AI绘画")) {
            return reply(400, "剩余图片张数不足", "");
        }
        int[] size = size(str(r.p, "resolution"), 768, 768);
        String style = Catalog.styleName(str(r.p, "styles"));
        byte[] png = Media.paint(prompt + " " + style, size[0], size[1]).png();
        Store.StoredFile f = store.putFile("AI绘画_" + store.nextId() + ".png", "image/png", png, null);
        return ok(map("results", store.url(f)));
    }

    static int[] size(String resolution, int w, int h) {
        Matcher m = Pattern.compile("(\\d+)\\s*[:xX*]\\s*(\\d+)").matcher(resolution == null ? "" : resolution);
        if (m.find()) {
            int a = Integer.parseInt(m.group(1));
            int b = Integer.parseInt(m.group(2));
            if (a > 0 && b > 0 && a <= 2048 && b <= 2048) {
                return new int[]{a, b};
            }
        }
        return new int[]{w, h};
    }

    private Object describeImage(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 406);
        if (refused != null) {
            return refused;
        }
        String content = str(r.p, "content");
        Matcher url = Pattern.compile("<url>(.*?)</url>").matcher(content);
        Matcher name = Pattern.compile("<img>(.*?)</img>").matcher(content);
        Store.StoredFile f = url.find() ? store.fileByUrl(url.group(1)) : null;
        if (f == null || !f.file.isFile()) {
            return reply(400, "图片不存在，请重新上传", "");
        }
        if ((refused = spendUse(r, "AI识图")) != null) {
            return refused;
        }
        String text = Composer.describeImage(name.find() ? name.group(1) : f.name, Files.readAllBytes(f.file.toPath()));
        return ok(map("results", List.of(text)));
    }

    private Object freeDraws(Req r) {
        Store.User u = store.userById(r.userid);
        return ok(map("results", String.valueOf(u == null ? 0 : u.remainImages)));
    }

    /**
     * A preview of the video frame: the chosen background (a server picture or the uploaded one)
     * at the ratio's size, with the subtitle band in the chosen colour at the chosen height.
     */
    private Object previewPicture(Req r) throws IOException {
        int[] size = Catalog.ratioSize(Catalog.parse(str(r.p, "ratio"), 1));
        JsonObject font = obj(r.p, "fontParam");
        Media.Canvas canvas = null;
        Store.StoredFile bg = store.fileByUrl(str(r.p, "appendBgUrl"));
        if (bg != null && bg.file.isFile() && "image/png".equals(bg.contentType)) {
            canvas = new Media.Canvas(size[0], size[1]);
            int[] avg = Media.averageColor(Files.readAllBytes(bg.file.toPath()));
            if (avg != null) {
                canvas.vertical(0, size[1], Media.rgb(avg[0], avg[1], avg[2]), Media.mix(Media.rgb(avg[0], avg[1], avg[2]), 0, 0.3));
            }
        }
        if (canvas == null) {
            canvas = Media.paint(str(r.p, "bgNo").isEmpty() ? "视频预览" : str(r.p, "bgNo"), size[0], size[1]);
        }
        int color = parseColor(str(font, "fontColor"), Media.rgb(255, 255, 255));
        int fontSize = Math.max(8, Math.min(80, Catalog.parse(str(font, "fontSize"), 24)));
        int position = Math.max(0, Math.min(100, Catalog.parse(str(font, "fontPosition"), 25)));
        int bandHeight = fontSize * size[1] / 640 + 8;
        int top = size[1] - size[1] * position / 100 - bandHeight;
        if (bool(font, "box")) {
            canvas.rect(size[0] / 8, top, size[0] * 3 / 4, bandHeight, 0, 0.5);
        }
        canvas.rect(size[0] / 6, top + bandHeight / 3, size[0] * 2 / 3, Math.max(2, bandHeight / 3), color, 1);
        Store.StoredFile f = store.putFile("preview_" + store.nextId() + ".png", "image/png", canvas.png(), null);
        return ok(map("serverPath", store.url(f)));
    }

    static int parseColor(String hex, int fallback) {
        String h = hex == null ? "" : hex.replace("#", "").trim();
        if (h.length() == 8) {
            h = h.substring(2);
        }
        try {
            return h.length() == 6 ? Integer.parseInt(h, 16) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ links and transcription

    /**
     * A shared link's video: made by this server from the share text's own words (spoken over
     * pictures of them), so its transcript is known; picture-post links (note/photo paths) have
     * no video.
     */
    private Object parseLink(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String text = str(r.p, "url");
        Matcher m = LINK.matcher(text);
        if (!m.find()) {
            return reply(400, "未识别到有效链接", "");
        }
        String link = m.group();
        if (link.matches(".*/(note|photo|p)/.*")) {
            return ok(map("type", 2, "playAddr", ""));
        }
        if (bool(r.p, "removeWatermark") && (refused = spendUse(r, "短视频去水印")) != null) {
            return refused;
        }
        String url;
        synchronized (parsedLinks) {
            url = parsedLinks.get(link);
            if (url == null) {
                String narration = narrationOf(text.replace(link, ""), link);
                Store.StoredFile f = store.newFile("video_" + store.nextId() + ".mp4", "video/mp4");
                f.narration = narration;
                f.maker = out -> Catalog.makeVideo(narration, out);
                url = store.url(f);
                parsedLinks.put(link, url);
            }
        }
        return ok(map("type", 1, "playAddr", url));
    }

    private static String narrationOf(String shareText, String link) {
        String t = shareText.replaceAll("^\\s*[0-9.]+\\s*", "")
                .replaceAll("复制打开\\p{IsHan}{0,4}[，,]?|复制此链接[^，,。]*[，,]?|打开\\p{IsHan}{0,4}搜索[，,]?|看看|[#@][^\\s#@]+", " ")
                .replaceAll("[【】]", " ").replaceAll("\\s+", " ").trim();
        if (t.replaceAll("[^\\p{IsHan}A-Za-z]", "").length() < 2) {
            String host = link.replaceAll("https?://([^/]+).*", "$1");
            String path = link.replaceAll("https?://[^/]+/?", "").replaceAll("[/_\\-?=&]+", " ").trim();
            t = "这段视频来自" + host + (path.isEmpty() ? "" : "，编号" + path);
        }
        return t.endsWith("。") ? t : t + "。";
    }

    /** The words spoken in a media file: known for files this server made or copies of them. */
    private Object transcribe(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.StoredFile f = store.fileByUrl(str(r.p, "url"));
        if (f == null) {
            return reply(400, "文件不存在或已过期，请重新上传", "");
        }
        if (f.contentType != null && f.contentType.startsWith("image/")) {
            return ok(map("text", "", "type", 2));
        }
        String text = f.narration;
        if (text == null && f.file.isFile()) {
            text = store.narrationOf(Files.readAllBytes(f.file.toPath()));
        }
        if (text == null || text.isEmpty()) {
            return ok(map("text", "", "type", 1));
        }
        if ((refused = spendUse(r, "文案提取")) != null) {
            return refused;
        }
        return ok(map("text", text, "type", 1));
    }

    // ------------------------------------------------------------------ videos

    private Map<String, Object> taskBean(Store.VideoTask t) {
        return map("id", t.id, "taskName", t.taskName, "status", t.status, "coverUrl", t.coverUrl, "result", t.result,
                "createTime", t.createTime, "message", t.message, "videoWidth", t.width, "videoHeight", t.height,
                "canEdit", t.status == 1);
    }

    private Object videoList(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            List<Store.VideoTask> all = new ArrayList<>(store.videoTasks.values());
            Collections.reverse(all);
            for (Store.VideoTask t : all) {
                if (t.userid.equals(r.user.userid) && !t.deleted) {
                    rows.add(taskBean(t));
                }
            }
        }
        int size = Math.max(1, Catalog.parse(str(r.p, "pageSize"), 20));
        return ok(map("records", page(rows, Catalog.parse(str(r.p, "currentPage"), 1), size)));
    }

    private Store.VideoTask task(Req r, String id) {
        synchronized (store) {
            Store.VideoTask t = store.videoTasks.get(id);
            return t != null && !t.deleted && t.userid.equals(r.user.userid) ? t : null;
        }
    }

    private Object renameVideo(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.VideoTask t = task(r, str(r.p, "id"));
        if (t == null) {
            return reply(400, "作品不存在", "");
        }
        String name = str(r.p, "taskName").trim();
        List<String> words = Composer.flagged(name);
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        if (name.isEmpty()) {
            return reply(400, "名称不能为空", "");
        }
        synchronized (store) {
            t.taskName = name;
        }
        return ok(taskBean(t));
    }

    /** Deleting a work (1038) or recording its download (1094) sets that flag on the user's task. */
    private Object flagVideo(Req r, Consumer<Store.VideoTask> flag) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.VideoTask t = task(r, str(r.p, "id"));
        if (t == null) {
            return reply(400, "作品不存在", "");
        }
        synchronized (store) {
            flag.accept(t);
        }
        return ok(new LinkedHashMap<>());
    }

    private Map<String, Object> shotBean(Store.Shot s) {
        return map("screenWords", s.screenWords, "screenPrompt", s.screenPrompt, "roleDesc", s.roleDesc,
                "roleDesclist", s.roleDesclist, "picUrl", s.picUrl == null ? "" : s.picUrl);
    }

    /** Storyboard of the narration, one painted picture a shot (each spends one picture). */
    private Object storyboard(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String text = str(r.p, "text");
        List<String> words = Composer.flagged(text);
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        List<Store.Shot> shots = Composer.storyboard(text, "");
        if (shots.isEmpty()) {
            return reply(400, "文案不能为空", "");
        }
        if (!store.spendImages(r.user, shots.size(), r.c, "AI分镜")) {
            return reply(400, "剩余图片张数不足", "");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Shot s : shots) {
            byte[] png = Media.paint(s.screenPrompt + s.screenWords, 360, 640).png();
            s.picUrl = store.url(store.putFile("shot_" + store.nextId() + ".png", "image/png", png, null));
            data.add(shotBean(s));
        }
        return ok(data);
    }

    private static List<Store.Shot> shotsOf(JsonArray list) {
        List<Store.Shot> shots = new ArrayList<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            Store.Shot s = new Store.Shot();
            s.screenWords = str(o, "screenWords");
            s.screenPrompt = str(o, "screenPrompt");
            s.roleDesc = str(o, "roleDesc");
            s.roleDesclist = str(o, "roleDesclist");
            s.picUrl = str(o, "picUrl");
            if (!s.screenWords.trim().isEmpty()) {
                shots.add(s);
            }
        }
        return shots;
    }

    /**
     * A video task from the storyboard (1048, type 1) or from the text with painted material
     * (1075): spends the estimated narration seconds (408 when short) and, for pictures this
     * server paints, one picture each (407 when short unless createPortion asks to reuse the
     * pictures there are).
     */
    private Object createVideo(Req r, int type) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        JsonObject synth = obj(r.p, "synthRequest");
        List<Store.Shot> shots = shotsOf(arr(r.p, "contentList"));
        String text = str(synth, "text");
        if (shots.isEmpty()) {
            shots = Composer.storyboard(text, "");
        }
        StringBuilder all = new StringBuilder();
        for (Store.Shot s : shots) {
            all.append(s.screenWords);
        }
        if (all.length() == 0) {
            return reply(400, "文案不能为空", "");
        }
        List<String> words = Composer.flagged(all.toString(), text);
        if (!words.isEmpty()) {
            return refuse(r, 409, words);
        }
        int toPaint = 0;
        for (Store.Shot s : shots) {
            if (store.fileByUrl(s.picUrl) == null) {
                toPaint++;
            }
        }
        int seconds = Works.estimateSeconds(all.toString());
        synchronized (store) {
            if (type != 1 && toPaint > r.user.remainImages && !bool(r.p, "createPortion")) {
                return reply(407, "图片资源不足", "");
            }
            if (r.user.remainVideoSeconds < seconds) {
                return reply(408, "视频时长不足", "");
            }
            if (type != 1 && toPaint > 0) {
                // with createPortion only the pictures left are painted; the other shots reuse them
                int paid = Math.min(toPaint, r.user.remainImages);
                if (paid > 0) {
                    store.spendImages(r.user, paid, r.c, "视频素材绘制");
                }
                int painted = 0;
                for (int i = 0; i < shots.size() && paid < toPaint; i++) {
                    Store.Shot s = shots.get(i);
                    if (store.fileByUrl(s.picUrl) == null && painted++ >= Math.max(1, paid)) {
                        s.screenPrompt = shots.get(i % Math.max(1, paid)).screenPrompt;
                    }
                }
            }
        }
        Store.VideoTask t = new Store.VideoTask();
        t.id = store.nextId();
        t.userid = r.user.userid;
        String first = Composer.sentences(all.toString()).isEmpty() ? all.toString() : Composer.sentences(all.toString()).get(0);
        first = first.replaceAll("[。！？!?；;，,\\s]+$", "");
        t.taskName = first.length() > 12 ? first.substring(0, 12) : first;
        t.status = 3;
        t.createTime = Store.now();
        t.ratio = Catalog.parse(str(r.p, "ratio"), 1);
        int[] size = Catalog.ratioSize(t.ratio);
        t.width = size[0];
        t.height = size[1];
        t.enableSrt = bool(r.p, "enableSrt");
        t.fontParam = obj(r.p, "fontParam").toString();
        t.anchor = str(synth, "anchor");
        t.style = str(obj(r.p, "style"), "styleName");
        t.shots = shots;
        synchronized (store) {
            store.spendVideoSeconds(r.user, seconds, "视频生成：" + t.taskName);
            store.videoTasks.put(t.id, t);
        }
        double musicVolume;
        try {
            musicVolume = Double.parseDouble(str(obj(synth, "advance"), "musicVolumeRatio"));
        } catch (NumberFormatException e) {
            musicVolume = 0.3;
        }
        if (musicVolume > 1) {
            musicVolume /= 100;
        }
        works.queueVideo(t, str(synth, "bgMusic"), musicVolume, Catalog.parse(str(synth, "speed"), 50));
        return ok(map("workID", Integer.parseInt(t.id), "timeStamp", System.currentTimeMillis(), "title", t.taskName,
                "txt", all.toString(), "userId", t.userid, "status", "3", "type", type, "anchorId", t.anchor,
                "videoRatio", (float) t.width / t.height, "resolution", t.width + "x" + t.height));
    }

    private Object videoEditData(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.VideoTask t = task(r, str(r.p, "taskId"));
        if (t == null) {
            return reply(400, "作品不存在", "");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Shot s : t.shots) {
                list.add(shotBean(s));
            }
            return ok(map("list", list, "enableSrt", t.enableSrt, "fontParam", t.fontParam, "ratio", t.ratio,
                    "voicePath", t.voicePath, "workPath", t.workPath));
        }
    }

    private Object resubmitVideo(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.VideoTask t = task(r, str(r.p, "taskId"));
        if (t == null) {
            return reply(400, "作品不存在", "");
        }
        List<Store.Shot> shots = shotsOf(arr(r.p, "list"));
        StringBuilder all = new StringBuilder();
        for (Store.Shot s : shots) {
            all.append(s.screenWords);
        }
        if (shots.isEmpty()) {
            return reply(400, "分镜不能为空", "");
        }
        List<String> words = Composer.flagged(all.toString());
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        synchronized (store) {
            if (t.status == 3 || t.status == 2) {
                return reply(400, "作品正在生成中", "");
            }
            t.shots = shots;
            t.enableSrt = bool(r.p, "enableSrt");
            if (!str(r.p, "fontParam").isEmpty()) {
                t.fontParam = str(r.p, "fontParam");
            }
            t.status = 3;
            t.message = "";
        }
        works.queueVideo(t, "", 0, 50);
        return ok(taskBean(t));
    }

    private Object redrawFrame(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        String prompt = str(r.p, "screenPrompt");
        String words = str(r.p, "screenWords");
        List<String> bad = Composer.flagged(prompt, words);
        if (!bad.isEmpty()) {
            return refuse(r, 400, bad);
        }
        if (!store.spendImages(r.user, 1, r.c, "分镜重绘")) {
            return reply(400, "剩余图片张数不足", "");
        }
        int[] size = size(str(obj(r.p, "style"), "resolution"), 720, 1280);
        byte[] png = Media.paint(prompt + words, size[0] / 2, size[1] / 2).png();
        String url = store.url(store.putFile("frame_" + store.nextId() + ".png", "image/png", png, null));
        return ok(map("screenWords", words, "screenPrompt", prompt, "roleDesc", "", "roleDesclist", "", "picUrl", url));
    }

    // ------------------------------------------------------------------ PPT

    private Map<String, Object> workBean(Store.PptWork w) {
        return map("id", w.id, "pptName", w.pptName, "outlineId", w.outlineId, "taskId", w.taskId, "traceId", w.traceId,
                "remarkStage", w.remarkStage, "status", w.status, "pptSrc", w.pptSrc, "fileUrl", w.fileUrl, "reason", w.reason,
                "templateId", w.templateId, "createTime", Store.time(w.createdAt));
    }

    private Store.PptWork pptWorkOf(Req r, String id, String taskId) {
        synchronized (store) {
            for (Store.PptWork w : store.pptWorks.values()) {
                if (!w.deleted && w.userid.equals(r.user.userid) && (w.id.equals(id) || w.taskId.equals(taskId))) {
                    return w;
                }
            }
            return null;
        }
    }

    private Object pptList(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            List<Store.PptWork> all = new ArrayList<>(store.pptWorks.values());
            Collections.reverse(all);
            for (Store.PptWork w : all) {
                if (!w.deleted && w.userid.equals(r.user.userid)) {
                    rows.add(workBean(w));
                }
            }
        }
        int size = Math.max(1, Catalog.parse(str(r.p, "pageSize"), 20));
        return ok(map("prefixUrl", store.baseUrl(), "record", page(rows, Catalog.parse(str(r.p, "pageNo"), 1), size)));
    }

    private Object updatePpt(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.PptWork w = pptWorkOf(r, str(r.p, "id"), null);
        if (w == null) {
            return reply(400, "作品不存在", "");
        }
        String name = str(r.p, "pptName").trim();
        List<String> words = Composer.flagged(name);
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        synchronized (store) {
            if ("1".equals(str(r.p, "delFlag"))) {
                w.deleted = true;
            }
            if (!name.isEmpty()) {
                w.pptName = name;
            }
        }
        return ok(workBean(w));
    }

    private Object outlineTree(Req r) {
        Store.Outline o;
        synchronized (store) {
            o = store.outlines.get(str(r.p, "outlineId"));
        }
        if (o == null) {
            return reply(400, "大纲不存在", "");
        }
        return ok(map("outlineId", o.id, "outLineTree", Http.GSON.toJson(nodeBean(o.root))));
    }

    static Map<String, Object> nodeBean(Store.Node n) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Store.Node c : n.children) {
            children.add(nodeBean(c));
        }
        return map("title", n.title, "text", n.text, "level", n.level, "children", children);
    }

    private Object saveOutline(Req r) {
        Store.Outline o;
        synchronized (store) {
            o = store.outlines.get(str(r.p, "outlineId"));
        }
        if (o == null) {
            return reply(400, "大纲不存在", "");
        }
        String markdown = str(r.p, "markDownStr").isEmpty() ? str(r.p, "outline") : str(r.p, "markDownStr");
        List<String> words = Composer.flagged(markdown);
        if (!words.isEmpty()) {
            return refuse(r, 400, words);
        }
        Store.Node root = Composer.outlineFromMarkdown(markdown, false);
        synchronized (store) {
            o.root = root;
        }
        return ok(map("outlineId", o.id));
    }

    /**
     * Templates of a category (0 all); -1 is the ones the caller's PPTs were made with, newest
     * first; the collected ones (collect 1) are none, as nothing here collects templates.
     */
    private Object templates(Req r) {
        int category = Catalog.parse(str(r.p, "category"), 0);
        List<Map<String, Object>> all = new ArrayList<>();
        if (Catalog.parse(str(r.p, "collect"), 0) == 1) {
            all = new ArrayList<>();
        } else if (category == -1) {
            List<String> used = new ArrayList<>();
            synchronized (store) {
                List<Store.PptWork> works = new ArrayList<>(store.pptWorks.values());
                Collections.reverse(works);
                for (Store.PptWork w : works) {
                    if (w.userid.equals(r.userid) && !w.templateId.isEmpty() && !used.contains(w.templateId)) {
                        used.add(w.templateId);
                    }
                }
            }
            List<Map<String, Object>> every = catalog.templates(0);
            for (String id : used) {
                for (Map<String, Object> t : every) {
                    if (id.equals(t.get("id"))) {
                        all.add(t);
                    }
                }
            }
        } else {
            all = catalog.templates(category);
        }
        int size = Math.max(1, Catalog.parse(str(r.p, "pageSize"), 20));
        return ok(map("record", page(all, Catalog.parse(str(r.p, "pageNo"), 1), size), "total", all.size()));
    }

    /** Makes the PPT of an outline with a template (status 0 until the .pptx is written). */
    private Object generatePpt(Req r) throws IOException {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.Outline o;
        synchronized (store) {
            o = store.outlines.get(str(r.p, "outlineId"));
        }
        if (o == null && !str(r.p, "content").isEmpty()) {
            // a document kept in its own structure: the outline is drawn from its text
            String text = documentOr(store, str(r.p, "content"));
            List<String> words = Composer.flagged(text);
            if (!words.isEmpty()) {
                return refuse(r, 400, words);
            }
            o = new Store.Outline();
            o.id = "OL" + store.nextId();
            o.userid = r.user.userid;
            o.root = Composer.outlineFromText(text, "superLengthy");
            o.language = str(r.p, "language");
            synchronized (store) {
                store.outlines.put(o.id, o);
            }
        }
        if (o == null) {
            return reply(400, "大纲不存在", "");
        }
        Store.PptWork w = new Store.PptWork();
        w.id = store.nextId();
        w.userid = r.user.userid;
        w.pptName = str(r.p, "mainIdea").isEmpty() ? o.root.title : str(r.p, "mainIdea");
        w.outlineId = o.id;
        w.taskId = "T" + w.id;
        w.traceId = store.randomHex(8);
        w.templateId = str(r.p, "templateId");
        w.remarkStage = "0";
        w.status = 0;
        w.pptSrc = "0";
        w.createdAt = System.currentTimeMillis();
        synchronized (store) {
            store.pptWorks.put(w.id, w);
        }
        works.queuePpt(w, o.root);
        return ok(workBean(w));
    }

    private Object pptWork(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.PptWork w = pptWorkOf(r, str(r.p, "id"), str(r.p, "taskId"));
        return w == null ? reply(400, "作品不存在", "") : ok(workBean(w));
    }

    /** Starts the speech version of a finished PPT as a new work (stage "1" until written). */
    private Object speechCopy(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        Store.PptWork source = pptWorkOf(r, null, str(r.p, "taskId"));
        if (source == null) {
            return reply(400, "作品不存在", "");
        }
        Store.Outline o;
        synchronized (store) {
            if (source.status != 1) {
                return reply(400, "PPT尚未生成完成", "");
            }
            o = store.outlines.get(source.outlineId);
        }
        if (o == null) {
            return reply(400, "大纲不存在", "");
        }
        Store.PptWork copy = new Store.PptWork();
        copy.id = store.nextId();
        copy.userid = r.user.userid;
        copy.pptName = source.pptName + "-演讲稿";
        copy.outlineId = source.outlineId;
        copy.taskId = "T" + copy.id;
        copy.traceId = source.traceId;
        copy.templateId = source.templateId;
        copy.remarkStage = "1";
        copy.status = 1;
        copy.pptSrc = "1";
        copy.createdAt = System.currentTimeMillis();
        synchronized (store) {
            store.pptWorks.put(copy.id, copy);
        }
        works.queueSpeech(copy, o.root);
        return reply(200, "演讲稿生成中", workBean(copy));
    }

    private Object speechRunning(Req r) {
        Map<String, Object> refused = needUser(r, 401);
        if (refused != null) {
            return refused;
        }
        boolean running = false;
        synchronized (store) {
            for (Store.PptWork w : store.pptWorks.values()) {
                running |= !w.deleted && w.userid.equals(r.user.userid) && "1".equals(w.remarkStage);
            }
        }
        return ok(running);
    }
}
