/*
 * Callback that takes no arguments and returns no result.
 */
package cn.teldarel.carnum.ui.widgt.refresh.adapter;

public interface Action {
    void onAction();
}
