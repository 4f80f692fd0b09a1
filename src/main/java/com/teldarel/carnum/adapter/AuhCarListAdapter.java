/*
 * Fills one row per car from the list the adapter holds, setting the row's text to the plate
 * number.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarItem;

import java.util.ArrayList;

/**
 * The signed-in user's cars on the Mine page: one row per car with its plate number.
 */
public class AuhCarListAdapter extends BaseHolderAdapter<AuhCarListAdapter.CarHolder, CarItem> {

    public AuhCarListAdapter(Context context, ArrayList<CarItem> data) {
        super(context, data);
    }

    @Override
    public CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarHolder(inflate(R.layout.item_auth_car, parent));
    }

    @Override
    public void onBindViewHolder(CarHolder holder, int position) {
        // The position indexes the list passed to the constructor, or to setData later.
        holder.tv_car_num.setText(getDatas().get(position).chepai);
    }

    /**
     * Finds the plate text view once, so reused rows skip the lookup.
     */
    static class CarHolder extends ViewHolder {
        TextView tv_car_num;

        CarHolder(View view) {
            super(view);
            tv_car_num = view.findViewById(R.id.tv_car_num);
        }
    }
}
