/*
 * Draws one dot per page of the attached ViewPager as a row centred in its padding, with the
 * selected page's dot opaque white and the others translucent white. setViewPager registers a page
 * listener that records the selected position and redraws. The page count is read from the pager's
 * adapter at each measure and draw, so with no pager or no adapter the view measures as one dot
 * high and draws nothing.
 */
package com.teldarel.carnum.ui.widgt.home.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: a 3dp radius and 6dp between dots, scaled by screen density.
        radius = 3 * density;
        gap = 6 * density;
        fillPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x88FFFFFF);
    }

    /**
     * Follows the pager's pages from now on (and no longer the pager set before).
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // The pager must not be null; the listener is attached before the current item is read so
        // that later selections are followed.
        viewPager.addOnPageChangeListener(pageListener);
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Example: three pages at density 2 (radius 6, gap 12) and no padding give 36 + 24 + 1 =
        // 61 px wide and 13 px high; the added 1 keeps int truncation from cutting off a fraction
        // of a dot.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // The row is centred: with 61 px of width and a total of 60, left is 0.5, and dot i is
        // centred at left + radius + i * (2 * radius + gap).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
