/*
 * A text field that counts what the user has entered and reports the count to its OnEditListener
 * after every change. The count is in characters as a reader sees them (code points, so an emoji
 * counts once and each Chinese character counts once). setMaxLength caps the input at that many
 * characters; text typed or pasted beyond the cap is cut off.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ChineseNumberEditText extends AppCompatEditText {

    public interface OnEditListener {
        void onLengthChanged(int length);
    }

    private OnEditListener onEditListener;

    public ChineseNumberEditText(Context context) {
        this(context, null);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditListener != null) {
                    onEditListener.onLengthChanged(countOf(s));
                }
            }
        });
    }

    private static int countOf(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    public void setOnEditListener(OnEditListener listener) {
        onEditListener = listener;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new CharacterLimitFilter(maxLength)});
    }

    /** Keeps the whole text at or under max code points. */
    private static final class CharacterLimitFilter implements InputFilter {
        private final int max;

        CharacterLimitFilter(int max) {
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int kept = countOf(dest) - Character.codePointCount(dest, dstart, dend);
            int room = max - kept;
            int incoming = Character.codePointCount(source, start, end);
            if (incoming <= room) {
                return null;
            }
            if (room <= 0) {
                return "";
            }
            return source.subSequence(start, Character.offsetByCodePoints(source, start, room));
        }
    }
}
