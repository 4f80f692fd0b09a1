package com.teldarel.carnum.ui.widgt.listviewFinal;

/**
 * Called when a {@link ListViewFinal} starts loading its next page.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
