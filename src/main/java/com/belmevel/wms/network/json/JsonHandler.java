/*
 * Turns a JSON string into an object of the type held by the TypeToken given at construction,
 * using Gson; a null string returns null instead of being parsed.
 */
package com.belmevel.wms.network.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * <Pre>
 *     json处理器
 * </Pre>
 */
public class JsonHandler<T> {

    private static final String TAG = JsonHandler.class.getSimpleName();

    TypeToken<T> token;

    public JsonHandler(TypeToken<T> token) {
        this.token = token;
    }

    public<T> T paserJson(String json) throws JsonSyntaxException {
        // A new Gson is built on each call, and malformed JSON throws JsonSyntaxException to the
        // caller.
        Gson gson = new GsonBuilder()
                .create();
        if (null != json) {
            T object = gson.fromJson(json, token.getType());
            return object;
        } else {
            return null;
        }
    }


}
