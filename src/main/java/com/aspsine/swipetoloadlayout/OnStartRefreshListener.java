/*
 * Single callback, startRefresh, that takes no arguments and returns nothing.
 */
package com.aspsine.swipetoloadlayout;

public interface OnStartRefreshListener {
    void startRefresh();
}
