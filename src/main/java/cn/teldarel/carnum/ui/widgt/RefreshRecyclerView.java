/*
 * FrameLayout with fields for a SwipeRefreshLayout and a RecyclerView; its only constructor takes
 * a Context and sets neither field.
 */
package cn.teldarel.carnum.ui.widgt;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

public class RefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    public RefreshRecyclerView(Context context) {
        super(context);


    }
}
