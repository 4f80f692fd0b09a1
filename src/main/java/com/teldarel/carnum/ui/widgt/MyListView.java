package com.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of the Mine page: a {@link NoScrollListview}, as tall as all its rows.
 */
public class MyListView extends NoScrollListview {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
