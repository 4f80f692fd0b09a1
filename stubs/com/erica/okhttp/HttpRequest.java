/*
 * Stand-in for the okhttp wrapper library "com.erica.okhttp" (its HttpRequest), which cannot be
 * had. Real HTTP through OkHttp 3, JSON through Gson, callbacks on the main looper.
 */
package com.erica.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends a GET (parameters in the query) or a POST (parameters as a form body) on OkHttp's
 * dispatcher threads and hands the outcome to a {@link BaseHttpRequestCallback} on the main looper.
 */
public final class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private HttpRequest() {
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] part : params.getParts()) {
            builder.addQueryParameter(part[0], part[1]);
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] part : params.getParts()) {
            body.add(part[0], part[1]);
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    @SuppressWarnings("unchecked")
    private static void send(Request request, BaseHttpRequestCallback<?> cb) {
        final BaseHttpRequestCallback<Object> callback = (BaseHttpRequestCallback<Object>) cb;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String text = null;
                try (ResponseBody body = response.body()) {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    // Falls through with no text: reported as an unreadable body below.
                }
                if (!response.isSuccessful()) {
                    String msg = serverMessage(text, "HTTP " + code + " " + response.message());
                    main.post(() -> {
                        callback.onFailure(code, msg);
                        callback.onFinish();
                    });
                    return;
                }
                Object data = null;
                try {
                    data = text == null ? null : GSON.fromJson(text, callback.type);
                } catch (RuntimeException e) {
                    // Not the expected JSON: reported as an unreadable body below.
                }
                final Object result = data;
                main.post(() -> {
                    if (result == null) {
                        callback.onFailure(-2, "unreadable response body");
                    } else {
                        callback.onSuccess(result);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /** The "msg" of a JSON object body, or the fallback when the body has none. */
    private static String serverMessage(String text, String fallback) {
        try {
            JsonElement msg = JsonParser.parseString(text).getAsJsonObject().get("msg");
            if (msg != null && !msg.isJsonNull()) {
                return msg.getAsString();
            }
        } catch (RuntimeException e) {
            // No JSON object: use the fallback.
        }
        return fallback;
    }
}
