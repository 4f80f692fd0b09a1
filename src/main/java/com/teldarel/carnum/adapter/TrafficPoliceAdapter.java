/*
 * Binds each user row to that user's nickname and to a face picture loaded with a placeholder.
 */
package com.teldarel.carnum.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.carnum.model.UserInfo;

import java.util.List;

/**
 * The home page's row of traffic police: each one's face and nickname.
 */
public class TrafficPoliceAdapter extends BaseQuickAdapter<UserInfo> {

    public TrafficPoliceAdapter(int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item, int pos) {
        helper.setText(R.id.tv_traffic_name, item.nickname);
        // mContext is set when the first row is created, so it is set before any bind.
        Glide.with(mContext).load(item.face).placeholder(R.mipmap.default_user_face)
                .into((ImageView) helper.getView(R.id.iv_traffic_face));
    }
}
