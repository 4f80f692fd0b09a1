package com.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text button drawn as a rounded rectangle with a fill colour and a border colour, both of which
 * can be changed at run time ({@link #setBackgroundColor}, {@link #setBorderColor}).
 */
public class FancyButton extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();
    private int fillColor;
    private int borderColor;
    private int borderWidth;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        fillColor = Color.TRANSPARENT;
        borderColor = Color.TRANSPARENT;
        borderWidth = Math.round(density);
        shape.setCornerRadius(4 * density);
        setGravity(Gravity.CENTER);
        setClickable(true);
        applyShape();
        setBackground(shape);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyShape();
    }

    /**
     * Sets the fill colour; the border and corners stay.
     */
    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        applyShape();
    }

    private void applyShape() {
        shape.setColor(fillColor);
        shape.setStroke(borderWidth, borderColor);
    }
}
