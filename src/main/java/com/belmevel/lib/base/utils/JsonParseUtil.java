package com.belmevel.lib.base.utils;

import com.google.gson.Gson;

public class JsonParseUtil {

    /**
     * Parses json into clazz; null when json is null or not valid for it.
     */
    public static <T> T getBean(String json, Class<?> clazz) {
        try {
            return (T) new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
