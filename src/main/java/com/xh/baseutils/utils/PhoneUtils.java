/*
 * Phone-number and text checks used by the login and drawing screens: mainland mobile numbers
 * (11 digits starting 13-19), a content check that asks for at least one letter or CJK
 * character, the "[N秒]" pause marker matcher, and the device's Android id.
 */
package com.xh.baseutils.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.xh.xzsq.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A pause marker such as [2秒] or [0.5秒]; group 1 is the number. */
    private static final Pattern PAUSE = Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]");
    /** Any letter of any script, which covers Latin letters and Chinese characters. */
    private static final Pattern MEANINGFUL = Pattern.compile("\\p{L}");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * False for text made only of digits, punctuation, symbols or spaces, e.g. "123 !!".
     */
    public static boolean isValidContent(String content) {
        return content != null && MEANINGFUL.matcher(content).find();
    }

    public static Matcher getPauseMatcher(String text) {
        return PAUSE.matcher(text == null ? "" : text);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
