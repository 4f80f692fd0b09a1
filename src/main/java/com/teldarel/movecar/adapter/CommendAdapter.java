/*
 * Shows a list of Topic comments, one comment_item row per topic, on top of BaseHolderAdapter.
 * Each bind fills the avatar, nickname, time, rich content and a nine-image grid, then shows or
 * hides the bid and moderation controls based on the stored role and the topic's paystatus. Clicks
 * open the poster's user page or a full picture viewer, flip the recommend flag through HttpUtil,
 * delete the topic after a confirm dialog, or pass the topic to the registered ClickBid after a
 * confirm dialog. Topic objects are changed in place and the data list is edited directly.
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
import android.widget.TextView;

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
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.LabelView;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class CommendAdapter extends BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {
    /**
     * Set through setConfimClick. onBidClick calls it without a null check, so it must be set
     * before a user confirms a bid.
     */
    private ClickBid clickBid;
    private Activity mContext;
    /**
     * One image adapter is shared by every row's grid. Each row's images come from setImagesData,
     * not from this object.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage t) {
            Glide.with(context).load(t.image).centerCrop().placeholder(R.mipmap.default_list_item
            ).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            // After the base handling, opens PicsActivity with the whole image list under "bean"
            // and the tapped position under "index", so the viewer can start on that image.
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(CommendAdapter.this.mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            CommendAdapter.this.mContext.startActivity(intent);
        }
    };


    public CommendAdapter(Activity context, ArrayList<Topic> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public CommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.comment_item, parent);
        return new CommendHolder(v);
    }

    @Override
    public void onBindViewHolder(CommendHolder holder, final int position) {
        final Topic topic = getDatas().get(position);
        // Colors are applied on every bind rather than once per holder, so each row reflects the
        // theme color current at bind time.
        holder.btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_show_commend.setBackgroundColor(Color.TRANSPARENT);
        holder.btn_show_commend.setTextColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setTextColor(Color.WHITE);
        // The avatar is cached on disk with DiskCacheStrategy.ALL, and default_user_face shows
        // until the image is loaded.
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap
                .default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);
        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // Length budget for the nickname. Only its SysTools.getStrLength value is used; its text
        // never reaches the screen.
        String txt = "一二三四五六七八九十一二三";
        if (SysTools.getStrLength(topic.nickname) > SysTools.getStrLength(txt)) {
            StringBuffer sb = new StringBuffer();
            // Copies characters one at a time while the copy's getStrLength is still below the
            // budget. The check runs before each append, so the last character added can take the
            // prefix to or past the budget. The loop also stops at the end of the nickname.
            for (int i = 0; i < topic.nickname.length() && SysTools.getStrLength(sb.toString()) < SysTools.getStrLength(txt); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            // The ellipsis is appended only here, that is, only when the full nickname measured
            // longer than the budget.
            sb.append("...");
            holder.tv_topic_username.setText(sb.toString());
        } else {
            holder.tv_topic_username.setText(topic.nickname);
        }


        holder.tv_home_item_time.setText(topic.dateline + "  来自" + topic.fromdevice);
        // Visibility is set in both branches because holders are reused. Without this, a row with
        // no content would keep a previous row's VISIBLE state.
        if (TextUtils.isEmpty(topic.content)) {
            holder.tv_home_item_content.setVisibility(View.GONE);
        } else {
            holder.tv_home_item_content.setVisibility(View.VISIBLE);
            // Html.fromHtml reduces the markup to plain text. Both the raw and the plain forms go
            // to WeiBoContentTextUtil, which builds the CharSequence shown in this TextView.
            String textsource = Html.fromHtml(topic.content)
                    .toString();
            CharSequence wb = WeiBoContentTextUtil
                    .getWeiBoContent(topic.content, textsource, mContext,
                            holder.tv_home_item_content);
            holder.tv_home_item_content.setText(wb);
        }
        // The tag needs both paystatus "3" and a saved role of "2". A missing role reads as null,
        // which fails the equals check and hides the tag.
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) {
            holder.tv_isBid_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isBid_tag.setVisibility(View.GONE);
        }
        // One role check controls both the action row and the delete icon, so the two appear or
        // hide together.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.rl_admin_cor.setVisibility(View.VISIBLE);
            //全部评论删除按钮显示

            holder.iv_delete_comment.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_comment.setVisibility(View.GONE);
            holder.rl_admin_cor.setVisibility(View.GONE);
        }
        // The label follows the current recommend value. Any value other than "0", including null,
        // gets the undisappear text.
        if ("0".equals(topic.recommend)) {
            holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
        } else {
            holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
        }
        // The listeners capture topic and the position at bind time. onDeleteClick removes by that
        // captured position.
        holder.iv_delete_comment.setOnClickListener((v) -> onDeleteClick(topic, position, v));
        holder.btn_submit_bid.setOnClickListener((v -> onBidClick(topic, v)));
        holder.btn_show_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite flag for topic.tid, then updates the model and the label at
                // once. For example, recommend "0" sends "1", sets the model to "1" and switches
                // to the undisappear label; a later rebind reads the updated model.
                if ("0".equals(topic.recommend)) {
                    HttpUtil.getInstance().showComment(topic.tid, "1");
                    topic.recommend = "1";
                    holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
                } else {
                    HttpUtil.getInstance().showComment(topic.tid, "0");
                    topic.recommend = "0";
                    holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
                }
            }
        });
        holder.topic_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewUserCenterAct.class);
                intent.putExtra("uid", topic.uid);
                mContext.startActivity(intent);
            }
        });
    }

    final void onDeleteClick(Topic topic, int position, View v) {
        new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice)
                .content(R.string.str_sure_delete)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    // Removes the item at the captured position, then refreshes every row. That
                    // refresh also rebinds the remaining rows, so their listeners capture the
                    // shifted positions.
                    HttpUtil.getInstance().deleteTopic(topic.tid);
                    getDatas().remove(position);
                    notifyDataSetChanged();
                })
                .show();
    }

    final void onBidClick(Topic topic, View v) {
        new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice)
                .content(R.string.str_sure_draw)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    // Reached only from the positive button. The topic goes to clickBid, which
                    // setConfimClick must already have supplied.
                    clickBid.doSubmit(topic);
                })
                .show();
    }

    public void setConfimClick(ClickBid confimClick) {
        this.clickBid = confimClick;
    }

    public interface ClickBid {
        void doSubmit(Topic item);
    }

    static class CommendHolder extends ViewHolder {
        @BindView(R.id.topic_user_pic)
        ShapedImageView topic_user_pic;  //用户头像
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


        public CommendHolder(View itemView) {
            super(itemView);
            // Runs the binder for this holder. Every bound id must exist in itemView with a
            // matching view type, or binding fails.
            ButterKnife.bind(this, itemView);
        }

    }
}
