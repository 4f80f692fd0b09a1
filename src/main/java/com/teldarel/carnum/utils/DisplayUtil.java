package com.teldarel.carnum.utils;

import com.google.gson.Gson;

/**
 * Shared helpers for showing and storing data: the app's one Gson.
 */
public class DisplayUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
