/*
 * InputFilter for text boxes whose content is sent to the writing tools: typed or pasted emoji are
 * dropped (through EmojiFilter) while all other text goes in unchanged. Returning null keeps an
 * insertion that had no emoji as it is, so spans and composing text are left alone.
 */
package com.xh.xzsq.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class TxtInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        String filtered = EmojiFilter.filterEmoji(inserted);
        if (filtered.length() == inserted.length()) {
            return null;
        }
        return filtered;
    }
}
