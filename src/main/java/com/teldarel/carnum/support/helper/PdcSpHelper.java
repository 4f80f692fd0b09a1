package com.teldarel.carnum.support.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.carnum.app.PdcApplication;

/**
 * The app's key-value settings (user id, access token, profile, ...), kept in one
 * SharedPreferences file of {@link PdcApplication}.
 */
public class PdcSpHelper {

    private static final String SP_NAME = "pdc_sp";

    private static SharedPreferences sp() {
        return PdcApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
