/*
 * Fills a list of user rows from UserInfo entries: avatar, a shortened nickname, a second text
 * line and a gender icon. onCreateViewHolder inflates the row and binds its views through the
 * holder. onBindViewHolder then reads the entry at the given position from the base adapter's
 * data. The position given to the constructor picks what the second line shows.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;

public class UserListAdapter extends BaseHolderAdapter
        <UserListAdapter.UserListHolder, UserInfo> {

    private Context mContext;
    /**
     * Set once in the constructor and read on every bind to choose between distance and signature.
     */
    private int fromPos;

    public UserListAdapter(Context context, ArrayList<UserInfo> datas, int position) {
        super(context, datas);
        this.mContext = context;
        this.fromPos = position;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.single_user_item, parent);
        return new UserListHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        UserInfo single_data = getDatas().get(position);
        // The placeholder shows until the face image loads. Caching all variants on disk lets
        // recycled rows load it again without a download.
        Glide.with(mContext)
                .load(single_data.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_signle_img);

        // the longest nickname shown is measured against a sample of sixteen Chinese characters
        int maxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        // Shorter names are shown unchanged. A longer one keeps characters one at a time, stopping
        // once the prefix measures as long as the sample or the name runs out, and then gets "..."
        // added. So the shown text can end up a little longer than the sample.
        if (SysTools.getStrLength(single_data.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < single_data.nickname.length(); i++) {
                sb.append(single_data.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_single_name.setText(sb.toString());
        } else {
            holder.tv_single_name.setText(single_data.nickname);
        }

        // With position 4 the line shows the distance followed by "m". In every other case it
        // shows the signature.
        if (fromPos == 4) {
            holder.tv_single_signure.setText(single_data.distance + "m");
        } else {
            // An empty signature shows the profile_des_none string instead of a blank line.
            if ("".equals(single_data.signature)) {
                holder.tv_single_signure.setText(R.string.profile_des_none);
            } else {
                holder.tv_single_signure.setText(single_data.signature);
            }
        }

        // Only the string "1" gets the male icon. Any other value, null included, gets the female
        // icon.
        if ("1".equals(single_data.gender)) {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
        } else {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
        }
    }

    class UserListHolder extends ViewHolder {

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
            // Fills the annotated fields from the row view, so they are set before the adapter
            // binds any data.
            ButterKnife.bind(this, view);
        }
    }
}
