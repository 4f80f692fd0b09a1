package com.teldarel.carnum.support;

import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the screen tests share: signing in a seeded user, waiting for the app's requests, confirming
 * its dialogs, and asking the stand-in server what it now holds.
 */
public final class Backend {

    private Backend() {
    }

    /** Stores what login stores for a seeded user (token "seed-token-uid") and the viewer's role. */
    public static void signIn(String uid, String role) {
        PdcSpHelper.putString("user_id", uid);
        PdcSpHelper.putString("access_token2", "seed-token-" + uid);
        PdcSpHelper.putString("role", role);
    }

    /** Delivers the main looper's work until done holds, for at most ~10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The data of a token call as seeded user uid, or null when the server refuses it. */
    public static JsonObject data(String uid, String url, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("app_key", Constants.KEY).add("access_token", "seed-token-" + uid);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.isSuccessful() ? JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data") : null;
        }
    }

    /** The number of topic tid's comments that user uid sees. */
    public static int commentCount(String uid, String tid) throws IOException {
        return data(uid, NetConfig.GET_DETAIL_COMMENTS, "id", tid, "count", "100").getAsJsonArray("comments").size();
    }
}
