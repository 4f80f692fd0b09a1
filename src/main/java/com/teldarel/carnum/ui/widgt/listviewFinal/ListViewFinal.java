package com.teldarel.carnum.ui.widgt.listviewFinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarel.carnum.R;

/**
 * A ListView that loads its next page: when more pages exist ({@link #setHasLoadMore}), scrolling
 * to the end or tapping the footer calls the {@link OnLoadMoreListener} once, until the page
 * arrives ({@link #setHasLoadMore} again, or {@link #onLoadMoreComplete}). With no more pages the
 * footer says so, or is hidden ({@link #setNoLoadMoreHideView}).
 */
public class ListViewFinal extends ListView {
    private final TextView footerText;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loading;
    private boolean noLoadMoreHideView;
    /** Whether a page has arrived yet; until then the footer says nothing. */
    private boolean paged;

    public ListViewFinal(Context context) {
        this(context, null);
    }

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setOnClickListener(v -> startLoadMore());
        // The text sits in a frame so that hiding it leaves a footer row of no height.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        updateFooter();
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Whether a next page exists; called when a page has arrived, so it also ends the load.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        paged = true;
        loading = false;
        updateFooter();
    }

    public void setNoLoadMoreHideView(boolean hide) {
        this.noLoadMoreHideView = hide;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    private void startLoadMore() {
        if (!hasLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        onLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (loading) {
            footerText.setText(R.string.list_loading);
        } else if (hasLoadMore) {
            footerText.setText(R.string.list_load_more);
        } else {
            footerText.setText(R.string.list_no_more);
        }
        boolean hidden = !hasLoadMore && (noLoadMoreHideView || !paged);
        footerText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
