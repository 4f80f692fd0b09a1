package com.teldarel.carnum.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of a pop-up action menu: an icon and a title.
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }
}
