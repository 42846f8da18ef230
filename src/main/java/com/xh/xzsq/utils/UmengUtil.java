/*
 * Usage analytics events. Each helper gathers its event's name and attributes into a map and
 * records it in the debug log only: this build sends analytics nowhere (the analytics SDK is
 * pre-initialised but never started, see Utils.UMInit), so nothing is visible to the user and no
 * data leaves the device.
 */
package com.xh.xzsq.utils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class UmengUtil {
    private static final String TAG = "UmengUtil";

    private UmengUtil() {
    }

    private static void onEvent(String eventId, Map<String, String> attributes) {
        Log.d(TAG, eventId + " " + attributes);
    }

    /**
     * A feature was opened from page, e.g. ("首页", "AI创作").
     */
    public static void enterEvent(String page, String feature) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("feature", feature);
        onEvent("enter", map);
    }

    /**
     * A tool was used; content names the tool and its options, comma separated.
     */
    public static void useEvent(String content) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("content", content);
        onEvent("use", map);
    }

    /**
     * A tool was used by someone who is not a member.
     */
    public static void useEventNonmember(String userId, String content) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", userId);
        map.put("content", content);
        onEvent("use_nonmember", map);
    }

    /**
     * Outcome of a user's request for event, e.g. (userId, "成功", "一键生成").
     */
    public static void useEventMapUserUse(String userId, String result, String event) {
        useEventMapUserUse("0", userId, result, event);
    }

    /**
     * Same with a result code, "-1" for a failure.
     */
    public static void useEventMapUserUse(String code, String userId, String result, String event) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("userId", userId);
        map.put("result", result);
        onEvent(event, map);
    }

    public static void exportEvent(String page, String content) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("content", content);
        onEvent("export", map);
    }

    /**
     * An error report: where it happened and what went wrong.
     */
    public static void exportEventLog(String where, String message) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("where", where);
        map.put("message", message);
        onEvent("error_log", map);
    }
}
