/*
 * Shows a list of community topics as rows and handles the actions on each row. onCreateViewHolder
 * inflates one row layout into a TopicHolder, and onBindViewHolder fills it from the Topic at that
 * position, covering name, gender, avatar, time, place, car, content, image grid, like and comment
 * counts, the first paid order and recommend state. It then attaches click listeners. Like, delete
 * and recommend clicks change the Topic in place, update views and send a request through
 * HttpUtils; delete, and recommend when from is 1, also remove the item and refresh the whole
 * list. Comment clicks go to the listener set through setCommenfLisnter, and avatar and image taps
 * start other activities.
 */
package com.teldarel.movecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.teldarel.movecar.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.goodview.GoodView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder, Topic> {
    /**
     * Used for image loads, dialogs, toasts, HttpUtils calls and for starting activities from the
     * click handlers.
     */
    private Activity mContext;
    // 1: recommending removes the item from the list
    private int from;
    /**
     * Scratch copy of the like state of whichever row was bound last. Each bind overwrites it
     * before reading it, so it carries no per-row meaning.
     */
    private boolean isDig = false;
    /**
     * Receives comment taps; stays null until setCommenfLisnter is called.
     */
    private CommendLisnter commendLisnter;
    /**
     * One image adapter instance serves the image grids of every row; only the image list set per
     * row differs.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        /* 图片加载回调 */
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage s) {
            // Loads the TopicImage's image field into the cell, cropped to fill it, with the
            // default list image shown until the load completes.
            Glide.with(context)
                    .load(s.image)
                    .centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade()
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            // After the default handling, opens PicsActivity with the row's whole image list under
            // "bean" and the tapped index under "index".
            super.onItemImageClick(context, index, list);
            Intent view = new Intent(TopicAdapter.this.mContext, PicsActivity.class);
            view.putExtra("bean", list);
            view.putExtra("index", index);
            TopicAdapter.this.mContext.startActivity(view);
        }
    };

    /**
     * fromPos is stored as from and read only when a recommend toggle is confirmed.
     */
    public TopicAdapter(Activity context, ArrayList<Topic> list, int fromPos) {
        super(context, list);
        mContext = context;
        from = fromPos;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflate(R.layout.layout_topic_new_item, parent);
        return new TopicHolder(v);
    }

    @Override
    public void onBindViewHolder(final TopicHolder holder, int position) {
        // The Topic is the object held in the adapter's list, so flags written on it here and in
        // the click handlers stay in effect on later binds.
        final Topic topic = getDatas().get(position);
        // is_dig comes with the data and isDig is the boolean the like handler reads. Any is_dig
        // other than 0 counts as liked, so 1 or 2 both give a blue count and a selected like icon.
        if (topic.is_dig == 0) {
            topic.isDig = false;
            isDig = false;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            topic.isDig = true;
            isDig = true;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }

        holder.iv_isLike.setSelected(isDig);
        // 动态图片
        holder.layout_nine_grid.setAdapter(imgAdapter);
        // The shared adapter is set on each bind before this row's images are handed to the grid.
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // 用户名称 针对名字过长内容做处理
        String str = "一二三四五六七八九十一二三";
        // maxLength is the SysTools measure of a fixed 13-character reference string; a nickname
        // that measures more than that is cut.
        int maxLength = SysTools.getStrLength(str);
        int strLength = SysTools.getStrLength(topic.nickname);
        if (strLength > maxLength) {
            int i = 0;
            StringBuffer stringBuffer = new StringBuffer();
            // Characters are appended one at a time while the prefix measures less than maxLength.
            // The loop therefore stops right after the character that reaches or passes the limit,
            // or when the name runs out.
            while (SysTools.getStrLength(stringBuffer.toString()) < maxLength && i < topic.nickname.length()) {
                stringBuffer.append(topic.nickname.charAt(i));
                i++;
            }
            // The three dots are added only on this cut path; names within the limit are shown
            // unchanged.
            stringBuffer.append("...");
            holder.tvTopicUsername.setText(stringBuffer.toString());
        } else {
            holder.tvTopicUsername.setText(topic.nickname);
        }

        // 性别
        if ("1".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
        } else {
            // Any gender other than "1" or "2", including null, clears the icon so no image from
            // an earlier bind of this holder remains.
            holder.iv_home_item_user_gender.setImageDrawable(null);
        }
        // 用户头像
        Glide.with(mContext).load(topic.face_url).
                placeholder(R.mipmap.default_user_face).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.topic_user_pic);

        // 来自
        holder.tv_home_item_time.setText(topic.dateline + " 来自" + topic.fromdevice);
        // 地址
        setVisible(topic.baidupoicon, holder.tv_home_item_user_place);
        // 汽车
        holder.tv_home_item_car.setText(topic.carname);
        // 内容
        String contentString = Html.fromHtml(topic.content).toString();
        // Both the raw content and its markup-stripped text from Html.fromHtml go to
        // WeiBoContentTextUtil, together with the target TextView, and its result is what is
        // shown.
        holder.tv_home_item_content.setText(
                WeiBoContentTextUtil.getWeiBoContent(topic.content, contentString, mContext, holder.tv_home_item_content));


        // 自己或者车友圈主显示删除按钮
        if (topic.uid.equals(PdcSpHelper.getString("user_id", null))) {//自己
            // A topic whose uid matches the stored user_id gets only the delete button. This test
            // runs before the role test, so a role "2" user sees no recommend button on their own
            // topics. topic.uid must not be null, since equals is called on it.
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.rl_recommend.setVisibility(View.GONE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.rl_recommend.setEnabled(false);
        } else if ("2".equals(PdcSpHelper.getString("role", null))) {//群主
            // A role "2" user viewing someone else's topic gets both delete and recommend, shown
            // and enabled.
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.rl_recommend.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.rl_recommend.setEnabled(true);
        } else {
            // Everyone else gets neither button; in all three branches the enabled state is kept
            // in step with visibility.
            holder.tv_isSelf_delete.setVisibility(View.GONE);
            holder.rl_recommend.setVisibility(View.GONE);
            holder.tv_isSelf_delete.setEnabled(false);
            holder.rl_recommend.setEnabled(false);
        }

        // 点赞
        if ("0".equals(topic.digcounts)) {
            // A count of exactly "0" shows the like label string instead of a number; any other
            // string, such as "12", is shown as is.
            holder.tv_home_item_dig.setText(R.string.action_home_dig);
        } else {
            holder.tv_home_item_dig.setText(topic.digcounts);
        }

        // 推荐
        if ("1".equals(topic.recommend)) {
            // Only recommend "1" shows the cancel text with a selected icon; any other value,
            // including null, shows the plain recommend state.
            holder.tv_home_item_recommend.setText("取消推荐");
            holder.iv_recommend.setSelected(true);
        } else {
            holder.tv_home_item_recommend.setText("推荐");
            holder.iv_recommend.setSelected(false);
        }
        // 评论
        if ("0".equals(topic.replys)) {
            // Same rule as the like count: "0" shows the comment label, anything else the raw
            // count.
            holder.tv_home_comment.setText(R.string.action_home_comment);
        } else {
            holder.tv_home_comment.setText(topic.replys);
        }

        // 点赞
        holder.ll_btn_like.setOnClickListener(v -> onLikeClick(topic, holder, v));
        // 助:付费寻主处理
        if (topic.order_topics.size() > 0) {
            // Only the first entry of order_topics is shown, its totalmoney appended to the tips
            // text. order_topics must be non-null, and an empty list hides the whole block.
            holder.rl_find_master_content.setVisibility(View.VISIBLE);
            holder.tv_find_matser_price_tips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);
            // paystatus "2" shows unfinished and "3" shows finished; any other value shows no
            // status text.
            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("完成");
            } else {
                holder.tv_find_matser_price_status.setText("");
            }
        } else {
            holder.rl_find_master_content.setVisibility(View.GONE);
        }

        // 删除
        holder.tv_isSelf_delete.setOnClickListener(v -> onDeleteClick(topic, position, v));
        // 推荐
        holder.rl_recommend.setOnClickListener(v -> onRecommendClick(topic, holder, position,v));
        // 评论
        holder.ll_action_comment.setOnClickListener(v -> onCommentClick(topic, v));
        // 头像
        holder.topic_user_pic.setOnClickListener(v -> onUserPicClick(topic, v));
    }

    /**
     * 点赞
     */
    final void onLikeClick(Topic topic, TopicHolder holder, View v) {
        // A like is only ever added here, never removed. For a topic not yet liked, a +1 animation
        // plays over the like icon, the Topic's flags and count change in place, the count turns
        // blue and the request is sent. A topic already liked only shows a toast.
        if (!topic.isDig) {
            GoodView goodView = new GoodView(mContext);
            goodView.setText("+1");
            goodView.show(holder.iv_isLike);
            holder.iv_isLike.setSelected(true);
            topic.is_dig = 1;
            topic.isDig = true;
            // digcounts must hold a decimal integer here, since it is parsed. For example "4"
            // becomes 5 and is stored back as "5", so a later rebind shows the number instead of
            // the label used for "0".
            int currentLikesCount = Integer.parseInt(topic.digcounts);
            currentLikesCount++;
            topic.digcounts = "" + currentLikesCount;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
            holder.tv_home_item_dig.setText("" + currentLikesCount);
            // The request is sent only after the model and the row already show the like.
            HttpUtils.getInstance(mContext).diaTopic(topic.tid);
        } else {
            Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除
     */
    final void onDeleteClick(Topic topic, int position, View v) {
        // Deletion happens only on the positive button; cancelling leaves the list as it is.
        MaterialDialog deleteDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.dig_title_notice)
                .content(R.string.str_sure_delete)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // Sends the delete request, then removes the item at the position captured
                        // when this row was bound and redraws the whole list.
                        HttpUtils.getInstance(mContext).deleteTopic(topic.tid);
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }
                })
                .build();
        deleteDialog.show();
    }

    /**
     * 推荐
     */
    final void onRecommendClick(Topic topic, TopicHolder holder, int position,View v) {
        // The dialog text follows the current state: "0" asks to recommend, any other value asks
        // to cancel the recommendation.
        String strRecamendTips = "";
        if ("0".equals(topic.recommend)) {
            strRecamendTips = "推荐";
        } else {
            strRecamendTips = "取消推荐";
        }
        MaterialDialog deleteDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.dig_title_notice)
                .content("确认" + strRecamendTips + "？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // recommend is read again when the user confirms. "0" becomes "1" and any
                        // other value becomes "0", with the text and icon updated to match.
                        if ("0".equals(topic.recommend)) {
                            topic.recommend = "1";
                            holder.tv_home_item_recommend.setText("取消推荐");
                            holder.iv_recommend.setSelected(true);
                        } else {
                            topic.recommend = "0";
                            holder.tv_home_item_recommend.setText("推荐");
                            holder.iv_recommend.setSelected(false);
                        }
                        // When the item is removed, using the position captured at bind,
                        // notifyDataSetChanged redraws the list, so the holder updates just made
                        // give way to the new rows.
                        if (from == 1) {
                            getDatas().remove(position);
                            notifyDataSetChanged();
                        }

                        // The request carries only the tid, not the new state, and is sent in both
                        // directions after the local change.
                        HttpUtils.getInstance(mContext).recommendTopic(topic.tid);
                    }
                })
                .build();
        deleteDialog.show();
    }

    /**
     * 评论
     */
    final void onCommentClick(Topic topic, View v) {
        // Comment taps go straight to the listener, so setCommenfLisnter must have been called
        // before the first comment tap.
        commendLisnter.doCommend(topic);
    }

    /**
     * 头像
     */
    final void onUserPicClick(Topic topic, View v) {
        // Opens the user center for the topic's author, with uid passed as the "uid" extra.
        Intent mIntent = new Intent(mContext, NewUserCenterAct.class);
        mIntent.putExtra("uid", topic.uid);
        mContext.startActivity(mIntent);
    }

    /**
     * Replaces any earlier listener; the adapter holds only one.
     */
    public void setCommenfLisnter(CommendLisnter commenfLisnter) {
        this.commendLisnter = commenfLisnter;
    }

    /**
     * Callback for comment taps, given the Topic of the tapped row.
     */
    public interface CommendLisnter {
        void doCommend(Topic topic);
    }

    /**
     * Holds the views of one row. Its fields are not private because the binder in this package
     * assigns them directly.
     */
    static class TopicHolder extends ViewHolder {
        @BindView(R.id.tv_topic_username)
        TextView tvTopicUsername;
        @BindView(R.id.topic_user_pic)
        ShapedImageView topic_user_pic;

        @BindView(R.id.tv_home_item_time)
        TextView tv_home_item_time;

        @BindView(R.id.tv_home_item_user_place)
        TextView tv_home_item_user_place;

        @BindView(R.id.tv_home_item_car)
        TextView tv_home_item_car;

        @BindView(R.id.tv_home_item_content)
        TextView tv_home_item_content;

        @BindView(R.id.tv_isSelf_delete)
        TextView tv_isSelf_delete;

        @BindView(R.id.ll_btn_like)
        RelativeLayout ll_btn_like;

        @BindView(R.id.iv_isLike)
        ImageView iv_isLike;

        @BindView(R.id.tv_home_item_dig)
        TextView tv_home_item_dig;

        @BindView(R.id.tv_home_comment)
        TextView tv_home_comment;

        @BindView(R.id.rl_find_master_content)
        LinearLayout rl_find_master_content;

        @BindView(R.id.tv_find_matser_price_tips)
        TextView tv_find_matser_price_tips;

        @BindView(R.id.tv_find_matser_price_status)
        TextView tv_find_matser_price_status;

        @BindView(R.id.layout_nine_grid)
        NineGridImageView layout_nine_grid;

        @BindView(R.id.ll_action_comment)
        RelativeLayout ll_action_comment;

        @BindView(R.id.iv_home_item_user_gender)
        ImageView iv_home_item_user_gender;

        @BindView(R.id.tv_home_item_recommend)
        TextView tv_home_item_recommend;
        @BindView(R.id.iv_recommend)
        ImageView iv_recommend;
        @BindView(R.id.rl_recommend)
        RelativeLayout rl_recommend;

        public TopicHolder(View view) {
            super(view);
            // Fills every @BindView field from the row view when the holder is created, so
            // onBindViewHolder can use them directly.
            ButterKnife.bind(this, view);
        }

    }






    /**
     * An empty or null text hides the view, for example a blank baidupoicon. Otherwise the text is
     * set and the view shown, so a rebound row never keeps an earlier place.
     */
    private void setVisible(String result,TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }

}
