/*
 * Wraps one shared Gson to write objects as JSON and to read JSON back into a class, a list of a
 * class, or maps with string keys. Each method checks the gson field first and falls back to null,
 * or to an empty list in parseList.
 */
package com.norsara.balancing.mvp.ui.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object src) {
        if (gson != null) {
            return gson.toJson(src);
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (gson != null) {
            return gson.fromJson(json, classOfT);
        }
        return null;
    }

    public static <T> List<Map<String, T>> parseListOfMaps(String jsonStr) {
        if (gson != null) {
            // T is erased inside the TypeToken, so values come out as Gson's default types, such
            // as Double for numbers and Gson's own maps for nested objects. parseMap behaves the
            // same way.
            return gson.fromJson(jsonStr, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return null;
    }

    public static <T> Map<String, T> parseMap(String jsonStr) {
        if (gson != null) {
            return gson.fromJson(jsonStr, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return null;
    }

    public static <T> List<T> parseList(String jsonStr, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (gson != null) {
            JsonParser parser = new JsonParser();
            // Each element is decoded with cls, which keeps the element type that a generic
            // TypeToken would lose. Input that isn't an array throws IllegalStateException.
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        }
        return list;
    }
}
