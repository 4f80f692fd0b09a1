package com.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, used for names in list rows.
 */
public class PDCTextView extends AppCompatTextView {

    public PDCTextView(Context context) {
        super(context);
    }

    public PDCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
