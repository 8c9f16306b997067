/*
 * Turns any object into JSON text using one shared Gson instance.
 */
package com.welmevik.Utils;

import com.google.gson.Gson;

/**
 * Json 工具类
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String serialize(Object object) {
        return gson.toJson(object);
    }
}
