package com.teldarel.carnum.support.lib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.utils.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cache of JSON texts in files under the app's cache directory, one file per key within a named
 * group: written in the background ({@link #putAsync}), read back as objects
 * ({@link #getAsObject}).
 */
public class FileCacheKit {

    /**
     * Told on the main thread whether a {@link #putAsync} was saved.
     */
    public interface Callback {
        void onResult(boolean saved);
    }

    private static FileCacheKit instance;

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileCacheKit getInstance() {
        if (instance == null) {
            instance = new FileCacheKit();
        }
        return instance;
    }

    private File file(String key, String name) {
        File dir = new File(new File(PdcApplication.getInstance().getCacheDir(), "filecache"), name);
        return new File(dir, key + ".json");
    }

    /**
     * The object cached under key in the group name, or null when there is none or it cannot be
     * read as that type.
     */
    public <T> T getAsObject(String key, String name, TypeToken<T> typeToken) {
        File file = file(key, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return DisplayUtil.getGson().fromJson(json, typeToken.getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * Saves the JSON text under key in the group name, in the background; a reader sees the old
     * text or the new one, never a part. callback may be null.
     */
    public void putAsync(String key, String json, String name, Callback callback) {
        File file = file(key, name);
        writer.execute(() -> {
            boolean saved = write(file, json);
            if (callback != null) {
                mainHandler.post(() -> callback.onResult(saved));
            }
        });
    }

    private static boolean write(File file, String json) {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            out.write(json);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
