/*
 * Builds styled text in which given pieces get their own size, colour, tap action, bold and
 * underline. Each SpanInfo names a piece of the text; every occurrence of that piece is styled.
 * The tap action is wrapped so the piece keeps its own colour and only shows an underline when
 * asked, instead of the default link look. Text that does not contain a piece is left as is.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.List;

public class TextColorSizeHelper {
    private TextColorSizeHelper() {
    }

    public static SpannableString getTextSpan(Context context, String text, List<SpanInfo> spanInfos) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || spanInfos == null) {
            return spannable;
        }
        for (SpanInfo info : spanInfos) {
            if (info == null || info.text == null || info.text.isEmpty()) {
                continue;
            }
            int start = text.indexOf(info.text);
            while (start >= 0) {
                int end = start + info.text.length();
                apply(spannable, info, start, end);
                start = text.indexOf(info.text, end);
            }
        }
        return spannable;
    }

    private static void apply(SpannableString spannable, final SpanInfo info, int start, int end) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (info.textSize > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(Math.round(info.textSize)), start, end, flags);
        }
        spannable.setSpan(new ForegroundColorSpan(info.color), start, end, flags);
        if (info.bold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
        if (info.clickableSpan != null) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    info.clickableSpan.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(info.color);
                    ds.setUnderlineText(info.underline);
                }
            }, start, end, flags);
        } else if (info.underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, flags);
        }
    }

    /**
     * One styled piece: its text, size in pixels (0 keeps the view's size), colour, optional tap
     * action, and whether it is bold and underlined.
     */
    public static class SpanInfo {
        public final String text;
        public final float textSize;
        public final int color;
        public final ClickableSpan clickableSpan;
        public final boolean bold;
        public final boolean underline;

        public SpanInfo(String text, float textSize, int color, ClickableSpan clickableSpan, boolean bold, boolean underline) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.clickableSpan = clickableSpan;
            this.bold = bold;
            this.underline = underline;
        }
    }
}
