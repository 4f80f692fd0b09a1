/*
 * A list view holder for an empty row that inflates item_empty into the given parent and uses
 * String as its item type.
 */
package cn.teldarel.paodingche.holder;

import android.view.ViewGroup;

import cn.teldarel.paodingche.ui.widgt.refresh.adapter.BaseViewHolder;

import com.teldarel.carnum.R;

public class EmptyHolder extends BaseViewHolder<String> {

    public EmptyHolder(ViewGroup parent) {
        super(parent, R.layout.item_empty);
    }
}
