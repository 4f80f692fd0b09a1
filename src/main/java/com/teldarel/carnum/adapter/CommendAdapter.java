/*
 * Fills list rows for Topic comments: avatar, shortened nickname, time and device, HTML-based
 * content, an image grid, and controls that only admins see. Admin status is read from the stored
 * "role" value "2" on every bind. The delete and show/hide controls send requests through HttpUtil
 * and update the list or the Topic in place. Confirming a bid is passed to the ClickBid callback
 * set through setConfimClick.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.LabelView;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class CommendAdapter extends BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {

    /**
     * Kept as an Activity because the image viewer and the user center are started from it with
     * startActivity.
     */
    private Activity mContext;
    /**
     * Stays null until setConfimClick is called and is only used when a bid dialog is confirmed.
     */
    private ClickBid clickBid;

    public CommendAdapter(Activity context, ArrayList<Topic> dataSource) {
        super(context, dataSource);
        this.mContext = context;
    }

    /**
     * Receives the topic whose bid was confirmed; the adapter itself sends no request for bids.
     */
    public interface ClickBid {
         void doSubmit(Topic topic);
    }

    public void setConfimClick(ClickBid confimClick) {
        this.clickBid = confimClick;
    }

    @Override
    public CommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.comment_item, parent);
        CommendHolder holder = new CommendHolder(v);
        return holder;
    }

    /**
     * A single instance is shared by every row's grid because it keeps no per-row state; each
     * row's images arrive through setImagesData.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage t) {
            Glide.with(context).load(t.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // Passes the whole image list as "bean" and the tapped index as "index", so the viewer
        // opens on the picture that was tapped.
        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(CommendAdapter.this.mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            CommendAdapter.this.mContext.startActivity(intent);
        }
    };

    @Override
    public void onBindViewHolder(CommendHolder holder, int position) {
        Topic topic = getDatas().get(position);
        // Theme colours are applied on every bind so that recycled holders follow the current
        // theme: the show button is outlined with a transparent fill, and the bid button is filled
        // with white text.
        holder.btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_show_commend.setBackgroundColor(0);
        holder.btn_show_commend.setTextColor(ThemeManager.getThemeColor());

        holder.btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setTextColor(Color.WHITE);

        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);

        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // 用户名太长
        int strMaxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > strMaxLength) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; SysTools.getStrLength(sb.toString()) < strMaxLength && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_topic_username.setText(sb.toString());
        } else {
            holder.tv_topic_username.setText(topic.nickname);
        }
        holder.tv_home_item_time.setText(topic.dateline + "  来自" + topic.fromdevice);
        // Empty or null content hides the text view entirely, so no blank line is left in the row.
        if (TextUtils.isEmpty(topic.content)) {
            holder.tv_home_item_content.setVisibility(View.GONE);
        } else {
            holder.tv_home_item_content.setVisibility(View.VISIBLE);
            // The HTML is reduced to plain text, and WeiBoContentTextUtil gets both that text and
            // the raw content to build what the view shows.
            String textL = Html.fromHtml(topic.content).toString();
            holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, textL, mContext, holder.tv_home_item_content));
        }

        // The bid tag needs both paystatus "3" and the admin role. When no role is stored the
        // default is null, which never equals "2", so the tag stays hidden.
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role",null))) {
            holder.tv_isBid_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isBid_tag.setVisibility(View.GONE);
        }

        //判断管理员用户
        if ("2".equals(PdcSpHelper.getString("role",null))) {
            // Both admin controls are shown or hidden together on each bind, because a recycled
            // holder may keep the visibility set for an earlier row.
            holder.rl_admin_cor.setVisibility(View.VISIBLE);
            holder.iv_delete_comment.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_comment.setVisibility(View.GONE);
            holder.rl_admin_cor.setVisibility(View.GONE);
        }

        // 管理员屏蔽
        if ("0".equals(topic.recommend)) {
            // A recommend value of "0" gets the str_commend_disappear label. Any other value, null
            // included, gets str_commend_undisappear. The click handler below flips between the
            // same pair.
            holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
        } else {
            holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
        }

        //删除评论
        holder.iv_delete_comment.setOnClickListener(v -> {
            // On confirm, the delete request is sent and the row at its bind-time position is
            // removed. notifyDataSetChanged then rebinds every row, which refreshes the positions
            // the other rows captured.
            new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_sure_delete).positiveText(R.string.confirm).negativeText(R.string.cancel).onPositive((dialog, which) -> {
                HttpUtil.getInstance().deleteTopic(topic.tid);
                getDatas().remove(position);
                notifyDataSetChanged();
            }).show();
        });

        // 中标
        holder.btn_submit_bid.setOnClickListener(v -> {
            // Confirming calls clickBid.doSubmit with this row's topic, so setConfimClick must be
            // called before an admin can confirm a bid.
            new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_sure_draw).positiveText(R.string.confirm).negativeText(R.string.cancel).onPositive((dialog, which) -> clickBid.doSubmit(topic)).show();
        });


        //局部刷新(展示与不展示)
        holder.btn_show_commend.setOnClickListener(v -> {
            // Toggles in place. For example, "0" sends "1", stores "1" in the topic and relabels
            // only this button. There is no notify call, so the other rows are not redrawn, and a
            // later bind reads the updated topic.recommend.
            if ("0".equals(topic.recommend)) {
                HttpUtil.getInstance().showComment(topic.tid, "1");
                topic.recommend = "1";
                holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
            } else {
                HttpUtil.getInstance().showComment(topic.tid, "0");
                topic.recommend = "0";
                holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
            }
        });

        // Tapping the avatar opens the user center for this topic's uid.
        holder.topic_user_pic.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NewUserCenterAct.class);
            intent.putExtra("uid", topic.uid);
            mContext.startActivity(intent);
        });
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them; they are filled
     * once, in the constructor.
     */
    static class CommendHolder extends BaseHolderAdapter.ViewHolder {
        @BindView(R.id.topic_user_pic)
        ShapedImageView topic_user_pic;
        @BindView(R.id.tv_topic_username)
        PDCTextView tv_topic_username;
        @BindView(R.id.tv_home_item_time)
        TextView tv_home_item_time;
        @BindView(R.id.tv_home_item_content)
        TextView tv_home_item_content;
        @BindView(R.id.layout_nine_comend_item_grid)
        NineGridImageView layout_nine_grid;
        @BindView(R.id.tv_isBid_tag)
        LabelView tv_isBid_tag;
        @BindView(R.id.rl_admin_cor)
        LinearLayout rl_admin_cor;
        @BindView(R.id.btn_submit_bid)
        FancyButton btn_submit_bid;
        @BindView(R.id.btn_show_commend)
        FancyButton btn_show_commend;
        @BindView(R.id.iv_delete_comment)
        ImageView iv_delete_comment;

        public CommendHolder(View view) {
            super(view);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // uses the holder.
            ButterKnife.bind(this, view);
        }

    }
}
