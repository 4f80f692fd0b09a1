/*
 * RecyclerView-style adapter that shows one row per UserInfo: avatar, nickname, a second text line
 * and a gender icon. Long nicknames are cut to a measured width and get an ellipsis. The second
 * line shows the distance when the adapter was built with from value 4, and the signature
 * otherwise. Row views are inflated in onCreateViewHolder and bound into UserListHolder fields by
 * Butter Knife.
 */
package com.teldarel.paodingche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.utils.SysTools;

import java.util.ArrayList;

/**
 * 用户列表adapter
 */
public class UserListAdapter extends BaseHolderAdapter<UserListAdapter.UserListHolder, UserInfo> {

    private Context mContext;
    /**
     * Only the value 4 changes behaviour; it switches the second text line from signature to
     * distance.
     */
    private int fromPos;

    public UserListAdapter(Context context, ArrayList<UserInfo> datas, int from) {
        super(context, datas);
        mContext = context;
        fromPos = from;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflate(R.layout.single_user_item, parent);
        return new UserListHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        UserInfo data = getDatas().get(position);
        // The avatar uses a default face image while loading and caches every Glide variant on
        // disk.
        Glide.with(mContext).load(data.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_signle_img);

        //昵称
        int maxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        // The limit is whatever SysTools.getStrLength returns for a fixed 16-character string. A
        // nickname measuring longer is shortened.
        if (SysTools.getStrLength(data.nickname) > maxLength) {
            StringBuffer str = new StringBuffer();
            // Characters are copied one at a time while the measured prefix is still under the
            // limit. The kept prefix can therefore end at or just past the limit before "..." is
            // added.
            for (int in = 0; SysTools.getStrLength(str.toString()) < maxLength && in < data.nickname.length(); in++) {
                str.append(data.nickname.charAt(in));
            }
            str.append("...");
            holder.tv_single_name.setText(str.toString());
        } else {
            holder.tv_single_name.setText(data.nickname);
        }

        //签名
        if (fromPos == 4) {
            // The distance is shown as a plain number with an "m" suffix, for example 350 becomes
            // "350m".
            holder.tv_single_signure.setText(data.distance + "m");
        } else {
            // Only an exactly empty signature gets the placeholder string resource.
            if ("".equals(data.signature)) {
                holder.tv_single_signure.setText(R.string.profile_des_none);
            } else {
                holder.tv_single_signure.setText(data.signature);
            }
        }

        //性别
        if ("1".equals(data.gender))
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
        else
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
    }

    /**
     * Its fields are filled by the Butter Knife binder when the constructor calls bind.
     */
    class UserListHolder extends BaseHolderAdapter.ViewHolder {
        @BindView(R.id.iv_signle_img)
        ShapedImageView iv_signle_img;
        @BindView(R.id.tv_single_name)
        TextView tv_single_name;
        @BindView(R.id.tv_single_signure)
        TextView tv_single_signure;
        @BindView(R.id.iv_signle_gender)
        ImageView iv_signle_gender;

        public UserListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
