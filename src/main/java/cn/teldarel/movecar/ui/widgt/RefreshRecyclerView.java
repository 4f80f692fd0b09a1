/*
 * A FrameLayout subclass that declares a RecyclerView field and a SwipeRefreshLayout field. It can
 * be created from a Context alone.
 */
package cn.teldarel.movecar.ui.widgt;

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
