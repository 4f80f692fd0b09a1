package com.aspsine.swipetoloadlayout;

/**
 * Called when a refresh starts, from a pull or from {@link SwipeToLoadLayout#setRefreshing(boolean)}.
 */
public interface OnRefreshListener {
    void onRefresh();
}
