/*
 * JSON conversion through Gson. beanToJson serialises any object; jsonToBean parses one object of
 * the given class and returns null for empty or malformed text; jsonToList parses a JSON array
 * into a new, modifiable ArrayList (empty when the text is empty or malformed), so callers can add
 * and remove entries and store the list back. buildGson returns a fresh Gson for callers that
 * parse generic envelopes with a TypeToken.
 */
package com.xh.xzsq.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }

    public static String beanToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
