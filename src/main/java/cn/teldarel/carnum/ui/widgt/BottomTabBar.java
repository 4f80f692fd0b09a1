/*
 * Turns each child present at inflate time into a tab that selects itself on tap. Selection marks
 * one child selected, recolours TextView tabs, and then reports the index to the listener.
 */
package cn.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldarel.carnum.R;

/**
 * The bottom tab bar of MainAct: each child is a tab, tapping one or calling selectTab selects it.
 */
public class BottomTabBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener listener;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // A per-iteration copy, because the lambda needs an effectively final value; children
            // added after inflation get no click listener.
            final int index = i;
            getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside the children leaves every tab unselected, but the index is still reported.
     */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == index);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.tab_normal));
            }
        }
        // With no listener only the look of the tabs changes.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}
