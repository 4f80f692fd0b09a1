/*
 * Checks FileCacheKit's file cache. Entries are kept per key and per second name, and a later put
 * for the same pair replaces the earlier value. Reads give null for a missing key, for a different
 * second name, or for stored text that is not valid JSON.
 */
package com.teldarel.carnum.support.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SupportLibTest {

    /** Saves through putAsync and waits (at most ~10 s) for its callback. */
    private static boolean put(String key, String json) throws InterruptedException {
        // A one-element array lets the lambda set the result, since a captured local must be
        // effectively final; null means the callback has not run yet.
        Boolean[] saved = new Boolean[1];
        FileCacheKit.getInstance().putAsync(key, json, "list", ok -> saved[0] = ok);
        // Up to 1000 rounds of a 10 ms sleep plus a main-looper idle, about 10 s in all. If no
        // callback comes, unboxing the null result throws.
        for (int i = 0; i < 1000 && saved[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return saved[0];
    }

    @Test
    public void fileCacheKeepsJsonPerKeyAndGivesNullForMissingOrUnreadable() throws Exception {
        TypeToken<ArrayList<String>> type = new TypeToken<ArrayList<String>>() {
        };
        assertNull(FileCacheKit.getInstance().getAsObject("a", "list", type));
        assertTrue(put("a", "[\"x\",\"y\"]"));
        assertTrue(put("a", "[\"z\"]"));
        assertEquals(Arrays.asList("z"), FileCacheKit.getInstance().getAsObject("a", "list", type));
        assertNull(FileCacheKit.getInstance().getAsObject("a", "other", type));
        // Invalid JSON is still saved, so the failure only shows on read, which returns null.
        assertTrue(put("b", "{not json"));
        assertNull(FileCacheKit.getInstance().getAsObject("b", "list", type));
    }
}
