package com.teldarel.carnum.ui.widgt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.support.theme.ThemeManager;

/**
 * Shows a short message as a bar across the top of a screen's content for a few seconds. A new
 * message replaces the one still shown.
 */
public class CroutonUtil {
    private static final long DURATION_MS = 3000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A message in the theme colour.
     */
    public static void showCustomViewCrouton(Activity activity, String text) {
        show(activity, text, ThemeManager.getThemeColor());
    }

    /**
     * A message in the success colour.
     */
    public static void showSuccessCrouton(Activity activity, String text) {
        show(activity, text, activity.getResources().getColor(R.color.crouton_success));
    }

    private static void show(Activity activity, String text, int color) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView old = content.findViewWithTag(CroutonUtil.class);
        if (old != null) {
            content.removeView(old);
        }
        TextView bar = new TextView(activity);
        bar.setTag(CroutonUtil.class);
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(color);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        HANDLER.postDelayed(() -> content.removeView(bar), DURATION_MS);
    }
}
