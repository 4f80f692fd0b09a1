/*
 * Single callback, onAction, that takes no arguments and returns nothing.
 */
package cn.teldarel.paodingche.ui.widgt.refresh.adapter;

public interface Action {
    void onAction();
}
