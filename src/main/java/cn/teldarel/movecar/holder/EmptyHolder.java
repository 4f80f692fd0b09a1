/*
 * View holder for String items; it passes the parent and the item_empty layout to BaseViewHolder
 * and adds no binding of its own.
 */
package cn.teldarel.movecar.holder;

import android.view.ViewGroup;

import cn.teldarel.movecar.ui.widgt.refresh.adapter.BaseViewHolder;

import com.teldarel.carnum.R;

public class EmptyHolder extends BaseViewHolder<String> {
    public EmptyHolder(ViewGroup parent) {
        super(parent, R.layout.item_empty);
    }

}
