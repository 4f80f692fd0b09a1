package com.aspsine.swipetoloadlayout;

/**
 * Called when a load-more starts, from a push at the bottom or from
 * {@link SwipeToLoadLayout#setLoadingMore(boolean)}.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
