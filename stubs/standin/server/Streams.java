/*
 * Stand-in for the app maker's backend: the streamed answers on /chat/api/c=<n> and
 * /aippt/api/c=<n>. The body is {"c": n, "acs": Base64 of the DES/ECB/PKCS5 encryption (key
 * "aixzsq00") of {"base", "cmd", "param"}}. Replies are server-sent events, one JSON object per
 * event, and the stream closes when the answer is complete.
 * Chat streams (1012 bdStream/bdStreamNew, 1019, 1020, 1038, 1079) send the composed text in
 * pieces: {"code":200,"message":"","data":"<piece>"}. Outline streams send one event per outline
 * line {"code":"200","type":"stream","data":{title,text,level}}, then {"type":"id","data":<outline
 * id>} and {"type":"terminate"}; the outline is kept for 1052/1060/1061.
 * Refusals are a single event: flagged text {"code":400,"message":"{\"illegalTexts\":[..],
 * \"result\":..}"}, trial spent {"code":400,"message":"次数已用完"}, unknown account
 * {"code":401,"message":"用户id不存在"}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Streams {

    static final String PROTOCOL_KEY = "aixzsq00";
    private static final Pattern CMD = Pattern.compile("c=(\\d+)");
    /** Pause between events, so the answer arrives as a stream. */
    private static final long EVENT_GAP_MS = 15;

    private final Store store;

    Streams(Store store) {
        this.store = store;
    }

    static String decrypt(String acs) {
        try {
            byte[] key = java.util.Arrays.copyOf(PROTOCOL_KEY.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(acs)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = Http.readBody(exchange);
        Matcher m = CMD.matcher(path);
        JsonObject outer = null;
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            outer = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ignored) {
            // answered below
        }
        String inner = outer == null ? null : decrypt(Commands.str(outer, "acs"));
        if (!m.find() || outer == null || inner == null || !m.group(1).equals(Commands.str(outer, "c"))) {
            send(exchange, List.of(json(Commands.map("code", 400, "message", "请求格式错误"))));
            return;
        }
        JsonObject request = JsonParser.parseString(inner).getAsJsonObject();
        boolean outline = path.startsWith("/aippt/");
        send(exchange, outline ? outline(m.group(1), request) : chat(m.group(1), request));
    }

    private static String json(Object o) {
        return Http.GSON.toJson(o);
    }

    private void send(HttpExchange exchange, List<String> events) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int id = 0;
            for (String data : events) {
                out.write(("id: " + (++id) + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                try {
                    Thread.sleep(EVENT_GAP_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } catch (IOException e) {
            // the app cancelled the stream
        }
        exchange.close();
    }

    /** Checks the account, the content and the trial; null when the answer may be composed. */
    private List<String> refusal(JsonObject request, String tool, String cmd, String... texts) {
        Store.User user = store.userById(Commands.str(Commands.obj(request, "base"), "userid"));
        if (user == null) {
            return List.of(json(Commands.map("code", 401, "message", Commands.NO_USER)));
        }
        List<String> words = Composer.flagged(texts);
        if (!words.isEmpty()) {
            synchronized (store) {
                user.violations++;
            }
            return List.of(json(Commands.map("code", 400, "message", Commands.illegalJson(words))));
        }
        if (!store.spendUse(user, cmd, tool)) {
            return List.of(json(Commands.map("code", 400, "message", Commands.USES_SPENT)));
        }
        return null;
    }

    // ------------------------------------------------------------------ chat streams

    private List<String> chat(String c, JsonObject request) throws IOException {
        JsonObject p = Commands.obj(request, "param");
        String cmd = Commands.str(request, "cmd");
        String content = Commands.str(p, "content");
        List<String> conditions = Commands.strings(p, "conditions");
        Map<String, String> map = Commands.stringMap(p, "conditionsMap");
        String text;
        List<String> refused;
        if ("bdStreamNew".equals(cmd)) {
            String question = "";
            List<String> earlier = new ArrayList<>();
            try {
                JsonArray rows = JsonParser.parseString(content).getAsJsonArray();
                for (JsonElement row : rows) {
                    JsonObject o = row.getAsJsonObject();
                    String said = Commands.str(o, "content");
                    if ("user".equals(Commands.str(o, "role"))) {
                        if (!question.isEmpty()) {
                            earlier.add(question);
                        }
                        question = said;
                    } else if (!said.isEmpty() && !"load".equals(Commands.str(o, "role"))) {
                        earlier.add(said);
                    }
                }
            } catch (RuntimeException e) {
                question = content;
            }
            if ((refused = refusal(request, "AI对话", c, question)) != null) {
                return refused;
            }
            text = Composer.chat(question, earlier);
        } else {
            String all = content + " " + String.join(" ", conditions) + " " + String.join(" ", map.values());
            String tool = "1019".equals(c) ? "高级伪原创" : "1020".equals(c) ? "伪原创" : "1079".equals(c) ? "文章配图" : "AI写作";
            if ((refused = refusal(request, tool, c, all)) != null) {
                return refused;
            }
            switch (c) {
                case "1019":
                    text = Composer.rewrite(content, Catalog.parse(Commands.str(p, "intensity"), 3), Commands.str(p, "changeType"), map);
                    break;
                case "1020":
                    text = Composer.rewrite(content, 3, "", map);
                    break;
                case "1079":
                    text = illustrated(Composer.write(Commands.str(p, "promptId"), content, conditions, map));
                    break;
                default:
                    text = Composer.write(Commands.str(p, "promptId"), content, conditions, map);
                    break;
            }
        }
        List<String> events = new ArrayList<>();
        for (String piece : pieces(text)) {
            events.add(json(Commands.map("code", 200, "message", "", "data", piece)));
        }
        return events;
    }

    /** The article with a picture painted for each paragraph after it, as Markdown images. */
    private String illustrated(String article) throws IOException {
        StringBuilder sb = new StringBuilder();
        List<String> paragraphs = Composer.paragraphs(article);
        for (int i = 0; i < paragraphs.size(); i++) {
            String para = paragraphs.get(i);
            sb.append(para).append("\n\n");
            if (i > 0 && i <= 4) {
                byte[] png = Media.paint(para, 480, 320).png();
                Store.StoredFile f = store.putFile("illustration_" + store.nextId() + ".png", "image/png", png, null);
                sb.append("![配图").append(i).append("](").append(store.url(f)).append(")\n\n");
            }
        }
        return sb.toString().trim();
    }

    /** The text cut into pieces of about a dozen characters, never inside a Markdown link. */
    static List<String> pieces(String text) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int end = Math.min(text.length(), i + 12);
            int link = text.indexOf("![", i);
            if (link >= 0 && link < end) {
                int close = text.indexOf(')', link);
                end = link == i ? (close < 0 ? text.length() : close + 1) : link;
            }
            out.add(text.substring(i, end));
            i = end;
        }
        return out;
    }

    // ------------------------------------------------------------------ outline streams

    private List<String> outline(String c, JsonObject request) throws IOException {
        JsonObject p = Commands.obj(request, "param");
        String mainIdea = Commands.str(p, "mainIdea");
        String content = Commands.documentOr(store, Commands.str(p, "content"));
        String longText = Commands.str(p, "longText");
        String outlineText = Commands.str(p, "outlineText");
        Map<String, String> map = Commands.stringMap(p, "conditionsMap");
        List<String> conditions = Commands.strings(p, "conditions");
        String all = mainIdea + " " + content + " " + longText + " " + outlineText + " " + String.join(" ", map.values())
                + " " + String.join(" ", conditions);
        List<String> refused = refusal(request, "AI PPT大纲", c, all);
        if (refused != null) {
            List<String> outlineRefusal = new ArrayList<>();
            for (String r : refused) {
                JsonObject o = JsonParser.parseString(r).getAsJsonObject();
                o.addProperty("code", o.get("code").getAsString());
                outlineRefusal.add(o.toString());
            }
            return outlineRefusal;
        }
        String sheet = Commands.str(p, "sheet");
        String language = Commands.str(p, "language");
        Store.Node root;
        switch (c) {
            case "1055":
            case "1080":
                root = Composer.outline(mainIdea, sheet, Commands.str(p, "audience"), Commands.str(p, "scene"), language);
                break;
            case "1056":
            case "1076":
                root = Composer.outlineFromText(content, sheet);
                break;
            case "1070":
            case "1087":
                root = Composer.outlineFromText(longText, sheet);
                break;
            case "1085":
                root = Composer.outlineFromText(outlineText.isEmpty() ? longText : outlineText, sheet);
                break;
            case "1071":
                root = Composer.outlineFromMarkdown(outlineText, !Commands.bool(p, "hasContent"));
                break;
            default: {
                String topic = firstNonEmpty(mainIdea, content, String.join("，", map.values()), String.join("，", conditions), longText);
                String scene = "1082".equals(c) ? "年度总结" : "1086".equals(c) ? "课件" : Commands.str(p, "scene");
                root = Composer.outline(shortTopic(topic), sheet, Commands.str(p, "audience"), scene, language);
                break;
            }
        }
        Store.Outline o = new Store.Outline();
        o.id = "OL" + store.nextId();
        o.userid = Commands.str(Commands.obj(request, "base"), "userid");
        o.root = root;
        o.language = language;
        synchronized (store) {
            store.outlines.put(o.id, o);
        }
        List<String> events = new ArrayList<>();
        lines(root, events);
        events.add(json(Commands.map("code", "200", "type", "id", "data", o.id)));
        events.add(json(Commands.map("code", "200", "type", "terminate", "data", "")));
        return events;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    private static String shortTopic(String topic) {
        List<String> sents = Composer.sentences(topic);
        String first = sents.isEmpty() ? topic : sents.get(0);
        return first.length() > 30 ? String.join("与", Composer.keywords(topic, 2)) : first.replaceAll("[。！？!?；;]+$", "");
    }

    private static void lines(Store.Node node, List<String> events) {
        events.add(json(Commands.map("code", "200", "type", "stream",
                "data", Commands.map("title", node.title, "text", node.text, "level", node.level))));
        for (Store.Node child : node.children) {
            lines(child, events);
        }
    }
}
