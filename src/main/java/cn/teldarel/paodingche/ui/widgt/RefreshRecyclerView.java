/*
 * A FrameLayout that declares RecyclerView and SwipeRefreshLayout fields, but its only constructor
 * just calls super and leaves both fields null.
 */
package cn.teldarel.paodingche.ui.widgt;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

public class RefreshRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public RefreshRecyclerView(Context context) {
        super(context);
    }
}
