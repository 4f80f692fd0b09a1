package com.teldarel.carnum.adapter.baseRecycleview.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.teldarel.carnum.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseViewHolder;

/**
 * Added to a RecyclerView with addOnItemTouchListener: a single tap on a row of its
 * {@link BaseQuickAdapter} calls {@link #SimpleOnItemClick} with the row view and its position.
 * Taps on child views marked with {@link BaseViewHolder#addOnClickListener} are left to them.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv != recyclerView) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event);
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // The row and its children still get the event.
        return false;
    }

    private void onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder instanceof BaseViewHolder) {
            int x = (int) (e.getX() - child.getLeft());
            int y = (int) (e.getY() - child.getTop());
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View view = child.findViewById(id);
                if (view != null && view.isShown() && contains(child, view, x, y)) {
                    return;
                }
            }
        }
        SimpleOnItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
    }

    /** Whether the row-relative point (x, y) lies on the row's descendant view. */
    private static boolean contains(View row, View view, int x, int y) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View v = view;
        while (v != row && v.getParent() instanceof View) {
            rect.offset(v.getLeft(), v.getTop());
            v = (View) v.getParent();
        }
        return rect.contains(x, y);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
