package com.teldarel.carnum.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/**
 * A main-looper Handler for the HTTP helpers' answers in tests: keeps every message and waits for
 * one by idling the main looper (at most about 10 s).
 */
public class Replies extends Handler {

    private final List<Message> messages = new ArrayList<>();

    public Replies() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(Message.obtain(msg));
    }

    /** The obj of the first message with this what, once it came. */
    public Object await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            List<Integer> whats = new ArrayList<>();
            for (Message m : messages) {
                if (m.what == what) {
                    return m.obj;
                }
                whats.add(m.what);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no message " + what + " within 10 s; got " + whats);
            }
            Thread.sleep(20);
        }
    }
}
