/*
 * Shows a text in a popup placed just above a given view, then moves it upward while it fades and
 * closes the popup once the animation time has passed. The constructor builds the text view once.
 * setText changes the text and show places, animates and schedules the dismissal through the
 * main-thread handler. The popup neither takes touches nor focus, so the screen below keeps
 * working.
 */
package com.teldarel.carnum.ui.widgt.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldarel.carnum.R;

/**
 * A short text (such as "+1") that rises from above a view and fades out, then closes itself.
 */
public class GoodView extends PopupWindow {
    private static final long DURATION_MS = 800;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(context.getResources().getColor(R.color.goodview_text));
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Shows the text centred just above the view.
     */
    public void show(View view) {
        if (isShowing()) {
            dismiss();
        }
        // The text is measured before showing so that its natural width and height can place the
        // popup.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Example: a 200-px view at x 40 with an 80-px text gives x = 40 + 60 = 100; y puts the
        // text's bottom edge on the view's top edge.
        int x = location[0] + (view.getWidth() - textView.getMeasuredWidth()) / 2;
        int y = location[1] - textView.getMeasuredHeight();
        showAtLocation(view, Gravity.NO_GRAVITY, x, y);

        AnimationSet rise = new AnimationSet(true);
        // The text rises twice its own height while fading out; fill-after keeps it at the faded
        // end state until the popup is dismissed, instead of snapping back.
        rise.addAnimation(new TranslateAnimation(0, 0, 0, -textView.getMeasuredHeight() * 2));
        rise.addAnimation(new AlphaAnimation(1f, 0f));
        rise.setDuration(DURATION_MS);
        rise.setFillAfter(true);
        textView.startAnimation(rise);
        // The delay equals the animation length, and the isShowing check skips a popup that is
        // already closed.
        handler.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, DURATION_MS);
    }
}
