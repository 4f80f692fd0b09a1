/*
 * Single callback, onComplete, that takes no arguments and returns nothing.
 */
package com.aspsine.swipetoloadlayout;

public interface OnCompleteListener {
    void onComplete();
}
