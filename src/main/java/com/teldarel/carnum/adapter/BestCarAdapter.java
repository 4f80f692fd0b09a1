/*
 * Makes a row view per best-plate entry and shows that entry's plate number in it.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.BestCarInfo;

import java.util.List;

/**
 * The rows of the home page's best plate numbers: one plate number each.
 */
public class BestCarAdapter extends BaseHolderAdapter<BestCarAdapter.BestCarHolder, BestCarInfo.GzlistBean.ListsBean> {

    public BestCarAdapter(Context context, List<BestCarInfo.GzlistBean.ListsBean> datas) {
        super(context, datas);
    }

    @Override
    public BestCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires that the root of best_car_item be a TextView; any other root throws
        // ClassCastException.
        return new BestCarHolder((TextView) inflate(R.layout.best_car_item, parent));
    }

    @Override
    public void onBindViewHolder(BestCarHolder holder, int position) {
        holder.tvCarNum.setText(getItem(position).getChepai());
    }

    static class BestCarHolder extends BaseHolderAdapter.ViewHolder {
        final TextView tvCarNum;

        BestCarHolder(TextView itemView) {
            super(itemView);
            // The row is itself the text view, so no child lookup is needed.
            tvCarNum = itemView;
        }
    }
}
