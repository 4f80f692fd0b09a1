/*
 * setData copies one UserInfo into child views found by id, so the user center header layout must
 * be inflated into this view first. The avatar loads through Glide for the given Activity, the
 * gender icon is chosen from the gender string, and the two counts are formatted by string
 * resources. A later call for another user overwrites every view.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;

/**
 * The head of a user page (layout {@code user_center_header}): avatar, nickname with gender,
 * signature and the follow and fan counts of one user.
 */
public class UserCenterHeader extends LinearLayout {

    public UserCenterHeader(Context context) {
        super(context);
    }

    public UserCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Activity activity, UserInfo userInfo) {
        // Shows the default face until loaded, and caches on disk with strategy ALL.
        Glide.with(activity)
                .load(userInfo.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.iv_user_center_face));
        ((TextView) findViewById(R.id.tv_user_center_name)).setText(userInfo.nickname);
        // As in the topic rows: "1" male, "2" female, anything else no icon.
        ImageView gender = findViewById(R.id.iv_user_center_gender);
        if ("1".equals(userInfo.gender)) {
            gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(userInfo.gender)) {
            gender.setImageResource(R.mipmap.icon_female);
        } else {
            // Clears the icon, so one left from an earlier user does not stay.
            gender.setImageDrawable(null);
        }
        ((TextView) findViewById(R.id.tv_user_center_signature)).setText(userInfo.signature);
        ((TextView) findViewById(R.id.tv_user_center_follow)).setText(activity.getString(R.string.topic_user_center_follow, userInfo.follow_count));
        ((TextView) findViewById(R.id.tv_user_center_fans)).setText(activity.getString(R.string.topic_user_center_fans, userInfo.fans_count));
    }
}
