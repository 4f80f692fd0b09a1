/*
 * Fills views found by id inside this view, so the topic header layout must already be inflated
 * into it before either method is called. setData copies one Topic into the avatar, name, time
 * line, text and picture grid, and setDigList writes the likers line. Each takes the Activity that
 * Glide loads images for and that resolves strings. Calling a method again overwrites what it set
 * before.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.NewDigInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

/**
 * The head of a topic's detail (layout {@code topic_header_content}): the topic as its row shows
 * it (author, time, text, pictures) and the names of the users who liked it.
 */
public class TopicHeaderView extends LinearLayout {

    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Activity activity, Topic topic) {
        // The avatar shows a placeholder until loaded and is cached on disk with strategy ALL.
        Glide.with(activity)
                .load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.topic_user_pic));
        ((TextView) findViewById(R.id.tv_topic_username)).setText(topic.nickname);
        ((TextView) findViewById(R.id.tv_home_item_time)).setText(topic.dateline + " 来自" + topic.fromdevice);
        TextView content = findViewById(R.id.tv_home_item_content);
        // Null or empty text hides the text view. Setting VISIBLE in the other branch lets a
        // header that was hidden for an empty topic show text again.
        if (TextUtils.isEmpty(topic.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            // WeiBoContentTextUtil gets the raw content, its text with the HTML markup taken out,
            // and the view that will show the result.
            content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, Html.fromHtml(topic.content).toString(), activity, content));
        }
        NineGridImageView<TopicImage> grid = findViewById(R.id.layout_nine_grid);
        // A new adapter on each call. Every picture is centre-cropped over a placeholder.
        grid.setAdapter(new NineGridImageViewAdapter<TopicImage>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
                Glide.with(context).load(topicImage.image).centerCrop().placeholder(R.mipmap.default_list_item).into(imageView);
            }
        });
        // The grid draws from topic.image_list through the adapter set above.
        grid.setImagesData(topic.image_list);
    }

    /**
     * Lists the likers' nicknames; the line is hidden while nobody has liked the topic.
     */
    public void setDigList(Activity activity, NewDigInfo digInfo) {
        TextView likers = findViewById(R.id.tv_topic_dig_users);
        // digInfo.users must not be null. When it is empty, the line is hidden and nothing else
        // runs.
        if (digInfo.users.isEmpty()) {
            likers.setVisibility(View.GONE);
            return;
        }
        // The separator goes only between names. Example: A, B, C gives "A、B、C".
        StringBuilder names = new StringBuilder();
        for (UserInfo user : digInfo.users) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(user.nickname);
        }
        // The joined names are the format argument of topic_dig_users.
        likers.setText(activity.getString(R.string.topic_dig_users, names));
        likers.setVisibility(View.VISIBLE);
    }
}
