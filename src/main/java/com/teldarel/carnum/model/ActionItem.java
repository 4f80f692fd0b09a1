package com.teldarel.carnum.model;

/**
 * One entry of a pop-up action menu: its title.
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
