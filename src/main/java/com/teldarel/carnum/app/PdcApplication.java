package com.teldarel.carnum.app;

import android.app.Application;

/**
 * The app's Application; {@link #getInstance()} hands it to code that has no Context of its own.
 */
public class PdcApplication extends Application {
    private static PdcApplication instance;

    public static PdcApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
