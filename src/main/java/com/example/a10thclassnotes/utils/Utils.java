/*
 * Parses JSON into the given class with a fresh Gson. A JsonParseException, including malformed
 * syntax, becomes null.
 */
package com.example.a10thclassnotes.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Utils {
    public static <T> T getModel(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException ex) {
            return null;
        }
    }
}
