/*
 * A callback with no arguments and no result, invoked when an action fires.
 */
package cn.teldarel.movecar.ui.widgt.refresh.adapter;

public interface Action {
     void onAction();
}
