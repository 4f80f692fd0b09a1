package com.teldarel.carnum.support.klog;

import android.util.Log;

/**
 * The app's log, written through {@link Log}.
 */
public class KLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
