/*
 * Lays out up to nine images in a grid of square cells whose size is always computed as if there
 * were three columns. setImagesData keeps the first nine items, picks the column and row counts,
 * attaches one cell view per item and asks the adapter to show each one. onMeasure then sizes
 * every cell and the total height, and onLayout places the cells row by row. Cell views are
 * created once per index and kept in imageViews, so later lists reuse them.
 */
package com.teldarel.carnum.ui.widgt.nineimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in square cells: one row of up to three, 2 x 2 for four, otherwise rows of
 * three. Hidden when there is no image. Cells are shown and tapped through its
 * {@link NineGridImageViewAdapter}; cell views are reused between lists.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gap;
    private final List<ImageView> imageViews = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ArrayList<T> imagesData = new ArrayList<>();
    private int columnCount;
    private int rowCount;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        // A null or empty list clears the data and children and hides the grid; columnCount keeps
        // its old value, but with no children onLayout never divides by it.
        if (list == null || list.isEmpty()) {
            imagesData = new ArrayList<>();
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imagesData = new ArrayList<>(list.subList(0, Math.min(list.size(), MAX_SIZE)));
        int count = imagesData.size();
        // Examples: 4 items give 2 columns and 2 rows, 5 give 3 columns and (5 + 2) / 3 = 2 rows,
        // and 2 give 2 columns and 1 row.
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        // Cached cells are detached before being re-added, because a view can have only one
        // parent.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        // The adapter is asked for a view only when a cell for that index is first made, so
        // existing cells keep their type after the adapter is replaced; the tap handler reads
        // imagesData at tap time and so passes the current list.
        ImageView imageView = adapter != null ? adapter.generateImageView(getContext()) : new ImageView(getContext());
        imageView.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onItemImageClick(getContext(), position, imagesData);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (!imagesData.isEmpty()) {
            // Cells are a third of the width whatever the count, so all grids share one size.
            int columns = Math.max(columnCount, 3);
            // Example: 300 px inside the padding with an 8-px gap gives (300 - 16) / 3 = 94-px
            // cells, and two rows add 94 * 2 + 8 = 196 px to the padding height; the max keeps a
            // narrow view from giving a negative size.
            cellSize = Math.max((inner - gap * (columns - 1)) / columns, 0);
            height += cellSize * rowCount + gap * (rowCount - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            // Cells start at the padding and step by cellSize + gap, so a four-image 2 x 2 grid
            // covers only about two thirds of the width.
            int left = getPaddingLeft() + (cellSize + gap) * column;
            int top = getPaddingTop() + (cellSize + gap) * row;
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
