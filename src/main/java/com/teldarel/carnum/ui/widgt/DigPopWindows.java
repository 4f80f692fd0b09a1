/*
 * The constructor builds an empty horizontal row in the theme colour and seeds one item. Callers
 * may add to the live list from getmActionItems before showing. showPopupWindow rebuilds the row
 * from that list on each call, measures it and places it beside the given view. A tap dismisses
 * the pop-up first, then passes the item and its index to the listener, if one is set.
 */
package com.teldarel.carnum.ui.widgt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldarel.carnum.model.ActionItem;
import com.teldarel.carnum.support.theme.ThemeManager;

import java.util.ArrayList;

/**
 * The like pop-up of a topic: a row of action items ("赞" first) shown beside a view; tapping an
 * item reports it and closes the pop-up. Titles are read when it is shown, so a changed title
 * shows next time.
 */
public class DigPopWindows extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Activity activity;
    private final LinearLayout row;
    /**
     * Returned by the getter itself, so changes made outside show at the next showPopupWindow.
     */
    private final ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public DigPopWindows(Activity activity) {
        super(activity);
        this.activity = activity;
        row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(ThemeManager.getThemeColor());
        setContentView(row);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // close the pop-up. Being transparent, it lets the row's colour show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        mActionItems.add(new ActionItem("赞"));
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Shows the items to the left of the view, centred on it vertically.
     */
    public void showPopupWindow(View parent) {
        // Without this, each show would add a second set of items.
        row.removeAllViews();
        // 10 dp in pixels. Example: density 2 gives 20 px at the sides and 10 px above and below.
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mActionItems.size(); i++) {
            final int position = i;
            final ActionItem item = mActionItems.get(i);
            TextView view = new TextView(activity);
            view.setText(item.mTitle);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(v -> {
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            });
            row.addView(view);
        }
        // The row is not laid out yet, so an unconstrained measure gives its natural size for the
        // placement below.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Example: parent at (300, 500), 60 high, and a row 120 wide and 40 high give x 180 and y
        // 510. A row wider than the room to the left is clamped to x 0 below.
        int x = location[0] - row.getMeasuredWidth();
        int y = location[1] + (parent.getHeight() - row.getMeasuredHeight()) / 2;
        showAtLocation(parent, Gravity.NO_GRAVITY, Math.max(x, 0), y);
    }
}
