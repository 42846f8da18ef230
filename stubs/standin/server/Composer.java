/*
 * Stand-in for the app maker's backend: its AI writing. No served package generates text, so each
 * answer is composed from the request's own words: keywords are the input's most frequent
 * character groups, a summary keeps its highest-scoring sentences, a rewrite swaps words for
 * synonyms and regroups clauses, a continuation or article is built around the input's keywords,
 * titles, poems, product copy, questions and outlines are assembled from the topic, a storyboard
 * cuts the narration into shots, and a chat answer takes up the last question. The word lists
 * (stop words, synonyms, scene aspects, poem imagery) are the only fixed parts.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Composer {

    private Composer() {
    }

    // ------------------------------------------------------------------ content check

    /** The words this backend refuses (the app's illegal-content path). */
    static final List<String> FLAGGED = List.of("赌博", "毒品", "枪支", "诈骗", "色情", "暴恐", "邪教", "代考");

    /** The flagged words found in the texts, each once, in list order. */
    static List<String> flagged(String... texts) {
        List<String> found = new ArrayList<>();
        for (String word : FLAGGED) {
            for (String t : texts) {
                if (t != null && t.contains(word) && !found.contains(word)) {
                    found.add(word);
                }
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ text analysis

    private static final String STOP_CHARS = "的了是在和与及或也就都而其有为以于对把被让给等之个们我你他她它很还更最又并且着过吗呢吧啊呀将从向到每各该此某则即若虽但却才再已里";
    private static final String[] STOP_WORDS = {"因为", "所以", "但是", "如果", "可以", "一些", "一个", "这个", "那个", "没有", "什么",
            "怎么", "我们", "你们", "他们", "她们", "它们", "自己", "已经", "还是", "或者", "以及", "并且", "而且", "就是", "不是", "这样",
            "那样", "这些", "那些", "非常", "进行", "通过", "时候", "的话", "一下", "一种", "一样", "需要", "能够", "可能", "应该", "帮我",
            "请以", "为内容", "创作风格", "字数为", "的文章", "一篇", "关于", "写一篇", "主题", "如何", "怎样", "为什么", "哪些", "是否", "请问", "正在", "也能", "不能", "可能"};
    private static final Set<String> EN_STOP = new HashSet<>(Arrays.asList("the", "and", "for", "with", "that", "this", "from",
            "are", "was", "were", "have", "has", "had", "but", "not", "you", "your", "our", "its", "they", "them", "their",
            "will", "would", "can", "could", "about", "into", "than", "then", "there", "what", "when", "which", "who", "how"));
    private static final Pattern SENTENCE = Pattern.compile("[^。！？!?；;\\n]+[。！？!?；;]*");
    private static final Pattern LATIN = Pattern.compile("[A-Za-z][A-Za-z0-9'-]{2,}");

    static boolean isHan(char c) {
        return c >= 0x4E00 && c <= 0x9FFF;
    }

    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        Matcher m = SENTENCE.matcher(text);
        while (m.find()) {
            String s = m.group().trim();
            if (!s.isEmpty() && s.replaceAll("[\\p{Punct}\\s。！？；，、]", "").length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    static List<String> paragraphs(String text) {
        List<String> list = new ArrayList<>();
        for (String p : (text == null ? "" : text).split("\\n\\s*\\n|\\n")) {
            if (!p.trim().isEmpty()) {
                list.add(p.trim());
            }
        }
        return list;
    }

    /**
     * The input's most frequent words: runs of Chinese characters between stop words, taken whole
     * when 2 to 4 characters long and otherwise cut into two-character words from the start (a
     * pair that recurs elsewhere in the text counts too), plus Latin words; more frequent and
     * longer first, a word inside or overlapping a chosen one is skipped.
     */
    static List<String> keywords(String text, int n) {
        Map<String, Integer> score = new LinkedHashMap<>();
        if (text == null) {
            return new ArrayList<>();
        }
        String t = text;
        for (String w : STOP_WORDS) {
            t = t.replace(w, " ");
        }
        StringBuilder run = new StringBuilder();
        List<String> runs = new ArrayList<>();
        for (char c : (t + " ").toCharArray()) {
            if (isHan(c) && STOP_CHARS.indexOf(c) < 0) {
                run.append(c);
            } else {
                if (run.length() > 0) {
                    runs.add(run.toString());
                }
                run.setLength(0);
            }
        }
        Map<String, Integer> pairs = new LinkedHashMap<>();
        for (String r : runs) {
            for (int i = 0; i + 2 <= r.length(); i++) {
                pairs.merge(r.substring(i, i + 2), 1, Integer::sum);
            }
        }
        Map<String, Integer> grams = new LinkedHashMap<>();
        for (String r : runs) {
            for (int len = 2; len <= 4; len++) {
                for (int i = 0; i + len <= r.length(); i++) {
                    grams.merge(r.substring(i, i + len), 1, Integer::sum);
                }
            }
        }
        for (Map.Entry<String, Integer> g : grams.entrySet()) {
            if (g.getValue() > 1) {
                score.merge(g.getKey(), 2 * g.getValue() * g.getKey().length(), Integer::sum);
            }
        }
        for (String r : runs) {
            if (r.length() >= 2 && r.length() <= 4) {
                score.merge(r, 3 * r.length(), Integer::sum);
            } else if (r.length() > 4) {
                for (int i = 0; i + 2 <= r.length(); i++) {
                    String pair = r.substring(i, i + 2);
                    if (i % 2 == 0) {
                        score.merge(pair, 4, Integer::sum);
                    } else if (pairs.getOrDefault(pair, 0) > 1) {
                        score.merge(pair, 2, Integer::sum);
                    }
                }
            }
        }
        Matcher m = LATIN.matcher(text);
        while (m.find()) {
            String w = m.group().toLowerCase();
            if (!EN_STOP.contains(w)) {
                score.merge(m.group(), 5, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(score.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            boolean clash = false;
            for (String chosen : out) {
                if (chosen.contains(e.getKey()) || e.getKey().contains(chosen) || overlaps(text, chosen, e.getKey())) {
                    clash = true;
                    break;
                }
            }
            if (!clash) {
                out.add(e.getKey());
            }
            if (out.size() >= n) {
                break;
            }
        }
        return out;
    }

    /** Whether b only ever appears overlapping an occurrence of a (as 高学 in 提高学习). */
    private static boolean overlaps(String text, String a, String b) {
        int at = text.indexOf(b);
        if (at < 0) {
            return false;
        }
        while (at >= 0) {
            boolean inside = false;
            for (int i = text.indexOf(a); i >= 0; i = text.indexOf(a, i + 1)) {
                if (at < i + a.length() && i < at + b.length()) {
                    inside = true;
                    break;
                }
            }
            if (!inside) {
                return false;
            }
            at = text.indexOf(b, at + 1);
        }
        return true;
    }

    /** The highest-scoring sentences (by keyword weight), in their own order, within maxChars. */
    static String summary(String text, int maxChars) {
        List<String> sents = sentences(text);
        if (sents.isEmpty()) {
            return "";
        }
        List<String> keys = keywords(text, 12);
        double[] score = new double[sents.size()];
        for (int i = 0; i < sents.size(); i++) {
            for (int k = 0; k < keys.size(); k++) {
                if (sents.get(i).contains(keys.get(k))) {
                    score[i] += keys.size() - k;
                }
            }
            score[i] = score[i] / Math.sqrt(Math.max(4, sents.get(i).length())) + (i == 0 ? 0.5 : 0);
        }
        Integer[] order = new Integer[sents.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Double.compare(score[b], score[a]));
        boolean[] keep = new boolean[sents.size()];
        int total = 0;
        int wanted = Math.max(1, (sents.size() + 2) / 3);
        int kept = 0;
        for (Integer i : order) {
            if (kept >= wanted || (kept > 0 && total + sents.get(i).length() > maxChars)) {
                continue;
            }
            keep[i] = true;
            total += sents.get(i).length();
            kept++;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sents.size(); i++) {
            if (keep[i]) {
                sb.append(ensureEnd(sents.get(i)));
            }
        }
        String s = sb.toString();
        return s.length() > maxChars && maxChars > 10 ? s.substring(0, maxChars - 1) + "…" : s;
    }

    private static String ensureEnd(String s) {
        char last = s.charAt(s.length() - 1);
        return "。！？!?；;.".indexOf(last) >= 0 ? s : s + "。";
    }

    private static String trimEnd(String s) {
        return s.replaceAll("[。！？!?；;，,、.\\s]+$", "");
    }

    private static String shorten(String s, int max) {
        String t = trimEnd(s.trim());
        return t.length() <= max ? t : t.substring(0, max);
    }

    private static String pick(List<String> list, int i, String fallback) {
        return list.isEmpty() ? fallback : list.get(Math.floorMod(i, list.size()));
    }

    // ------------------------------------------------------------------ rewriting

    private static final String[][] SYNONYMS = {
            {"因为", "由于"}, {"所以", "因此"}, {"但是", "不过"}, {"非常", "十分"}, {"很多", "诸多"}, {"重要", "关键"},
            {"提高", "提升"}, {"方法", "办法"}, {"认为", "觉得"}, {"开始", "着手"}, {"已经", "早已"}, {"可以", "能够"},
            {"帮助", "协助"}, {"特别", "尤其"}, {"经常", "常常"}, {"立刻", "马上"}, {"美丽", "秀美"}, {"快乐", "愉快"},
            {"喜欢", "喜爱"}, {"看到", "见到"}, {"发现", "察觉"}, {"希望", "期盼"}, {"现在", "如今"}, {"以前", "过去"},
            {"突然", "忽然"}, {"仔细", "认真"}, {"变化", "改变"}, {"解决", "处理"}, {"增加", "增长"}, {"减少", "降低"},
            {"使用", "运用"}, {"获得", "取得"}, {"主要", "首要"}, {"明显", "显著"}, {"迅速", "快速"}, {"简单", "简便"},
            {"比如", "例如"}, {"或许", "也许"}, {"一定", "必定"}, {"必须", "务必"}, {"一起", "一同"}, {"告诉", "告知"},
            {"发展", "进步"}, {"问题", "难题"}, {"影响", "作用"}, {"目标", "目的"}, {"优秀", "出色"}, {"努力", "用心"}};

    /**
     * A rewrite of the text: synonyms swapped in (more of them with a higher intensity, 1 to 5),
     * "because A, B" clauses turned round for the creative type, shortened or extended as the
     * length option asks, and worded for the chosen style.
     */
    static String rewrite(String text, int intensity, String changeType, Map<String, String> options) {
        int level = Math.max(1, Math.min(5, intensity <= 0 ? 3 : intensity));
        String style = options == null ? "" : String.valueOf(options.getOrDefault("style", ""));
        String length = options == null ? "" : String.valueOf(options.getOrDefault("length", ""));
        StringBuilder out = new StringBuilder();
        for (String para : paragraphs(text)) {
            List<String> sents = sentences(para);
            if ("精简".equals(length) && sents.size() > 2) {
                sents = sentences(summary(para, Math.max(20, para.length() * 2 / 3)));
            }
            StringBuilder p = new StringBuilder();
            int index = 0;
            for (String s : sents) {
                String r = swapWords(s, level, index++);
                if ("2".equals(changeType)) {
                    r = turnClauses(r);
                }
                if ("口语化".equals(style)) {
                    r = r.replace("因此", "所以").replace("然而", "可是").replace("十分", "特别");
                } else if ("正式".equals(style)) {
                    r = r.replace("特别", "尤为").replace("可是", "然而").replace("挺", "较为");
                } else if ("文艺".equals(style) && r.endsWith("。")) {
                    r = r.substring(0, r.length() - 1) + "，宛如一段静静流淌的时光。";
                }
                p.append(ensureEnd(r));
            }
            if ("扩写".equals(length)) {
                List<String> keys = keywords(para, 2);
                if (!keys.isEmpty()) {
                    p.append("进一步来看，").append(keys.get(0)).append(keys.size() > 1 ? "与" + keys.get(1) + "之间的联系" : "本身")
                            .append("同样值得细细体会。");
                }
            }
            if (out.length() > 0) {
                out.append("\n\n");
            }
            out.append(p);
        }
        return out.toString();
    }

    private static String swapWords(String s, int level, int salt) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int seen = 0;
        outer:
        while (i < s.length()) {
            for (String[] pair : SYNONYMS) {
                for (int d = 0; d < 2; d++) {
                    String from = pair[d];
                    if (s.startsWith(from, i)) {
                        boolean swap = (seen + salt) % 5 < level;
                        seen++;
                        sb.append(swap ? pair[1 - d] : from);
                        i += from.length();
                        continue outer;
                    }
                }
            }
            sb.append(s.charAt(i));
            i++;
        }
        return sb.toString();
    }

    private static String turnClauses(String s) {
        Matcher m = Pattern.compile("^(因为|由于)(.+?)[，,](所以|因此)?(.+?)([。！？!?；;]*)$").matcher(s);
        if (m.find()) {
            return m.group(4) + "，这是由于" + m.group(2) + (m.group(5).isEmpty() ? "。" : m.group(5));
        }
        return s;
    }

    // ------------------------------------------------------------------ writing

    private static int wordTarget(String value, int fallback) {
        if (value != null) {
            Matcher m = Pattern.compile("(\\d{2,5})").matcher(value);
            if (m.find()) {
                return Math.max(50, Math.min(2000, Integer.parseInt(m.group(1))));
            }
        }
        return fallback;
    }

    /** A continuation of the text around its own keywords, about the asked length. */
    static String continuation(String text, String words) {
        int target = wordTarget(words, 300);
        List<String> keys = keywords(text, 6);
        List<String> sents = sentences(text);
        String last = sents.isEmpty() ? "" : shorten(sents.get(sents.size() - 1), 12);
        if (keys.isEmpty()) {
            keys.add(last.isEmpty() ? "那一刻" : last);
        }
        String[] forms = {
                "%s的画面，一直留在记忆里。",
                "想起%s，心里便多了几分温暖。",
                "%s和%s交织在一起，慢慢汇成了新的故事。",
                "原来，%s一直都在身边，只是从前没有留意。",
                "就这样，%s陪着我走过了很长一段路。",
                "再后来，%s渐渐有了不同的意味。",
                "每当说起%s，总会想起%s。",
                "也正是%s，让%s变得清晰起来。"};
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (sb.length() < target && i < 64) {
            String a = pick(keys, i, last);
            String b = pick(keys, i + 1 + i / forms.length, a);
            sb.append(String.format(forms[i % forms.length], a, b));
            if (i % 3 == 2) {
                sb.append("\n\n");
            }
            i++;
        }
        return sb.toString().trim();
    }

    /**
     * The subject, genre and length of a request worded as a sentence ("帮我写一篇关于X的公众号文章",
     * "写一篇春游100字日记"): the request words are taken off, the length and the kind of text kept.
     */
    static String[] request(String text) {
        String t = text == null ? "" : text.trim();
        String words = null;
        Matcher n = Pattern.compile("(\\d{2,5})\\s*字").matcher(t);
        if (n.find()) {
            words = n.group(1);
            t = t.replace(n.group(), "");
        }
        String genre = "";
        Matcher g = Pattern.compile("(公众号文章|小红书笔记|日记|作文|演讲稿|文章|故事|散文|诗歌|文案)$").matcher(t);
        if (g.find()) {
            genre = g.group(1);
            t = t.substring(0, g.start());
        }
        t = t.replaceAll("^(帮我|请你|请|麻烦)?(写|创作|生成)?(一篇|一段|一个|一首)?(关于)?", "")
                .replaceAll("(主题)?的$", "").replaceAll("[：:，,。]+$", "").trim();
        return new String[]{t.isEmpty() ? text : t, genre, words};
    }

    private static final String[] BODY = {
            "首先谈%s。%s是理解“%s”的起点，把它放进日常里，就能看到它带来的实际变化。",
            "其次是%s。围绕%s，“%s”展现出了更丰富的一面，也提出了新的要求。",
            "再看%s。很多人在%s上有过切身体会，这让“%s”不再只是一个概念。",
            "此外，%s同样不能忽视。处理好%s，“%s”才能走得更稳、更远。",
            "不妨换个角度看%s：%s背后，藏着“%s”最打动人的细节。",
            "说到%s，人们最先想到的往往是%s带来的改变，而这正是“%s”的意义所在。",
            "%s并非一蹴而就。一点一滴积累起来的%s，构成了“%s”的底色。",
            "回到%s本身，%s提醒我们，“%s”需要耐心，也需要行动。"};

    /** Body paragraphs, one a keyword in turn, each followed by the next sentence of the material. */
    private static String body(List<String> keys, String topic, int count, List<String> materialSents) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(BODY.length, count); i++) {
            String k = keys.get(i % keys.size());
            sb.append("\n\n").append(String.format(BODY[(i + topic.length()) % BODY.length], k, k, shorten(topic, 20)));
            if (i + 1 < materialSents.size()) {
                sb.append(ensureEnd(materialSents.get(i + 1)));
            }
        }
        return sb.toString();
    }

    /**
     * An article on the subject: a title, an opening, one paragraph for each point (the given
     * points, else the subject's keywords and the material's sentences), and an ending, worded
     * for the style and grown to about the asked length.
     */
    static String article(String subject, String style, String words, List<String> points, String material) {
        String[] req = request(subject == null || subject.trim().isEmpty() ? shorten(material == null ? "" : material, 30) : subject);
        String topic = req[0];
        int target = wordTarget(words != null ? words : req[2], 500);
        if (("日记".equals(req[1]) || "作文".equals(req[1])) && (style == null || style.isEmpty())) {
            style = "抒情";
        }
        List<String> keys = new ArrayList<>(points == null ? List.of() : points);
        for (String k : keywords(topic + "。" + (material == null ? "" : material), 6)) {
            if (!keys.contains(k)) {
                keys.add(k);
            }
        }
        if (keys.isEmpty()) {
            keys.add(topic);
        }
        String s = style == null ? "" : style;
        String open;
        String close;
        if (s.contains("幽默")) {
            open = "说来有趣，一提起" + topic + "，总有人会心一笑。";
            close = "笑过之后再想想，" + topic + "其实藏着不少门道。";
        } else if (s.contains("抒情") || s.contains("文艺")) {
            open = "每当想起" + topic + "，心里总会泛起一阵温柔的涟漪。";
            close = "愿" + topic + "像一盏灯，照亮往后的每一段路。";
        } else if (s.contains("生动") || s.contains("活泼")) {
            open = "想象一下：" + topic + "就在眼前，一切都鲜活起来。";
            close = "这就是" + topic + "的魅力——看得见，也摸得着。";
        } else {
            open = "近年来，" + topic + "受到越来越多的关注。";
            close = "综上所述，" + topic + "值得我们持续思考与实践。";
        }
        List<String> materialSents = new ArrayList<>();
        for (String m : sentences(material)) {
            if (!trimEnd(m).equals(trimEnd(topic)) && !trimEnd(m).equals(trimEnd(subject == null ? "" : subject))) {
                materialSents.add(m);
            }
        }
        StringBuilder sb = new StringBuilder("《").append(shorten(topic, 30)).append("》\n\n").append(open);
        if (!materialSents.isEmpty()) {
            sb.append(ensureEnd(materialSents.get(0)));
        }
        sb.append(body(keys, topic, Math.max(2, target / 80), materialSents));
        sb.append("\n\n").append(close);
        return sb.toString();
    }

    /**
     * The chapter plan of a long text: numbered chapter titles on the theme's keywords, each with
     * a line on what it covers and its share of the length (more chapters for a longer text).
     */
    static String catalogue(String theme, String length) {
        int total = parseInt(length == null ? "" : length.replaceAll("\\D", ""), 3000);
        int chapters = Math.max(4, Math.min(10, total / 1000 + 2));
        List<String> keys = keywords(theme, 4);
        String t = shorten(theme == null ? "" : theme, 20);
        if (keys.isEmpty()) {
            keys.add(t);
        }
        String[] parts = {"缘起：%s的由来", "%s的现状与特点", "%s的核心问题", "深入%s：关键细节", "%s的典型案例", "%s的不同视角",
                "%s面临的挑战", "应对之道：%s的方法", "%s的未来走向", "结语：再看%s"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chapters; i++) {
            String title = String.format(parts[i == chapters - 1 ? parts.length - 1 : i % (parts.length - 1)], keys.get(i % keys.size()));
            sb.append(i + 1).append(". ").append(title).append('\n')
                    .append("围绕“").append(t).append("”写").append(title.replaceAll("^.*：", "")).append("，约")
                    .append(total / chapters).append("字。\n");
        }
        return sb.toString().trim();
    }

    /**
     * A long article following a chapter plan ("1. title" lines, each with its rule): a heading a
     * chapter and paragraphs on the chapter's and the theme's keywords (at most 1500 characters
     * in all, so the stream stays short).
     */
    static String longArticle(String theme, String length, String plan) {
        List<String[]> chapters = new ArrayList<>();
        for (String line : (plan == null ? "" : plan).split("\n")) {
            String l = line.trim();
            Matcher h = Pattern.compile("^(?:#+\\s*|[0-9]+[、.．)]\\s*|第[一二三四五六七八九十0-9]+[章节]\\s*)(.+)$").matcher(l);
            if (h.find()) {
                chapters.add(new String[]{h.group(1).trim(), ""});
            } else if (!l.isEmpty() && !chapters.isEmpty()) {
                chapters.get(chapters.size() - 1)[1] += l;
            }
        }
        if (chapters.isEmpty()) {
            for (String line : catalogue(theme, length).split("\n")) {
                if (line.matches("^[0-9]+\\. .*")) {
                    chapters.add(new String[]{line.replaceFirst("^[0-9]+\\. ", ""), ""});
                }
            }
        }
        int per = Math.max(80, Math.min(1500, parseInt(length == null ? "" : length.replaceAll("\\D", ""), 3000)) / chapters.size());
        String t = shorten(theme == null ? "" : theme, 20);
        StringBuilder sb = new StringBuilder("《").append(t).append("》\n\n");
        for (String[] ch : chapters) {
            String heading = ch[0].replaceFirst("^[^：:]*[：:]", "");
            List<String> keys = keywords(heading, 2);
            for (String k : keywords(t, 2)) {
                if (!keys.contains(k)) {
                    keys.add(k);
                }
            }
            if (keys.isEmpty()) {
                keys.add(heading);
            }
            sb.append("## ").append(ch[0]).append(body(keys, heading, Math.max(1, per / 90), new ArrayList<>()))
                    .append("\n\n");
        }
        return sb.toString().trim();
    }

    /** Five headline suggestions built from the content's keywords. */
    static String titles(String content) {
        List<String> keys = keywords(content, 3);
        String a = pick(keys, 0, shorten(content, 8));
        String b = pick(keys, 1, a);
        String c = pick(keys, 2, b);
        return "1. " + a + "的" + Math.max(3, keys.size() + 2) + "个真相，看完就懂了\n"
                + "2. 为什么" + a + "越来越重要？\n"
                + "3. " + a + "+" + b + "：一篇讲透\n"
                + "4. 关于" + b + "，这些事你一定要知道\n"
                + "5. 从" + c + "到" + a + "：一次真实的体验";
    }

    private static final String[] IMAGERY = {"春风", "明月", "青山", "流水", "白云", "清影", "归雁", "孤舟", "晚霞", "疏雨",
            "落花", "长歌", "远岫", "新绿", "寒梅", "星河"};
    private static final String[] RHYMES = {"月光", "夜长", "花香", "故乡", "斜阳", "秋霜", "远扬", "芬芳"};
    private static final String VERBS = "照入伴映随落满绕";

    /**
     * A poem on the topic: each line starts with the topic's own words (or, for an acrostic,
     * with the head characters in turn), then an image, a verb and a closing word; the even
     * lines close on rhyming words. Five or seven characters a line as the form asks.
     */
    static String poem(String topic, String heads, String form) {
        String t = topic == null ? "" : topic.replaceAll("[^\\p{IsHan}]", "");
        List<String> pairs = new ArrayList<>();
        for (String k : keywords(topic, 4)) {
            String han = k.replaceAll("[^\\p{IsHan}]", "");
            if (han.length() >= 2) {
                pairs.add(han.substring(0, 2));
            }
        }
        for (int i = 0; pairs.isEmpty() && i + 2 <= t.length(); i += 2) {
            pairs.add(t.substring(i, i + 2));
        }
        if (pairs.isEmpty()) {
            pairs.add(t.isEmpty() ? "此心" : (t + "心").substring(0, 2));
        }
        boolean five = form != null && form.contains("五");
        String h = heads == null ? "" : heads.replaceAll("[^\\p{IsHan}]", "");
        int lines = h.length() >= 2 ? Math.min(8, h.length()) : 4;
        int seed = Math.abs((topic == null ? "" : topic).hashCode());
        StringBuilder sb = new StringBuilder("《").append(shorten(topic == null ? "" : topic, 12)).append("》\n");
        for (int i = 0; i < lines; i++) {
            String lead = pairs.get(i % pairs.size());
            if (!h.isEmpty()) {
                lead = h.charAt(i % h.length()) + lead.substring(1);
            }
            String image = IMAGERY[(seed + i * 3) % IMAGERY.length];
            char verb = VERBS.charAt((seed + i) % VERBS.length());
            String close = i % 2 == 1 ? RHYMES[(seed + i) % RHYMES.length] : IMAGERY[(seed + i * 5 + 1) % IMAGERY.length];
            String line = five ? lead + verb + close : lead + image + verb + close;
            sb.append(line).append(i % 2 == 0 ? "，" : "。\n");
        }
        return sb.toString().trim();
    }

    /** Sales copy for a product: a headline, one selling point per keyword, a call to buy. */
    static String productCopy(String product, String points, String platform) {
        String name = shorten(product == null ? "" : product, 20);
        List<String> keys = new ArrayList<>();
        if (points != null) {
            for (String p : points.split("[，,、;；\\s]+")) {
                if (!p.isEmpty()) {
                    keys.add(p);
                }
            }
        }
        for (String k : keywords(product, 4)) {
            if (!keys.contains(k) && !name.equals(k)) {
                keys.add(k);
            }
        }
        StringBuilder sb = new StringBuilder("【").append(name).append("】");
        if (platform != null && !platform.isEmpty()) {
            sb.append("（").append(platform).append("版）");
        }
        sb.append("\n");
        String[] forms = {"亮点一：%s，一上手就能感受到。", "亮点二：%s，细节处见用心。", "亮点三：%s，日常使用更安心。", "亮点四：%s，让体验再升级。"};
        for (int i = 0; i < keys.size() && i < forms.length; i++) {
            sb.append(String.format(forms[i], keys.get(i))).append("\n");
        }
        sb.append("现在就把").append(name).append("带回家，开启更好的每一天！");
        return sb.toString();
    }

    private static final String[][] FIXES = {{"在次", "再次"}, {"以经", "已经"}, {"即然", "既然"}, {"做为", "作为"},
            {"必竟", "毕竟"}, {"按装", "安装"}, {"迫不急待", "迫不及待"}, {"再接再励", "再接再厉"}, {"一股作气", "一鼓作气"},
            {"穿流不息", "川流不息"}, {"谈笑风声", "谈笑风生"}, {"甘败下风", "甘拜下风"}, {"，，", "，"}, {"。。", "。"}};

    /** The text with its typos, doubled punctuation and half-width commas between Chinese fixed, and a list of the fixes. */
    static String correct(String text) {
        String t = text == null ? "" : text;
        List<String> fixes = new ArrayList<>();
        for (String[] f : FIXES) {
            if (t.contains(f[0])) {
                fixes.add("“" + f[0] + "”改为“" + f[1] + "”");
                t = t.replace(f[0], f[1]);
            }
        }
        String widened = t.replaceAll("(\\p{IsHan}),(\\p{IsHan})", "$1，$2");
        if (!widened.equals(t)) {
            fixes.add("中文之间的半角逗号改为全角");
            t = widened;
        }
        return t + "\n\n" + (fixes.isEmpty() ? "未发现需要修改的错别字和标点。" : "修改说明：\n" + String.join("\n", fixes));
    }

    /** Practice questions on the knowledge points. */
    static String questions(String subject, String grade, String type, String knowledge, String count) {
        int n = Math.max(1, Math.min(10, wordTarget(count, 3) > 10 ? 3 : parseInt(count, 3)));
        List<String> keys = keywords(knowledge, 5);
        if (keys.isEmpty()) {
            keys.add(knowledge == null || knowledge.isEmpty() ? subject : knowledge);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(grade == null ? "" : grade).append(subject == null ? "" : subject).append(type == null ? "练习" : type).append("\n");
        for (int i = 0; i < n; i++) {
            String k = keys.get(i % keys.size());
            sb.append(i + 1).append(". ");
            if (type != null && type.contains("选择")) {
                sb.append("下列关于“").append(k).append("”的说法，正确的是（  ）\nA. ").append(k).append("的定义\nB. ")
                        .append(k).append("的应用\nC. ").append(k).append("的特点\nD. 以上都对\n");
            } else if (type != null && type.contains("填空")) {
                sb.append("“").append(k).append("”的核心含义是________。\n");
            } else {
                sb.append("请结合实例，说明“").append(k).append("”的含义及作用。\n");
            }
        }
        return sb.toString().trim();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The answer to a writing request by prompt id: 30 continues the content, 216 summarises it
     * (conditions: length, text), 26 suggests titles, 27/28 and 71 write poems, 15 and 85 product
     * copy, 11281 corrects text, 11401 writes questions, 157 outlines a PPT; every other prompt writes an article
     * from its conditions (subject, style, length, points, material).
     */
    static String write(String promptId, String content, List<String> conditions, Map<String, String> map) {
        String c = content == null ? "" : content;
        List<String> conds = new ArrayList<>();
        if (conditions != null) {
            for (String s : conditions) {
                conds.add(s == null ? "" : s.replaceAll("^\"|\"$", ""));
            }
        }
        Map<String, String> m = map == null ? new LinkedHashMap<>() : map;
        String id = promptId == null ? "" : promptId;
        switch (id) {
            case "30":
                return continuation(c, conds.isEmpty() ? null : conds.get(0));
            case "216": {
                String text = conds.size() > 1 ? conds.get(1) : c;
                return summary(text, wordTarget(conds.isEmpty() ? null : conds.get(0), 200));
            }
            case "26":
                return titles(c);
            case "217":
                return catalogue(conds.isEmpty() ? c : conds.get(0), conds.size() > 1 ? conds.get(1) : null);
            case "218":
                return longArticle(conds.isEmpty() ? c : conds.get(0), conds.size() > 1 ? conds.get(1) : null,
                        conds.size() > 2 ? conds.get(2) : "");
            case "27":
                return poem(c, null, null);
            case "28":
                return poem(conds.size() > 1 ? conds.get(1) : c, conds.isEmpty() ? null : conds.get(0), null);
            case "71":
                return poem(firstOf(m, conds, c, "theme"), null, m.get("form"));
            case "15":
                return productCopy(c, null, null);
            case "85":
                return productCopy(firstOf(m, conds, c, "product"), m.get("points"), m.get("platform"));
            case "11281":
                return correct(firstOf(m, conds, c, "content"));
            case "11401":
                return questions(m.get("subject"), m.get("grade"), m.get("questionType"), m.get("knowledge"), m.get("count"));
            case "157":
                return markdown(outline(firstOf(m, conds, c, "theme"), null, m.get("audience"), m.get("scene"), null));
            default:
                break;
        }
        // AI创作 sends "请以X为内容，创作风格为Y，字数为N的文章"
        Matcher create = Pattern.compile("请以(.*)为内容，创作风格为(.*)，字数为(.*)的文章").matcher(c);
        if (create.find()) {
            return article(create.group(1), create.group(2), create.group(3), null, null);
        }
        String subject = firstOf(m, conds, c, "theme", "topic", "title", "product", "film", "lesson", "position", "genre", "platform", "subject");
        List<String> points = new ArrayList<>();
        String pointText = m.getOrDefault("keywords", m.getOrDefault("points", ""));
        for (String p : pointText.split("[，,、;；\\s]+")) {
            if (!p.isEmpty()) {
                points.add(p);
            }
        }
        StringBuilder material = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            String v = e.getValue() == null ? "" : e.getValue();
            if (v.length() > 8 && !v.equals(subject) && !List.of("keywords", "points", "style", "words").contains(e.getKey())) {
                material.append(ensureEnd(v.trim()));
            }
        }
        for (String s : conds) {
            if (s.length() > 8 && !s.equals(subject)) {
                material.append(ensureEnd(s.trim()));
            }
        }
        if (subject.isEmpty()) {
            subject = shorten(material.length() > 0 ? material.toString() : c, 16);
        }
        String words = m.getOrDefault("words", m.getOrDefault("duration", null));
        if (words == null) {
            for (String s : conds) {
                if (s.matches("\\d{2,5}")) {
                    words = s;
                }
            }
        }
        return article(subject, m.getOrDefault("style", ""), words, points, material.length() > 0 ? material.toString() : null);
    }

    private static String firstOf(Map<String, String> m, List<String> conds, String content, String... keys) {
        for (String k : keys) {
            String v = m.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        for (String s : conds) {
            if (!s.trim().isEmpty() && !s.trim().matches("\\d+")) {
                return s.trim();
            }
        }
        return content == null ? "" : content.trim();
    }

    /**
     * The chat assistant's answer to the last question: a writing request is written; anything
     * else is answered point by point along the question's keywords, tying in earlier turns.
     */
    static String chat(String question, List<String> earlier) {
        String q = question == null ? "" : question.trim();
        if (q.matches("(?s).*(写|作文|文章|文案|作一首|诗|总结一下|续写).*")) {
            if (q.contains("诗")) {
                return poem(q.replaceAll("(帮我|请|写|作|一首|关于|的|诗)", ""), null, q.contains("五言") ? "五言" : null);
            }
            if (q.contains("总结") && !earlier.isEmpty()) {
                return summary(String.join("\n", earlier), 200);
            }
            return article(q.replaceAll("(帮我|请你|请|写一篇|写一段|写一个|写|关于|一篇|的文章)", ""), "", null, null, q);
        }
        String core = shorten(q.replaceAll("(请问|如何|怎样|怎么样|怎么|为什么|什么是|是什么|哪些|吗|呢|呀)", "")
                .replaceAll("[？?！!。，,\\s]+", ""), 16);
        if (core.isEmpty()) {
            core = shorten(q, 16);
        }
        List<String> keys = keywords(q, 4);
        if (keys.isEmpty()) {
            keys.add(core);
        }
        StringBuilder sb = new StringBuilder("关于“").append(core).append("”，可以从以下几个方面入手：\n");
        String[] forms = {"先弄清%s在“%s”中起什么作用，找出最关键的一两点。", "结合自己的实际情况，为%s定一个具体、可执行的小目标。",
                "坚持一段时间后回头检查%s的变化，及时调整方法。", "留意%s上常见的误区，避免只看表面。"};
        for (int i = 0; i < forms.length; i++) {
            String k = keys.get(i % keys.size());
            sb.append(i + 1).append(". ").append(String.format(forms[i], k, core)).append("\n");
        }
        if (!earlier.isEmpty()) {
            List<String> before = keywords(String.join("。", earlier), 2);
            if (!before.isEmpty()) {
                sb.append("再结合前面聊到的“").append(String.join("”“", before)).append("”，");
            }
        }
        sb.append("总的来说，抓住“").append(keys.get(0)).append("”这个关键，“").append(core).append("”就有了清晰的方向。");
        return sb.toString();
    }

    /**
     * Storyboard shots from the narration: one shot a sentence (short ones joined, at most 20
     * shots), each with a picture prompt from its own keywords and the people it mentions.
     */
    static List<Store.Shot> storyboard(String text, String style) {
        List<Store.Shot> shots = new ArrayList<>();
        StringBuilder pending = new StringBuilder();
        List<String> sents = sentences(text);
        for (int i = 0; i < sents.size(); i++) {
            pending.append(sents.get(i));
            if (pending.length() >= 12 || i == sents.size() - 1) {
                Store.Shot shot = new Store.Shot();
                shot.screenWords = pending.toString();
                List<String> keys = keywords(shot.screenWords, 3);
                shot.screenPrompt = "画面：" + (keys.isEmpty() ? shorten(shot.screenWords, 12) : String.join("，", keys))
                        + (style == null || style.isEmpty() ? "" : "，" + style + "风格");
                Matcher who = Pattern.compile("(老人|孩子|女孩|男孩|少年|少女|妈妈|爸爸|老师|学生|医生|我|他|她)").matcher(shot.screenWords);
                shot.roleDesc = who.find() ? "人物：" + who.group(1) : "";
                shot.roleDesclist = shot.roleDesc;
                shots.add(shot);
                pending.setLength(0);
                if (shots.size() >= 20) {
                    break;
                }
            }
        }
        return shots;
    }

    // ------------------------------------------------------------------ outlines

    private static final Map<String, String[]> ASPECTS = new LinkedHashMap<>();

    static {
        ASPECTS.put("通用", new String[]{"背景与意义", "现状与特点", "核心内容", "方法与实践", "挑战与对策", "总结与展望"});
        ASPECTS.put("公众演讲", new String[]{"开场引入", "问题提出", "观点阐述", "案例分享", "行动倡议", "结语"});
        ASPECTS.put("个人介绍", new String[]{"基本情况", "成长经历", "能力特长", "代表成果", "未来规划", "结语"});
        ASPECTS.put("公告", new String[]{"公告事由", "具体内容", "时间安排", "注意事项", "联系方式", "结语"});
        ASPECTS.put("产品介绍", new String[]{"产品概述", "核心功能", "产品优势", "应用场景", "用户价值", "合作与展望"});
        ASPECTS.put("分析报告", new String[]{"研究背景", "数据概览", "现状分析", "问题诊断", "结论建议", "附录说明"});
        ASPECTS.put("解决方案", new String[]{"需求背景", "痛点分析", "方案设计", "实施步骤", "预期效果", "保障措施"});
        ASPECTS.put("年度总结", new String[]{"年度概述", "主要成绩", "重点工作", "问题与不足", "经验体会", "来年计划"});
        ASPECTS.put("会议流程", new String[]{"会议主题", "议程安排", "重点议题", "讨论环节", "决议事项", "会后跟进"});
        ASPECTS.put("健康科普", new String[]{"基本认识", "常见表现", "成因分析", "预防方法", "日常建议", "总结"});
        ASPECTS.put("项目计划书", new String[]{"项目概述", "市场分析", "项目目标", "实施计划", "资源预算", "风险控制"});
        ASPECTS.put("课件", new String[]{"教学目标", "知识导入", "知识讲解", "重点难点", "课堂练习", "课堂小结"});
        ASPECTS.put("en", new String[]{"Background", "Current Situation", "Key Points", "Approach", "Challenges", "Conclusion"});
    }

    private static final String[] FACETS = {"主要内容", "关键因素", "具体表现", "实践案例", "影响与意义", "发展趋势", "注意事项", "方法步骤"};
    private static final String[] FACETS_EN = {"Overview", "Key Factors", "Examples", "Impact", "Trends", "Steps"};

    static int chapterCount(String sheet) {
        if ("standard".equals(sheet)) {
            return 4;
        }
        if ("superLengthy".equals(sheet)) {
            return 6;
        }
        return 5;
    }

    /**
     * An outline for a topic: the title, then chapters from the scene's aspects (as many as the
     * page setting asks), each with sections on the topic's keywords, points and a line of
     * content that names the audience.
     */
    static Store.Node outline(String topic, String sheet, String audience, String scene, String language) {
        boolean en = "en".equals(language);
        String t = topic == null || topic.trim().isEmpty() ? "主题" : topic.trim();
        Store.Node root = new Store.Node(shorten(t, 40), 1);
        String[] aspects = ASPECTS.getOrDefault(en ? "en" : scene == null ? "通用" : scene, ASPECTS.get("通用"));
        if ("自定义".equals(scene)) {
            aspects = ASPECTS.get("通用");
        }
        List<String> keys = keywords(t, 4);
        if (keys.isEmpty()) {
            keys.add(shorten(t, 8));
        }
        int chapters = Math.min(aspects.length, chapterCount(sheet));
        String who = audience == null || audience.isEmpty() || "自定义".equals(audience) ? (en ? "the audience" : "大众") : audience;
        for (int i = 0; i < chapters; i++) {
            String aspect = aspects[i];
            String chapterTitle = en ? aspect : ("通用".equals(scene) || scene == null || "自定义".equals(scene)) ? shorten(t, 16) + "的" + aspect : aspect;
            Store.Node chapter = new Store.Node(chapterTitle, 2);
            for (int j = 0; j < 2; j++) {
                String k = keys.get((i + j) % keys.size());
                String facet = en ? FACETS_EN[(i * 2 + j) % FACETS_EN.length] : FACETS[(i * 2 + j) % FACETS.length];
                Store.Node section = new Store.Node(en ? k + ": " + facet : k + "的" + facet, 3);
                for (int p = 0; p < 2; p++) {
                    String pointTitle = en ? (p == 0 ? "Key idea" : "Example") + ": " + k : k + (p == 0 ? "的核心观点" : "的典型案例");
                    Store.Node point = new Store.Node(pointTitle, 4);
                    String line = en ? "Explain " + k + " in terms of " + facet.toLowerCase() + " for " + who + "."
                            : "围绕" + k + "说明" + facet + "，结合" + who + "关心的问题展开。";
                    point.children.add(new Store.Node(line, 5));
                    section.children.add(point);
                }
                chapter.children.add(section);
            }
            root.children.add(chapter);
        }
        return root;
    }

    /**
     * An outline drawn from a long text: its first short line (or keywords) as the title, then a
     * chapter per group of paragraphs titled by their keywords, with their sentences as sections.
     */
    static Store.Node outlineFromText(String text, String sheet) {
        List<String> paras = paragraphs(text);
        String title;
        if (!paras.isEmpty() && paras.get(0).length() <= 30 && sentences(paras.get(0)).size() <= 1) {
            title = trimEnd(paras.remove(0));
        } else {
            title = String.join("与", keywords(text, 2));
        }
        Store.Node root = new Store.Node(title.isEmpty() ? shorten(text == null ? "" : text, 16) : title, 1);
        if (paras.isEmpty()) {
            return root;
        }
        int chapters = Math.min(paras.size(), chapterCount(sheet));
        int per = (paras.size() + chapters - 1) / chapters;
        for (int i = 0; i < paras.size(); i += per) {
            StringBuilder group = new StringBuilder();
            for (int j = i; j < Math.min(paras.size(), i + per); j++) {
                group.append(paras.get(j)).append("\n");
            }
            List<String> keys = keywords(group.toString(), 2);
            List<String> sents = sentences(group.toString());
            boolean shortLead = !sents.isEmpty() && trimEnd(sents.get(0)).length() <= 16;
            String chapterTitle = shortLead ? trimEnd(sents.get(0)) : keys.isEmpty() ? shorten(group.toString(), 12) : String.join("与", keys);
            Store.Node chapter = new Store.Node(chapterTitle, 2);
            if (shortLead && sents.size() > 1) {
                sents.remove(0);
            }
            for (int s = 0; s < sents.size() && s < 3; s++) {
                Store.Node section = new Store.Node(shorten(sents.get(s), 20), 3);
                Store.Node point = new Store.Node("要点：" + String.join("、", keywords(sents.get(s), 2)), 4);
                point.children.add(new Store.Node(ensureEnd(trimEnd(sents.get(s))), 5));
                section.children.add(point);
                chapter.children.add(section);
            }
            root.children.add(chapter);
        }
        return root;
    }

    /**
     * An outline from the user's own Markdown: "#" to "####" set the level, "-" lines are points
     * (level 4, as markdown() writes them) and other lines content; sections without content get a
     * line composed from their title when asked.
     */
    static Store.Node outlineFromMarkdown(String markdown, boolean fillContent) {
        Store.Node root = null;
        Store.Node[] open = new Store.Node[6];
        for (String raw : (markdown == null ? "" : markdown).split("\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            int level;
            String title;
            Matcher h = Pattern.compile("^(#{1,4})\\s*(.*)$").matcher(line);
            if (h.find()) {
                level = h.group(1).length();
                title = h.group(2).trim();
            } else if (line.startsWith("-") || line.startsWith("*")) {
                level = 4;
                title = line.substring(1).trim();
            } else {
                level = 5;
                title = line;
            }
            if (title.isEmpty()) {
                continue;
            }
            Store.Node node = new Store.Node(title, level);
            if (level == 1 || root == null) {
                if (root == null) {
                    root = level == 1 ? node : new Store.Node(title, 1);
                    open[1] = root;
                    if (level == 1) {
                        continue;
                    }
                } else {
                    node.level = 2;
                    level = 2;
                }
            }
            Store.Node parent = null;
            for (int l = level - 1; l >= 1; l--) {
                if (open[l] != null) {
                    parent = open[l];
                    break;
                }
            }
            (parent == null ? root : parent).children.add(node);
            open[level] = node;
            for (int l = level + 1; l < open.length; l++) {
                open[l] = null;
            }
        }
        if (root == null) {
            root = new Store.Node("大纲", 1);
        }
        if (fillContent) {
            fill(root);
        }
        return root;
    }

    private static void fill(Store.Node node) {
        if (node.level == 4 && node.children.isEmpty()) {
            node.children.add(new Store.Node("围绕" + node.title + "展开说明，并给出具体做法。", 5));
        }
        for (Store.Node child : node.children) {
            fill(child);
        }
    }

    /** The outline as Markdown lines, the same prefixes the app writes. */
    static String markdown(Store.Node node) {
        StringBuilder sb = new StringBuilder();
        markdown(node, sb);
        return sb.toString();
    }

    private static void markdown(Store.Node node, StringBuilder sb) {
        String prefix = node.level == 1 ? "# " : node.level == 2 ? "## " : node.level == 3 ? "### " : node.level == 4 ? "- " : "";
        sb.append(prefix).append(node.title).append('\n');
        for (Store.Node child : node.children) {
            markdown(child, sb);
        }
    }

    // ------------------------------------------------------------------ pictures

    private static final String[] HUES = {"红", "橙", "黄", "黄绿", "绿", "青", "蓝", "蓝紫", "紫", "粉"};

    /** A description of an image from its own bytes: size, orientation, and for PNGs its main colour. */
    static String describeImage(String name, byte[] bytes) {
        int[] size = bytes == null ? null : Media.imageSize(bytes);
        StringBuilder sb = new StringBuilder();
        if (size == null) {
            return "无法识别这张图片的内容，请上传PNG或JPG格式的图片。";
        }
        String shape = size[0] > size[1] ? "横版" : size[0] < size[1] ? "竖版" : "方形";
        sb.append("这是一张").append(size[0]).append("×").append(size[1]).append("的").append(shape).append("图片");
        if (name != null && !name.isEmpty()) {
            sb.append("（").append(name).append("）");
        }
        int[] avg = Media.averageColor(bytes);
        if (avg != null) {
            float[] hsv = toHsv(avg[0], avg[1], avg[2]);
            String tone = hsv[1] < 0.15 ? (hsv[2] > 0.7 ? "白灰" : hsv[2] < 0.3 ? "黑" : "灰") : HUES[Math.min(HUES.length - 1, (int) (hsv[0] / 36))];
            sb.append("，整体以").append(tone).append("色调为主，画面").append(hsv[2] > 0.6 ? "明亮" : hsv[2] < 0.35 ? "深沉" : "柔和");
            sb.append("，色彩").append(hsv[1] > 0.5 ? "浓郁" : "淡雅");
        }
        sb.append("。适合用作").append(size[0] >= size[1] ? "横幅、封面或桌面背景" : "手机壁纸或竖版海报").append("。");
        return sb.toString();
    }

    private static float[] toHsv(int r, int g, int b) {
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float d = max - min;
        float h = 0;
        if (d > 0) {
            if (max == rf) {
                h = 60 * (((gf - bf) / d) % 6);
            } else if (max == gf) {
                h = 60 * ((bf - rf) / d + 2);
            } else {
                h = 60 * ((rf - gf) / d + 4);
            }
        }
        if (h < 0) {
            h += 360;
        }
        return new float[]{h, max == 0 ? 0 : d / max, max};
    }
}
