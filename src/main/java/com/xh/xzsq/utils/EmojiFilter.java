/*
 * Removes emoji from text before it is used as a title or sent to speech synthesis. A code point
 * counts as emoji when it lies in the emoji and pictograph blocks (including flags, dingbats,
 * arrows-and-symbols supplements and mahjong/cards) or is one of the joiners and modifiers that
 * build emoji sequences (zero-width joiner, variation selectors, skin tones, keycap).
 */
package com.xh.xzsq.utils;

public class EmojiFilter {
    private EmojiFilter() {
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)  // mahjong .. symbols and pictographs ext-A
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // misc symbols and arrows
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // misc technical (watch, hourglass)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag characters
                || codePoint == 0x200D                          // zero-width joiner
                || codePoint == 0x20E3                          // combining keycap
                || codePoint == 0x00A9 || codePoint == 0x00AE   // (c) (r)
                || codePoint == 0x2122 || codePoint == 0x3030 || codePoint == 0x303D;
    }

    /**
     * text with every emoji code point removed; null gives null. Example: "好😀的👍" gives "好的".
     */
    public static String filterEmoji(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
