/*
 * Shows a list of posts as comment rows and gives admin users extra controls. Each row shows the
 * author's avatar and name, the time and device, the text and a nine-image grid. onBindViewHolder
 * fills the recycled CommendHolder from the Topic at that position, then wires click handlers that
 * call HttpUtil, change the adapter's list or model, or hand the topic to the ClickBid callback.
 * The stored "role" value decides whether the admin row and the delete icon appear. One image
 * adapter, created with the list adapter, is shared by every row's grid.
 */
package com.teldarel.paodingche.adapter;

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

import cn.teldarel.paodingche.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.model.TopicImage;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.theme.ThemeManager;
import com.teldarel.paodingche.ui.activity.picture.PicsActivity;
import com.teldarel.paodingche.ui.widgt.FancyButton;
import com.teldarel.paodingche.ui.widgt.LabelView;
import com.teldarel.paodingche.ui.widgt.PDCTextView;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.paodingche.utils.SysTools;
import com.teldarel.paodingche.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class CommendAdapter extends BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {
    /**
     * The Activity is kept, not a plain Context, because it starts the picture and user-center
     * screens and hosts the confirmation dialogs.
     */
    private Activity   mContext;
    /**
     * Stays null until setConfimClick is called, and the bid dialog's confirm action calls it
     * directly, so it must be set before a user can confirm.
     */
    private ClickBid   clickBid;
    /**
     * One adapter instance serves every row's grid; it holds no per-row state, and each grid gets
     * its images through setImagesData.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage t) {
            // Loads each image URL center-cropped, showing the default list picture until it
            // arrives.
            Glide.with(context)
                    .load(t.image)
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
            super.onItemImageClick(context, index, list);
            // The whole image list and the tapped index go to PicsActivity, so the viewer can open
            // at that image and page through the rest.
            Intent intent = new Intent(mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    };

    public CommendAdapter(Activity context, ArrayList<Topic> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public CommendHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Each row is inflated from comment_item; the holder binds its views once here, and later
        // binds only reuse them.
        View v = inflate(R.layout.comment_item, parent);
        return new CommendHolder(v);
    }

    @Override
    public void onBindViewHolder(final CommendHolder holder, final int position) {
        // Because holders are recycled, every view state below is set on both branches, so no
        // value from an earlier topic is left behind.
        final Topic topic = getDatas().get(position);
        // The show/hide button is outlined in the theme color, while the bid button is filled with
        // it and has white text.
        holder.btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_show_commend.setBackgroundColor(Color.TRANSPARENT);
        holder.btn_show_commend.setTextColor(ThemeManager.getThemeColor());

        holder.btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
        holder.btn_submit_bid.setTextColor(Color.WHITE);

        //头像
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy
                (DiskCacheStrategy.ALL).into(holder.topic_user_pic);

        //九宫格图形
        holder.layout_nine_grid.setAdapter(imgAdapter);
        // The grid receives this topic's image_list, and the shared adapter above draws and
        // handles each image.
        holder.layout_nine_grid.setImagesData(topic.image_list);
        //用户名
        int items = SysTools.getStrLength("一二三四五六七八九十一二三");
        // The name width is measured with SysTools.getStrLength against a fixed 13-character
        // reference, not with String.length().
        if (SysTools.getStrLength(topic.nickname) > items) {//名字长度改变 对齐
            StringBuffer sb = new StringBuffer();
            // The width is checked before each append, so the kept prefix can run past the
            // reference by the width of its last character; the loop also stops at the end of the
            // name.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < items && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_topic_username.setText(sb.toString());
        } else holder.tv_topic_username.setText(topic.nickname);
        // Shows the dateline, then two spaces, then "来自" followed by the device name.
        holder.tv_home_item_time.setText(topic.dateline + "  来自" + topic.fromdevice);
        // 文本内容
        if (TextUtils.isEmpty(topic.content)) {
            //文本内容为空的时候把textView 隐藏
            holder.tv_home_item_content.setVisibility(View.GONE);
        } else {
            holder.tv_home_item_content.setVisibility(View.VISIBLE);
            // The HTML is converted to plain text, and WeiBoContentTextUtil receives both the raw
            // content and that text to build the displayed span.
            String url = Html.fromHtml(topic.content).toString();
            holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, url, mContext,
                    holder.tv_home_item_content));
        }
        //是否是已定金状态
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) holder.tv_isBid_tag
                .setVisibility(View.VISIBLE);
        else holder.tv_isBid_tag.setVisibility(View.GONE);
        // The stored role "2" shows both the admin button row and the delete icon; any other or
        // missing role hides both.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.rl_admin_cor.setVisibility(View.VISIBLE);
            holder.iv_delete_comment.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_comment.setVisibility(View.GONE);
            holder.rl_admin_cor.setVisibility(View.GONE);
        }
        // The button label follows the topic's recommend flag: "0" gets the disappear string, any
        // other value gets the undisappear string.
        if ("0".equals(topic.recommend))
            holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
        else holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
        holder.iv_delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms; the delete is then sent to the
                // server and the topic is removed locally at once.
                new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_sure_delete)
                        .positiveText(R.string.confirm).negativeText(R.string.cancel).onPositive(new MaterialDialog
                        .SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        HttpUtil.getInstance().deleteTopic(topic.tid);
                        // position was captured when this row was bound, so it points into the
                        // list as it was then; notifyDataSetChanged then rebinds the rows against
                        // the shorter list.
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }
                }).show();
            }
        });
        holder.btn_submit_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_sure_draw)
                        .positiveText(R.string.confirm).negativeText(R.string.cancel).onPositive(new MaterialDialog
                        .SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The topic is handed to the ClickBid set through setConfimClick; this
                        // adapter sends nothing for the bid itself.
                        clickBid.doSubmit(topic);
                    }
                }).show();
            }
        });
        holder.btn_show_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag: the new value goes to the server, then the model and the label
                // change locally without waiting for a reply, so a rebind shows the same state.
                if ("0".equals(topic.recommend)) {
                    //请发帖到前台
                    HttpUtil.getInstance().showComment(topic.tid, "1");
                    topic.recommend = "1";
                    holder.btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
                    //show the topic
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
                // Opens that author's user center, passing their uid as the "uid" extra.
                Intent intent = new Intent(mContext, NewUserCenterAct.class);
                intent.putExtra("uid", topic.uid);
                mContext.startActivity(intent);
            }
        });

    }

    public void setConfimClick(ClickBid confimClick) {
        this.clickBid = confimClick;
    }

    /**
     * ButterKnife.bind in the constructor fills each annotated field with the view that has the
     * given id.
     */
    static class CommendHolder extends BaseHolderAdapter.ViewHolder {
        @BindView(R.id.topic_user_pic)
        ShapedImageView          topic_user_pic;
        @BindView(R.id.tv_topic_username)
        PDCTextView              tv_topic_username;
        @BindView(R.id.tv_home_item_time)
        TextView                 tv_home_item_time;
        @BindView(R.id.tv_home_item_content)
        TextView                 tv_home_item_content;
        @BindView(R.id.layout_nine_comend_item_grid)
        NineGridImageView        layout_nine_grid;
        @BindView(R.id.tv_isBid_tag)
        LabelView                tv_isBid_tag;
        @BindView(R.id.rl_admin_cor)
        LinearLayout rl_admin_cor;
        @BindView(R.id.btn_show_commend)
        FancyButton              btn_show_commend;
        @BindView(R.id.btn_submit_bid)
        FancyButton              btn_submit_bid;
        @BindView(R.id.iv_delete_comment)
        ImageView                iv_delete_comment;

        public CommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lets the hosting screen decide what happens after a user confirms a bid on a topic.
     */
    public interface ClickBid {
        void doSubmit(Topic topic);
    }
}
