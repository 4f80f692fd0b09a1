/*
 * Fills list rows from Topic records: author name, avatar and gender, time and device, place, car,
 * rich content, a nine-image grid, like and comment counts, a paid-search summary, and delete and
 * recommend controls whose availability depends on the stored user_id and role. onCreateViewHolder
 * inflates a row that TopicHolder binds through Butter Knife, and onBindViewHolder fills it from
 * getDatas() and attaches click handlers. The handlers change the Topic in place, update the row,
 * then call HttpUtils. Delete, and recommend when from is 1, also remove the item and refresh the
 * list. Comment taps go to the CommendLisnter set with setCommenfLisnter.
 */
package com.teldarel.carnum.adapter;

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

import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.goodview.GoodView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

/**
 * Pairs TopicHolder rows with Topic data through BaseHolderAdapter, which supplies getDatas and
 * inflate.
 */
public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder, Topic> {

    /**
     * Used for Glide loads, dialogs, toasts, HttpUtils and starting activities from row handlers.
     */
    private Activity mContext;

    /**
     * Null until setCommenfLisnter is called; a comment tap before then throws
     * NullPointerException.
     */
    private CommendLisnter commendLisnter;
    /**
     * Origin flag from the constructor. Only the value 1 is tested, and it makes a confirmed
     * recommend toggle also drop the topic from this list.
     */
    private int from;

    public TopicAdapter(Activity context, ArrayList<Topic> list, int from) {
        super(context, list);
        mContext = context;
        this.from = from;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.layout_topic_new_item, parent);
        return new TopicHolder(v);
    }

    /**
     * Scratch flag shared across binds. It is rewritten at the start of every onBindViewHolder and
     * read only to set the like icon; the per-topic state lives in topic.isDig.
     */
    private boolean isDig = false;
    @Override
    public void onBindViewHolder (TopicHolder holder, int positions) {
        Topic topic = getDatas().get(positions);
        //是否已赞
        if (topic.is_dig == 0) {
            topic.isDig = false;
            isDig = false;
            holder.tv_home_item_dig .setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            topic.isDig = true;
            isDig = true;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }

        holder.iv_isLike.setSelected(isDig);
        // One grid adapter instance serves every row; only the image list differs per topic.
        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // Long nicknames are cut to the display width of the sample string and end with "..."
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // Appends one character at a time while the measured prefix is still short. The kept
            // prefix therefore reaches or just passes maxLength before the ellipsis is added.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            holder.tvTopicUsername.setText(sb.toString());
        } else {
            holder.tvTopicUsername.setText(topic.nickname);
        }

        // Only "1" and "2" set a gender icon. Any other value clears it.
        if ("1".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
        } else {
            holder.iv_home_item_user_gender.setImageDrawable(null);
        }

        // The avatar loads asynchronously and shows the default face until it arrives. ALL keeps
        // both the source and the resized image in the disk cache.
        Glide
                .with(mContext)
                .load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.topic_user_pic);

        holder.tv_home_item_time.setText(topic.dateline + " 来自" + topic.fromdevice);
        // A null or empty place hides the place view instead of showing blank text.
        setVisible(topic.baidupoicon, holder.tv_home_item_user_place);
        holder.tv_home_item_car.setText(topic.carname);

        // content is parsed as HTML only to get plain text. Both the raw and the plain string go
        // to WeiBoContentTextUtil, which builds the text shown in this view.
        String content=Html.fromHtml(topic.content).toString();
        holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content,content,mContext,holder.tv_home_item_content));

        // topic.uid must be non-null. The owner branch is checked first, so an owner with role 2
        // still gets no recommend control on their own topic. Each branch sets both visibility and
        // enabled state, so nothing carries over from an earlier topic bound to this holder.
        if (topic.uid.equals(PdcSpHelper.getString("user_id", null))) {
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.rl_recommend.setVisibility(View.GONE);

            holder.tv_isSelf_delete.setEnabled(true);
            holder.rl_recommend.setEnabled(false);

        } else if ("2".equals(PdcSpHelper.getString("role", null))){ // role "2" may delete and recommend other users' topics
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.rl_recommend.setVisibility(View.VISIBLE);

            holder.tv_isSelf_delete.setEnabled(true);
            holder.rl_recommend.setEnabled(true);

        } else {
            holder.tv_isSelf_delete.setVisibility(View.GONE);
            holder.rl_recommend.setVisibility(View.GONE);

            holder.tv_isSelf_delete.setEnabled(false);
            holder.rl_recommend.setEnabled(false);
        }

        // A count of "0" shows the action label instead of a number; any other string is shown as
        // it is.
        if ("0".equals(topic.digcounts)) {
            holder.tv_home_item_dig.setText(R.string.action_home_dig);
        } else  {
            holder.tv_home_item_dig.setText(topic.digcounts);
        }

        // Only "1" counts as recommended. The recommend dialog later flips this label and icon.
        if ("1".equals(topic.recommend)) {
            holder.tv_home_item_recommend.setText("取消推荐");
            holder.iv_recommend.setSelected(true);
        } else {
            holder.tv_home_item_recommend.setText("推荐");
            holder.iv_recommend.setSelected(false);
        }

        if ("0".equals(topic.replys)) {
            holder.tv_home_comment.setText(R.string.action_home_comment);
        } else {
            holder.tv_home_comment.setText(topic.replys);
        }


        // The handler captures this topic and holder. A like only goes one way: a second tap shows
        // a toast and never sends an unlike.
        holder.ll_btn_like.setOnClickListener(v -> {
            if (!topic.isDig) {
                GoodView goodView = new GoodView(mContext);
                goodView.setText("+1");
                goodView.show(holder.iv_isLike);

                holder.iv_isLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                // digcounts must parse as an int or this throws. A count of "4" becomes "5"
                // locally before the request is sent.
                int currentLikesCount = Integer.parseInt(topic.digcounts) ;
                currentLikesCount += 1;
                topic.digcounts = currentLikesCount + "";
                holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                holder.tv_home_item_dig.setText(currentLikesCount + "");
                // The request goes out after the local update, and the shown count does not depend
                // on its result.
                HttpUtils.getInstance(mContext).diaTopic(topic.tid);
            } else {
                Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
            }
        });
        // order_topics must be non-null, and only its first entry is shown. A paystatus other than
        // "2" or "3" shows no status text.
        if (topic.order_topics.size() > 0) {
            holder.rl_find_master_content.setVisibility(View.VISIBLE);
            holder.tv_find_matser_price_tips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);
            if ("2".equals(topic.order_topics.get(0).paystatus)){
                holder.tv_find_matser_price_status.setText("未完成");
            } else if("3".equals(topic.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("完成");
            } else {
                holder.tv_find_matser_price_status.setText("");
            }
        } else {
            holder.rl_find_master_content.setVisibility(View.GONE);
        }
        // Confirming sends the delete request, removes the item at the position captured at bind
        // time, then redraws every row.
        holder.tv_isSelf_delete.setOnClickListener(v -> {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.dig_title_notice)
                    .content(R.string.str_sure_delete)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((d, w) ->  {
                        HttpUtils.getInstance(mContext).deleteTopic(topic.tid);
                        getDatas().remove(positions);
                        notifyDataSetChanged();
                    } )
                    .show();
        });

        holder.rl_recommend.setOnClickListener(v -> {
            // The prompt reads the current recommend value; any value other than "0" is treated as
            // recommended.
            String strRecamendTips = null;
            if ("0".equals(topic.recommend)){
                strRecamendTips = "推荐";
            } else {
                strRecamendTips = "取消推荐";
            }
            new  MaterialDialog.Builder(mContext)
                    .title(R.string.dig_title_notice)
                    .content("确认" + strRecamendTips +"？")
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((m, w) -> {
                        // Flips the flag and the row at once, then sends the request, which
                        // carries only the tid and not the new state.
                        if ("0".equals(topic.recommend)) {
                            topic.recommend = "1";
                            holder.tv_home_item_recommend.setText("取消推荐");
                            holder.iv_recommend.setSelected(true);
                        } else {
                            topic.recommend = "0";
                            holder.tv_home_item_recommend.setText("推荐");
                            holder.iv_recommend.setSelected(false);
                        }

                        // With from set to 1, the toggled topic is also removed from this list,
                        // whichever way it was flipped.
                        if (from == 1) {
                            getDatas().remove(positions);
                            notifyDataSetChanged();
                        }
                        HttpUtils.getInstance(mContext).recommendTopic(topic.tid);
                    })
                    .show();
        });
        // Comment handling is left entirely to the listener; the adapter changes nothing itself.
        holder.ll_action_comment.setOnClickListener(v -> {
            commendLisnter.doCommend(topic);
        });
        // An avatar tap opens the user center for the topic's author, passing uid as an extra.
        holder.topic_user_pic.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NewUserCenterAct.class);
            intent.putExtra("uid", topic.uid);
            mContext.startActivity(intent);
        });

    }



    /**
     * The fields have no access modifier, so the ViewBinder in this package can assign them.
     * ButterKnife.bind in the constructor fills them, so they can be used as soon as the holder
     * exists.
     */
    static class TopicHolder  extends BaseHolderAdapter.ViewHolder {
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

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callback for comment taps, given the tapped Topic.
     */
    public interface CommendLisnter {
        void doCommend (Topic topic);
    }

    public void setCommenfLisnter(CommendLisnter commenfLisnter) {
        this.commendLisnter = commenfLisnter;
    }

    /**
     * Loads each TopicImage centre-cropped with a placeholder and a fade. A tap opens PicsActivity
     * with the full list and the tapped index.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
            Glide.with(context)
                    .load(topicImage.image)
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
            // The base click behaviour still runs before the viewer opens.
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    };
    /**
     * Hides v for null or empty text. Otherwise it sets the text and shows the view, so a view
     * hidden for an earlier topic reappears when a later one has a value.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }
}
