package com.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.teldarel.carnum.R;

/**
 * An image view drawn inside a circle (the default, as for avatars) or a rounded rectangle
 * ({@code siv_shape="round_rect"} with {@code siv_radius}).
 */
public class ShapedImageView extends AppCompatImageView {
    private static final int SHAPE_CIRCLE = 0;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int shape = SHAPE_CIRCLE;
    private float radius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
        shape = a.getInt(R.styleable.ShapedImageView_siv_shape, SHAPE_CIRCLE);
        radius = a.getDimension(R.styleable.ShapedImageView_siv_radius, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        if (shape == SHAPE_CIRCLE) {
            clipPath.addCircle(bounds.centerX(), bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
