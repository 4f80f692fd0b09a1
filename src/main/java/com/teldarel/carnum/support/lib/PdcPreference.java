package com.teldarel.carnum.support.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.carnum.app.PdcApplication;

/**
 * Settings that screens follow live through {@link LiveViewManager}. They are kept in the
 * settings file {@link com.teldarel.carnum.support.helper.PdcSpHelper} writes.
 */
public enum PdcPreference {
    /** The theme colour, an int colour (PdcSpHelper.putInt). */
    THEME("theme");

    /** The file name PdcSpHelper uses. */
    private static final String SP_NAME = "pdc_sp";

    private final String key;

    PdcPreference(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * This setting as an int, or defValue when it is not set.
     */
    public int getInt(int defValue) {
        return preferences().getInt(key, defValue);
    }

    static SharedPreferences preferences() {
        return PdcApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
