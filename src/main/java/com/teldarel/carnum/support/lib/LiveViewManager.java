package com.teldarel.carnum.support.lib;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps views in step with a setting: a registered {@link LiveView} is refreshed at once and again
 * on every change of its setting. An owner has one LiveView per setting; registering again
 * replaces it.
 */
public class LiveViewManager {

    public interface LiveView {
        void refresh(String key);
    }

    private static final Map<String, Map<Object, LiveView>> VIEWS = new HashMap<>();
    private static SharedPreferences listenedPreferences;
    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private static final SharedPreferences.OnSharedPreferenceChangeListener CHANGE_LISTENER = (preferences, key) -> {
        Map<Object, LiveView> views = VIEWS.get(key);
        if (views != null) {
            for (LiveView view : new LinkedHashMap<>(views).values()) {
                view.refresh(key);
            }
        }
    };

    public static void registerView(PdcPreference preference, Object owner, LiveView view) {
        SharedPreferences preferences = PdcPreference.preferences();
        if (preferences != listenedPreferences) {
            if (listenedPreferences != null) {
                listenedPreferences.unregisterOnSharedPreferenceChangeListener(CHANGE_LISTENER);
            }
            preferences.registerOnSharedPreferenceChangeListener(CHANGE_LISTENER);
            listenedPreferences = preferences;
        }
        Map<Object, LiveView> views = VIEWS.get(preference.getKey());
        if (views == null) {
            views = new LinkedHashMap<>();
            VIEWS.put(preference.getKey(), views);
        }
        views.put(owner, view);
        view.refresh(preference.getKey());
    }
}
