/*
 * Checks text for sensitive words through the backend's word check (command "1011", param
 * {"content": text}, the same check CheckWordsActivity runs). The reply is read the way ApiRequest
 * reports it: flagged words arrive through onFailed("200", words), a clean text through
 * onSuccess, and a failed request through onFailed(message). Each request answers its caller once.
 *
 * sensitivityCheck reports through SensitivityCallback.checkText(code, words, content): code 0 no
 * sensitive words (content is the checked text), 1 sensitive words found (words lists them, split
 * at '&', content joins them with ','), 2 the check itself failed (content is the reason). The
 * last flagged text and its words are kept, so submitting the same text again is answered without
 * a request until clearKeyWord is called (the input screens call it on every edit).
 *
 * tweetSensitivityCheck checks the storyboard text of a video ("draw" marks text that will also be
 * drawn as pictures) and hands the outcome on in ApiCallback form: onSuccess(reply) when clean,
 * onFailed("200", words) when flagged, onFailed(message) when the check failed.
 */
package com.xh.xzsq.utils;

import android.content.Context;

import com.xh.xzsq.network.ApiClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ApiCallback;
import callback.SensitivityCallback;

public class SensitivityCheckUtils {
    private static final String CMD_CHECK_WORDS = "1011";

    private static String lastFlaggedText;
    private static List<String> lastKeywords;

    private SensitivityCheckUtils() {
    }

    public static void clearKeyWord() {
        lastFlaggedText = null;
        lastKeywords = null;
    }

    public static void sensitivityCheck(Context context, String content, SensitivityCallback callback) {
        if (content != null && content.equals(lastFlaggedText) && lastKeywords != null) {
            List<String> words = new ArrayList<>(lastKeywords);
            callback.checkText(1, words, join(words));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        ApiClient2.post(context, CMD_CHECK_WORDS, GsonUtils.beanToJson(params), new OnceCallback() {
            @Override
            void clean(String result) {
                callback.checkText(0, new ArrayList<>(), content);
            }

            @Override
            void flagged(String code, List<String> words) {
                lastFlaggedText = content;
                lastKeywords = new ArrayList<>(words);
                callback.checkText(1, words, join(words));
            }

            @Override
            void failed(String message) {
                callback.checkText(2, new ArrayList<>(), message);
            }
        });
    }

    public static void tweetSensitivityCheck(Context context, String content, boolean draw, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("scene", draw ? "draw" : "video");
        ApiClient2.post(context, CMD_CHECK_WORDS, GsonUtils.beanToJson(params), new OnceCallback() {
            @Override
            void clean(String result) {
                callback.onSuccess(result);
            }

            @Override
            void flagged(String code, List<String> words) {
                callback.onFailed(code, words);
            }

            @Override
            void failed(String message) {
                callback.onFailed(message);
            }
        });
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * Turns ApiRequest's callbacks into one answer per request: the first of flagged, clean or
     * failed wins and later calls for the same request are ignored.
     */
    private abstract static class OnceCallback implements ApiCallback {
        private boolean answered;

        abstract void clean(String result);

        abstract void flagged(String code, List<String> words);

        abstract void failed(String message);

        @Override
        public void onSuccess(String result) {
            if (answered) {
                return;
            }
            answered = true;
            clean(result);
        }

        @Override
        public void onFailed(String code, List<String> msg) {
            if (answered) {
                return;
            }
            answered = true;
            List<String> words = new ArrayList<>();
            if (msg != null) {
                for (String item : msg) {
                    if (item == null) {
                        continue;
                    }
                    for (String word : item.split("&")) {
                        if (!word.isEmpty()) {
                            words.add(word);
                        }
                    }
                }
            }
            flagged(code, words);
        }

        @Override
        public void onFailed(String result) {
            if (answered) {
                return;
            }
            answered = true;
            failed(result);
        }

        @Override
        public void onError(String errorNo, String strMsg) {
            onFailed(strMsg);
        }
    }
}
