/*
 * Stand-in for the app maker's backend: the result files it makes. Pictures are PNGs written here
 * (zlib via java.util.zip, no AWT) and painted from the words of the request: the scene words pick
 * the sky, ground and shapes (sea, mountains, sun or moon, trees, flowers, snow). Presentations are
 * real .pptx packages with one slide per outline chapter. Speech is Debian's espeak-ng reading
 * the text, music a melody computed from the track name, and videos are Debian's ffmpeg joining
 * the pictures and the speech. Without espeak-ng the speech is a tone per syllable; without ffmpeg
 * no video can be made and the caller reports the task as failed.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    private Media() {
    }

    // ------------------------------------------------------------------ pictures

    /** An RGB picture being painted. */
    static final class Canvas {
        final int width;
        final int height;
        final int[] px;

        Canvas(int width, int height) {
            this.width = Math.max(1, width);
            this.height = Math.max(1, height);
            this.px = new int[this.width * this.height];
        }

        void vertical(int top, int bottom, int from, int to) {
            for (int y = Math.max(0, top); y < Math.min(height, bottom); y++) {
                int c = mix(from, to, (y - top) / (double) Math.max(1, bottom - top - 1));
                for (int x = 0; x < width; x++) {
                    px[y * width + x] = c;
                }
            }
        }

        void rect(int x0, int y0, int w, int h, int color, double alpha) {
            for (int y = Math.max(0, y0); y < Math.min(height, y0 + h); y++) {
                for (int x = Math.max(0, x0); x < Math.min(width, x0 + w); x++) {
                    blend(x, y, color, alpha);
                }
            }
        }

        void circle(int cx, int cy, int r, int color, double alpha) {
            for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
                for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
                    int dx = x - cx;
                    int dy = y - cy;
                    if (dx * dx + dy * dy <= r * r) {
                        blend(x, y, color, alpha);
                    }
                }
            }
        }

        /** A triangle standing on baseY with its peak at (peakX, peakY). */
        void mountain(int peakX, int peakY, int halfWidth, int baseY, int color) {
            for (int y = Math.max(0, peakY); y < Math.min(height, baseY); y++) {
                double f = (y - peakY) / (double) Math.max(1, baseY - peakY);
                int half = (int) (halfWidth * f);
                for (int x = Math.max(0, peakX - half); x <= Math.min(width - 1, peakX + half); x++) {
                    px[y * width + x] = color;
                }
            }
        }

        void wave(int baseY, int amplitude, int period, int color, double alpha) {
            for (int x = 0; x < width; x++) {
                int top = baseY + (int) (amplitude * Math.sin(2 * Math.PI * x / Math.max(8, period)));
                for (int y = Math.max(0, top); y < Math.min(height, top + Math.max(2, amplitude)); y++) {
                    blend(x, y, color, alpha);
                }
            }
        }

        private void blend(int x, int y, int color, double alpha) {
            int i = y * width + x;
            px[i] = mix(px[i], color, alpha);
        }

        byte[] png() {
            return Media.png(width, height, px);
        }
    }

    static int rgb(int r, int g, int b) {
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    static int mix(int a, int b, double t) {
        t = Math.max(0, Math.min(1, t));
        int r = (int) Math.round(((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t);
        int g = (int) Math.round(((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t);
        int bl = (int) Math.round((a & 255) * (1 - t) + (b & 255) * t);
        return rgb(r, g, bl);
    }

    /** A colour of its own for a piece of text (hue from its hash). */
    static int colorOf(String text, double saturation, double value) {
        int h = text == null ? 0 : Math.abs(text.hashCode() % 360);
        return hsv(h, saturation, value);
    }

    static int hsv(double h, double s, double v) {
        double c = v * s;
        double x = c * (1 - Math.abs((h / 60) % 2 - 1));
        double m = v - c;
        double r = 0;
        double g = 0;
        double b = 0;
        if (h < 60) {
            r = c;
            g = x;
        } else if (h < 120) {
            r = x;
            g = c;
        } else if (h < 180) {
            g = c;
            b = x;
        } else if (h < 240) {
            g = x;
            b = c;
        } else if (h < 300) {
            r = x;
            b = c;
        } else {
            r = c;
            b = x;
        }
        return rgb((int) ((r + m) * 255), (int) ((g + m) * 255), (int) ((b + m) * 255));
    }

    private static boolean has(String text, String... words) {
        for (String w : words) {
            if (text.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paints a scene for the words of a prompt: night, sunset, snow or day sets the sky; sea,
     * mountains, trees, flowers and sun or moon are drawn when named; other words add shapes in
     * colours of their own, so different prompts give different pictures.
     */
    static Canvas paint(String prompt, int width, int height) {
        String p = prompt == null ? "" : prompt;
        Canvas c = new Canvas(width, height);
        boolean night = has(p, "夜", "星", "月", "night", "moon", "star");
        boolean sunset = has(p, "夕阳", "日落", "黄昏", "晚霞", "火", "sunset");
        boolean snow = has(p, "雪", "冬", "冰", "snow", "winter");
        int skyTop;
        int skyBottom;
        if (night) {
            skyTop = rgb(10, 14, 40);
            skyBottom = rgb(40, 50, 100);
        } else if (sunset) {
            skyTop = rgb(250, 120, 60);
            skyBottom = rgb(255, 210, 120);
        } else if (snow) {
            skyTop = rgb(200, 215, 235);
            skyBottom = rgb(245, 248, 255);
        } else {
            skyTop = mix(rgb(90, 160, 235), colorOf(p, 0.4, 0.95), 0.25);
            skyBottom = rgb(200, 230, 255);
        }
        int horizon = height * 2 / 3;
        c.vertical(0, horizon, skyTop, skyBottom);
        int ground = snow ? rgb(240, 244, 250) : has(p, "沙", "漠", "desert") ? rgb(225, 190, 120) : rgb(110, 170, 90);
        if (has(p, "城", "楼", "街", "city", "建筑")) {
            ground = rgb(120, 120, 130);
        }
        c.vertical(horizon, height, ground, mix(ground, 0, 0.3));
        if (night) {
            for (int i = 0; i < 40; i++) {
                int h = (p + i).hashCode();
                c.circle(Math.abs(h % width), Math.abs((h / 7) % Math.max(1, horizon)), 1 + Math.abs(h % 2), rgb(255, 255, 220), 0.9);
            }
            c.circle(width * 3 / 4, height / 6, Math.max(6, width / 12), rgb(250, 245, 200), 1);
        } else if (has(p, "日", "太阳", "阳光", "sun") || sunset) {
            c.circle(width * 3 / 4, sunset ? horizon - height / 12 : height / 6, Math.max(6, width / 10), rgb(255, 220, 80), 0.95);
        }
        if (has(p, "山", "峰", "mountain")) {
            c.mountain(width / 3, horizon - height / 3, width / 3, horizon, mix(rgb(90, 110, 140), skyTop, 0.2));
            c.mountain(width * 2 / 3, horizon - height / 4, width / 3, horizon, mix(rgb(70, 90, 120), skyTop, 0.1));
        }
        if (has(p, "海", "湖", "河", "水", "江", "sea", "lake", "river", "ocean")) {
            c.vertical(horizon, height, rgb(40, 110, 180), rgb(20, 60, 120));
            for (int i = 0; i < 5; i++) {
                c.wave(horizon + (i + 1) * (height - horizon) / 6, Math.max(2, height / 120), width / 4 + i * 7, rgb(200, 230, 255), 0.5);
            }
        }
        if (has(p, "树", "森林", "林", "tree", "forest")) {
            for (int i = 0; i < 6; i++) {
                int x = width * (i * 2 + 1) / 12;
                c.rect(x - width / 80, horizon - height / 20, Math.max(2, width / 40), height / 10, rgb(100, 70, 40), 1);
                c.circle(x, horizon - height / 12, Math.max(4, width / 16), rgb(40, 130, 60), 0.95);
            }
        }
        if (has(p, "花", "樱", "玫瑰", "flower")) {
            for (int i = 0; i < 24; i++) {
                int h = (p + "花" + i).hashCode();
                int x = Math.abs(h % width);
                int y = horizon + Math.abs((h / 13) % Math.max(1, height - horizon));
                c.circle(x, y, Math.max(3, width / 60), hsv(330 + Math.abs(h % 40) - 20, 0.5, 1), 0.95);
            }
        }
        if (snow) {
            for (int i = 0; i < 60; i++) {
                int h = (p + "雪" + i).hashCode();
                c.circle(Math.abs(h % width), Math.abs((h / 11) % height), 2, rgb(255, 255, 255), 0.9);
            }
        }
        // each remaining word of the prompt adds a soft shape of its own colour
        String[] words = p.split("[，,。.！!？?、；;\\s]+");
        for (int i = 0; i < words.length && i < 8; i++) {
            if (words[i].isEmpty()) {
                continue;
            }
            int h = words[i].hashCode();
            int x = Math.abs(h % width);
            int y = Math.abs((h / 17) % height);
            c.circle(x, y, Math.max(4, width / 14), colorOf(words[i], 0.55, 0.95), 0.35);
        }
        return c;
    }

    /** PNG bytes of an RGB picture: 8-bit truecolour, one filter byte (none) a row. */
    static byte[] png(int width, int height, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(height * (width * 3 + 1));
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    int c = px[y * width + x];
                    raw.write((c >> 16) & 255);
                    raw.write((c >> 8) & 255);
                    raw.write(c & 255);
                }
            }
            Deflater deflater = new Deflater(Deflater.BEST_SPEED);
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                z.write(buf, 0, n);
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        writeInt(b, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        b.write(t);
        b.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(b, (int) crc.getValue());
        out.write(b.toByteArray());
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write((v >>> 24) & 255);
        out.write((v >>> 16) & 255);
        out.write((v >>> 8) & 255);
        out.write(v & 255);
    }

    /** Width and height of a PNG or JPEG, or null when the bytes are neither. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 255) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{readInt(b, 16), readInt(b, 20)};
        }
        if (b.length > 4 && (b[0] & 255) == 0xFF && (b[1] & 255) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 255) != 0xFF) {
                    i++;
                    continue;
                }
                int marker = b[i + 1] & 255;
                int len = ((b[i + 2] & 255) << 8) | (b[i + 3] & 255);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int h = ((b[i + 5] & 255) << 8) | (b[i + 6] & 255);
                    int w = ((b[i + 7] & 255) << 8) | (b[i + 8] & 255);
                    return new int[]{w, h};
                }
                i += 2 + len;
            }
        }
        return null;
    }

    /**
     * Average colour of an 8-bit, non-interlaced PNG (grey, RGB or RGBA), or null for anything
     * else; used to describe uploaded pictures.
     */
    static int[] averageColor(byte[] b) {
        if (imageSize(b) == null || (b[0] & 255) != 0x89 || b.length < 33) {
            return null;
        }
        int width = readInt(b, 16);
        int height = readInt(b, 20);
        int depth = b[24] & 255;
        int type = b[25] & 255;
        int interlace = b[28] & 255;
        int channels = type == 2 ? 3 : type == 6 ? 4 : type == 0 ? 1 : type == 4 ? 2 : 0;
        if (depth != 8 || channels == 0 || interlace != 0 || width <= 0 || height <= 0) {
            return null;
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        int at = 8;
        while (at + 8 <= b.length) {
            int len = readInt(b, at);
            String kind = new String(b, at + 4, 4, StandardCharsets.US_ASCII);
            if (len < 0 || at + 12 + len > b.length) {
                break;
            }
            if ("IDAT".equals(kind)) {
                idat.write(b, at + 8, len);
            }
            at += 12 + len;
        }
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        inflater.setInput(idat.toByteArray());
        int stride = width * channels;
        byte[] raw = new byte[(stride + 1) * height];
        try {
            int got = 0;
            while (got < raw.length && !inflater.finished()) {
                int n = inflater.inflate(raw, got, raw.length - got);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                got += n;
            }
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        byte[] prev = new byte[stride];
        byte[] cur = new byte[stride];
        long r = 0;
        long g = 0;
        long bl = 0;
        for (int y = 0; y < height; y++) {
            int filter = raw[y * (stride + 1)] & 255;
            for (int x = 0; x < stride; x++) {
                int v = raw[y * (stride + 1) + 1 + x] & 255;
                int a = x >= channels ? cur[x - channels] & 255 : 0;
                int up = prev[x] & 255;
                int c = x >= channels ? prev[x - channels] & 255 : 0;
                switch (filter) {
                    case 1: v += a; break;
                    case 2: v += up; break;
                    case 3: v += (a + up) / 2; break;
                    case 4: {
                        int p = a + up - c;
                        int pa = Math.abs(p - a);
                        int pb = Math.abs(p - up);
                        int pc = Math.abs(p - c);
                        v += pa <= pb && pa <= pc ? a : pb <= pc ? up : c;
                        break;
                    }
                    default: break;
                }
                cur[x] = (byte) v;
            }
            for (int x = 0; x < width; x++) {
                int i = x * channels;
                if (channels >= 3) {
                    r += cur[i] & 255;
                    g += cur[i + 1] & 255;
                    bl += cur[i + 2] & 255;
                } else {
                    r += cur[i] & 255;
                    g += cur[i] & 255;
                    bl += cur[i] & 255;
                }
            }
            byte[] t = prev;
            prev = cur;
            cur = t;
        }
        long n = (long) width * height;
        return new int[]{(int) (r / n), (int) (g / n), (int) (bl / n)};
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 255) << 24) | ((b[at + 1] & 255) << 16) | ((b[at + 2] & 255) << 8) | (b[at + 3] & 255);
    }

    // ------------------------------------------------------------------ presentations

    /** One slide: a title and its lines. */
    static final class Slide {
        final String title;
        final List<String> lines;

        Slide(String title, List<String> lines) {
            this.title = title;
            this.lines = lines;
        }
    }

    private static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
            + " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String EMPTY_TREE = "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

    /** A .pptx package: one slide per entry, themed with the given accent colour. */
    static byte[] pptx(List<Slide> slides, int accent) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            StringBuilder types = new StringBuilder(HEAD)
                    .append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">")
                    .append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>")
                    .append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>")
                    .append("<Override PartName=\"/ppt/presentation.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml\"/>")
                    .append("<Override PartName=\"/ppt/slideMasters/slideMaster1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml\"/>")
                    .append("<Override PartName=\"/ppt/slideLayouts/slideLayout1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml\"/>")
                    .append("<Override PartName=\"/ppt/theme/theme1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.theme+xml\"/>");
            for (int i = 1; i <= slides.size(); i++) {
                types.append("<Override PartName=\"/ppt/slides/slide").append(i)
                        .append(".xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slide+xml\"/>");
            }
            types.append("</Types>");
            put(zip, "[Content_Types].xml", types.toString());
            put(zip, "_rels/.rels", HEAD + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"ppt/presentation.xml\"/>"
                    + "</Relationships>");
            StringBuilder pres = new StringBuilder(HEAD).append("<p:presentation").append(NS).append(">")
                    .append("<p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst><p:sldIdLst>");
            StringBuilder presRels = new StringBuilder(HEAD)
                    .append("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">")
                    .append("<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster\" Target=\"slideMasters/slideMaster1.xml\"/>");
            for (int i = 1; i <= slides.size(); i++) {
                pres.append("<p:sldId id=\"").append(255 + i).append("\" r:id=\"rId").append(i + 1).append("\"/>");
                presRels.append("<Relationship Id=\"rId").append(i + 1)
                        .append("\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide\" Target=\"slides/slide")
                        .append(i).append(".xml\"/>");
            }
            presRels.append("<Relationship Id=\"rId").append(slides.size() + 2)
                    .append("\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme\" Target=\"theme/theme1.xml\"/>")
                    .append("</Relationships>");
            pres.append("</p:sldIdLst><p:sldSz cx=\"12192000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>");
            put(zip, "ppt/presentation.xml", pres.toString());
            put(zip, "ppt/_rels/presentation.xml.rels", presRels.toString());
            put(zip, "ppt/slideMasters/slideMaster1.xml", HEAD + "<p:sldMaster" + NS + "><p:cSld><p:spTree>" + EMPTY_TREE + "</p:spTree></p:cSld>"
                    + "<p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\" accent3=\"accent3\""
                    + " accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
                    + "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>");
            put(zip, "ppt/slideMasters/_rels/slideMaster1.xml.rels", HEAD
                    + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/>"
                    + "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme\" Target=\"../theme/theme1.xml\"/>"
                    + "</Relationships>");
            put(zip, "ppt/slideLayouts/slideLayout1.xml", HEAD + "<p:sldLayout" + NS + " preserve=\"1\"><p:cSld name=\"Blank\"><p:spTree>"
                    + EMPTY_TREE + "</p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sldLayout>");
            put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", HEAD
                    + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/>"
                    + "</Relationships>");
            put(zip, "ppt/theme/theme1.xml", theme(accent));
            for (int i = 0; i < slides.size(); i++) {
                put(zip, "ppt/slides/slide" + (i + 1) + ".xml", slide(slides.get(i), i == 0, accent));
                put(zip, "ppt/slides/_rels/slide" + (i + 1) + ".xml.rels", HEAD
                        + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/>"
                        + "</Relationships>");
            }
        }
        return bytes.toByteArray();
    }

    private static String hex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }

    private static String slide(Slide s, boolean cover, int accent) {
        StringBuilder sb = new StringBuilder(HEAD).append("<p:sld").append(NS).append("><p:cSld>")
                .append("<p:bg><p:bgPr><a:solidFill><a:srgbClr val=\"").append(hex(cover ? accent : mix(accent, rgb(255, 255, 255), 0.9)))
                .append("\"/></a:solidFill><a:effectLst/></p:bgPr></p:bg><p:spTree>").append(EMPTY_TREE);
        sb.append(textBox(2, "Title", 609600, cover ? 2286000 : 457200, 10972800, 1143000,
                List.of(s.title), cover ? 4400 : 3200, true, cover ? "FFFFFF" : hex(mix(accent, 0, 0.3))));
        if (!s.lines.isEmpty()) {
            sb.append(textBox(3, "Body", 609600, cover ? 3657600 : 1828800, 10972800, 4572000,
                    s.lines, cover ? 2400 : 2000, false, cover ? "FFFFFF" : "333333"));
        }
        sb.append("</p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sld>");
        return sb.toString();
    }

    private static String textBox(int id, String name, long x, long y, long cx, long cy, List<String> lines, int size, boolean bold, String color) {
        StringBuilder sb = new StringBuilder("<p:sp><p:nvSpPr><p:cNvPr id=\"").append(id).append("\" name=\"").append(name)
                .append("\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"").append(x).append("\" y=\"").append(y)
                .append("\"/><a:ext cx=\"").append(cx).append("\" cy=\"").append(cy)
                .append("\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom><a:noFill/></p:spPr><p:txBody><a:bodyPr wrap=\"square\"/><a:lstStyle/>");
        for (String line : lines) {
            sb.append("<a:p><a:r><a:rPr lang=\"zh-CN\" sz=\"").append(size).append("\"").append(bold ? " b=\"1\"" : "")
                    .append("><a:solidFill><a:srgbClr val=\"").append(color).append("\"/></a:solidFill></a:rPr><a:t>")
                    .append(xml(line)).append("</a:t></a:r></a:p>");
        }
        sb.append("</p:txBody></p:sp>");
        return sb.toString();
    }

    private static String theme(int accent) {
        StringBuilder colors = new StringBuilder();
        String[] names = {"accent1", "accent2", "accent3", "accent4", "accent5", "accent6"};
        for (int i = 0; i < names.length; i++) {
            colors.append("<a:").append(names[i]).append("><a:srgbClr val=\"").append(hex(mix(accent, rgb(255, 255, 255), i * 0.12)))
                    .append("\"/></a:").append(names[i]).append(">");
        }
        String fill = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
        String line = "<a:ln w=\"9525\"><a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill></a:ln>";
        String effect = "<a:effectStyle><a:effectLst/></a:effectStyle>";
        return HEAD + "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Stand-in\"><a:themeElements>"
                + "<a:clrScheme name=\"Stand-in\"><a:dk1><a:srgbClr val=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>"
                + "<a:dk2><a:srgbClr val=\"1F2937\"/></a:dk2><a:lt2><a:srgbClr val=\"F3F4F6\"/></a:lt2>" + colors
                + "<a:hlink><a:srgbClr val=\"0563C1\"/></a:hlink><a:folHlink><a:srgbClr val=\"954F72\"/></a:folHlink></a:clrScheme>"
                + "<a:fontScheme name=\"Stand-in\"><a:majorFont><a:latin typeface=\"Arial\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:majorFont>"
                + "<a:minorFont><a:latin typeface=\"Arial\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:minorFont></a:fontScheme>"
                + "<a:fmtScheme name=\"Stand-in\"><a:fillStyleLst>" + fill + fill + fill + "</a:fillStyleLst>"
                + "<a:lnStyleLst>" + line + line + line + "</a:lnStyleLst>"
                + "<a:effectStyleLst>" + effect + effect + effect + "</a:effectStyleLst>"
                + "<a:bgFillStyleLst>" + fill + fill + fill + "</a:bgFillStyleLst></a:fmtScheme>"
                + "</a:themeElements></a:theme>";
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    static String xml(String s) {
        StringBuilder sb = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            switch (ch) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    if (ch >= 0x20 || ch == '\t') {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ documents

    /**
     * The text of an uploaded document: .txt/.md as UTF-8 (GB18030 when that fails), .docx from
     * its word/document.xml paragraphs, .pdf through Debian's pdftotext when installed (else the
     * strings its text operators show), .doc through catdoc when installed (else its UTF-16 runs).
     */
    static String documentText(File file, String name) throws IOException {
        String n = name == null ? "" : name.toLowerCase();
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (n.endsWith(".docx")) {
            StringBuilder sb = new StringBuilder();
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
                for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    if ("word/document.xml".equals(e.getName())) {
                        String doc = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                        for (String para : doc.split("</w:p>")) {
                            java.util.regex.Matcher t = java.util.regex.Pattern.compile("<w:t(?: [^>]*)?>([^<]*)</w:t>").matcher(para);
                            StringBuilder line = new StringBuilder();
                            while (t.find()) {
                                line.append(t.group(1));
                            }
                            if (line.length() > 0) {
                                sb.append(unescape(line.toString())).append('\n');
                            }
                        }
                    }
                }
            }
            return sb.toString().trim();
        }
        if (n.endsWith(".pdf") || n.endsWith(".doc")) {
            String tool = n.endsWith(".pdf") ? "pdftotext" : "catdoc";
            if (hasTool(tool)) {
                File work = file.getParentFile();
                List<String> cmd = n.endsWith(".pdf") ? List.of("pdftotext", "-enc", "UTF-8", file.getName(), "out.txt")
                        : List.of("sh", "-c", "catdoc -d utf-8 " + file.getName() + " > out.txt");
                if (run(cmd, work, 60)) {
                    return new String(Files.readAllBytes(new File(work, "out.txt").toPath()), StandardCharsets.UTF_8).trim();
                }
            }
            return n.endsWith(".pdf") ? pdfStrings(bytes) : utf16Runs(bytes);
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.contains("\uFFFD")) {
            text = new String(bytes, java.nio.charset.Charset.forName("GB18030"));
        }
        return text.replace("\uFEFF", "").trim();
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Literal strings shown by Tj/TJ in a PDF's (inflated) content streams. */
    private static String pdfStrings(byte[] pdf) {
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder content = new StringBuilder(raw);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("stream\r?\n").matcher(raw);
        while (m.find()) {
            int end = raw.indexOf("endstream", m.end());
            if (end < 0) {
                break;
            }
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(pdf, m.end(), end - m.end());
            byte[] buf = new byte[65536];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                while (!inflater.finished()) {
                    int k = inflater.inflate(buf);
                    if (k == 0) {
                        break;
                    }
                    out.write(buf, 0, k);
                }
                content.append('\n').append(out.toString(StandardCharsets.ISO_8859_1));
            } catch (java.util.zip.DataFormatException ignored) {
                // not a deflated stream
            } finally {
                inflater.end();
            }
        }
        StringBuilder text = new StringBuilder();
        java.util.regex.Matcher block = java.util.regex.Pattern.compile("(?s)\\bBT\\b(.*?)\\bET\\b").matcher(content);
        while (block.find()) {
            java.util.regex.Matcher str = java.util.regex.Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(block.group(1));
            while (str.find()) {
                text.append(str.group(1).replaceAll("\\\\(.)", "$1"));
            }
            text.append('\n');
        }
        return text.toString().replaceAll("\\n{2,}", "\n").trim();
    }

    /** Runs of UTF-16LE text (CJK or printable ASCII) in a binary document. */
    private static String utf16Runs(byte[] b) {
        StringBuilder out = new StringBuilder();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i + 1 < b.length; i += 2) {
            char c = (char) ((b[i] & 255) | ((b[i + 1] & 255) << 8));
            if ((c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x20 && c < 0x7F) || "，。！？；：、“”（）\r".indexOf(c) >= 0) {
                run.append(c == '\r' ? '\n' : c);
            } else {
                if (run.length() >= 4) {
                    out.append(run).append('\n');
                }
                run.setLength(0);
            }
        }
        if (run.length() >= 4) {
            out.append(run);
        }
        return out.toString().trim();
    }

    // ------------------------------------------------------------------ sound and video

    static boolean hasTool(String name) {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String d : path.split(File.pathSeparator)) {
            if (new File(d, name).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** Runs a command, giving up after the timeout; true when it ended with 0. */
    static boolean run(List<String> command, File workDir, long timeoutSeconds) {
        try {
            Process p = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true)
                    .redirectOutput(new File(workDir, "log.txt")).start();
            if (!p.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return false;
            }
            return p.exitValue() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Speech of the text into a WAV file: espeak-ng with the given voice (Mandarin, or Mandarin with a
     * variant) at the given rate (words a minute); without it, a short tone for each syllable.
     */
    static void speak(String text, String voice, int rate, File wav) throws IOException {
        if (hasTool("espeak-ng")) {
            File work = wav.getParentFile();
            File textFile = new File(work, "speech.txt");
            Files.write(textFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
            List<String> cmd = List.of("espeak-ng", "-v", voice, "-s", String.valueOf(rate), "-f", textFile.getName(), "-w", wav.getName());
            if (run(cmd, work, 60) && wav.length() > 44) {
                return;
            }
        }
        List<double[]> notes = new ArrayList<>();
        for (char ch : text.toCharArray()) {
            if (Character.isLetterOrDigit(ch)) {
                notes.add(new double[]{180 + (ch % 12) * 15, 0.22});
            } else if (!Character.isWhitespace(ch)) {
                notes.add(new double[]{0, 0.3});
            }
        }
        Files.write(wav.toPath(), wav(notes, 22050));
    }

    /** A melody for a track name: notes of a pentatonic scale picked by its characters. */
    static byte[] music(String name, double seconds) {
        double[] scale = {261.63, 293.66, 329.63, 392.00, 440.00, 523.25};
        List<double[]> notes = new ArrayList<>();
        double total = 0;
        int i = 0;
        String n = name == null || name.isEmpty() ? "music" : name;
        while (total < seconds) {
            char ch = n.charAt(i % n.length());
            double len = 0.25 + (ch % 3) * 0.125;
            notes.add(new double[]{scale[(ch + i) % scale.length], len});
            total += len;
            i++;
        }
        return wav(notes, 22050);
    }

    /** 16-bit mono WAV of (frequency, seconds) notes; frequency 0 is silence. */
    static byte[] wav(List<double[]> notes, int rate) {
        int samples = 0;
        for (double[] n : notes) {
            samples += (int) (n[1] * rate);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        writeLe(out, 0x46464952, 4); // RIFF
        writeLe(out, 36 + samples * 2, 4);
        writeLe(out, 0x45564157, 4); // WAVE
        writeLe(out, 0x20746d66, 4); // fmt
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeLe(out, 0x61746164, 4); // data
        writeLe(out, samples * 2, 4);
        for (double[] n : notes) {
            int count = (int) (n[1] * rate);
            for (int s = 0; s < count; s++) {
                double envelope = Math.min(1, Math.min(s, count - s) / (rate * 0.01));
                double v = n[0] == 0 ? 0 : Math.sin(2 * Math.PI * n[0] * s / rate) * 0.3 * envelope;
                writeLe(out, (int) (v * 32767), 2);
            }
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >>> (8 * i)) & 255);
        }
    }

    /**
     * An MP4 showing each picture for its share of the speech: ffmpeg joins the PNGs (concat
     * list with durations) with the WAV, and the SRT (if any) as a subtitle track. Returns false
     * when ffmpeg is missing or fails.
     */
    static boolean video(List<byte[]> pictures, List<Double> seconds, File wav, File mp4, File srt) throws IOException {
        if (!hasTool("ffmpeg") || pictures.isEmpty()) {
            return false;
        }
        File work = mp4.getParentFile();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < pictures.size(); i++) {
            String name = "frame" + i + ".png";
            Files.write(new File(work, name).toPath(), pictures.get(i));
            list.append("file '").append(name).append("'\nduration ").append(String.format(java.util.Locale.ROOT, "%.2f", seconds.get(i))).append('\n');
        }
        list.append("file 'frame").append(pictures.size() - 1).append(".png'\n");
        Files.write(new File(work, "frames.txt").toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error", "-f", "concat", "-safe", "0", "-i", "frames.txt"));
        if (wav != null && wav.isFile()) {
            cmd.addAll(List.of("-i", wav.getName()));
        }
        if (srt != null && srt.isFile()) {
            cmd.addAll(List.of("-i", srt.getName(), "-c:s", "mov_text"));
        }
        cmd.addAll(List.of("-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2,format=yuv420p", "-r", "10", "-c:v", "libx264", "-preset", "ultrafast"));
        if (wav != null && wav.isFile()) {
            cmd.addAll(List.of("-c:a", "aac", "-shortest"));
        }
        cmd.addAll(List.of("-movflags", "+faststart", "-f", "mp4", mp4.getName()));
        return run(cmd, work, 120) && mp4.length() > 0;
    }
}
