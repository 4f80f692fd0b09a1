package com.teldarel.carnum.ui.widgt.nineimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Tells a {@link NineGridImageView} how to show its images: the image view of a cell, how an item
 * is shown in it, and what a tap on a cell does.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * A new cell; by default a view that crops the image to fill the square.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * A tap on the cell at index, with the grid's whole list. Does nothing by default.
     */
    protected void onItemImageClick(Context context, int index, ArrayList<T> list) {
    }
}
