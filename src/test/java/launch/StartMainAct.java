/*
 * Runs one start of MainAct in a fixed order: server, activity, about three seconds of looper and
 * network time, a text dump, then a 1080×1920 render.
 */
package launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teldarel.carnum.ui.activitys.main.MainAct;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The README's start command: starts the stand-in backend (server.StandInServer), runs MainAct in
 * Robolectric (the host here), prints the texts on screen and writes a screenshot to
 * target/mainact.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainAct {

    @Test
    public void start() throws Exception {
        // Started before the activity, so the server is already listening when the activity's
        // lifecycle runs.
        StandInServer.start();
        MainAct act = Robolectric.setupActivity(MainAct.class);
        // Lets the first answers of the stand-in server arrive and show.
        for (int i = 0; i < 30; i++) {
            // Idling runs callbacks posted to the main looper; the sleep gives network threads
            // time to answer. 30 rounds of 100 ms make about three seconds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One more idle picks up posts made during the last sleep.
        ShadowLooper.idleMainLooper();
        View root = act.getWindow().getDecorView();
        printTexts(root);
        // The measure and layout use the bitmap's own size, so the drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory is missing.
        File png = new File("target/mainact.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with all its
     * children. It prints each non-empty TextView, including subclasses.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
