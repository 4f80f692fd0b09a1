/*
 * Binds each Topic comment to a list row: it sets the theme colours on two buttons, loads the
 * avatar and nine-grid images, shortens long nicknames, and shows the time, source device and rich
 * content. It also shows or hides admin controls according to the role stored in PdcSpHelper. A
 * confirmed delete or bid is reported to the DoSingleClick callback as type 0 or 1 with the row
 * position. The show/hide button calls HttpUtil and flips topic.recommend itself, and the shared
 * imgAdapter field displays grid images and opens PicsActivity. setDoSingleClick is expected to be
 * called before any delete or bid dialog is confirmed, because the callback is used directly.
 */
package cn.teldarel.movecar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teldarel.movecar.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.movecar.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.movecar.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Adapter
 */

public class NewCommentAdapter extends BaseQuickAdapter<Topic> {

    /**
     * Receives confirmed row actions: type 0 after a delete request has been sent, type 1 when the
     * bid dialog is confirmed, always with the position captured at bind time.
     */
    private DoSingleClick doSingleClick;

    public void setDoSingleClick(DoSingleClick doSingleClick) {
        this.doSingleClick = doSingleClick;
    }

    public interface DoSingleClick {
        void doSth(Topic topic, int type, int position);
    }


    public NewCommentAdapter(int layoutResId, List<Topic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic topic, int pos) {
        // Colours are set again on every bind, so a recycled row always picks up the current theme
        // colour: an outlined transparent show button and a filled submit button.
        FancyButton btn_show_commend = helper.getView(R.id.btn_show_commend);
        btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
        btn_show_commend.setBackgroundColor(Color.TRANSPARENT);
        btn_show_commend.setTextColor(ThemeManager.getThemeColor());
        FancyButton btn_submit_bid = helper.getView(R.id.btn_submit_bid);
        btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
        btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
        btn_submit_bid.setTextColor(Color.WHITE);
        Glide.with(mContext).load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ShapedImageView) helper.getView(R.id.topic_user_pic));

        NineGridImageView layout_nine_grid = helper.getView(R.id.layout_nine_comend_item_grid);
        // One imgAdapter instance is shared by every row; only the image data differs per row.
        layout_nine_grid.setAdapter(imgAdapter);
        layout_nine_grid.setImagesData(topic.image_list);
        final String sup_username = "一二三四五六七八九十一二三";
        // The cap is the getStrLength measure of a fixed 13-character reference string, so names
        // are limited by that measure rather than by char count.
        final int maxLength = SysTools.getStrLength(sup_username);
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // The length is checked before each append, so copying stops at the first char that
            // brings the measure to the cap or beyond, or at the end of the name; "..." is then
            // added.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            helper.setText(R.id.tv_topic_username, sb.toString());
        } else {
            helper.setText(R.id.tv_topic_username, topic.nickname);
        }
        helper.setText(R.id.tv_home_item_time, topic.dateline + "  来自" + topic.fromdevice);
        if (TextUtils.isEmpty(topic.content)) {
            helper.setVisible(R.id.tv_home_item_content, false);
        } else {
            helper.setVisible(R.id.tv_home_item_content, true);
            // Both the raw HTML content and its plain-text form are handed to
            // WeiBoContentTextUtil, which builds what the TextView displays.
            String s = Html.fromHtml(topic.content).toString();
            helper.setText(R.id.tv_home_item_content, WeiBoContentTextUtil.getWeiBoContent(topic.content, s, mContext, helper.getView(R.id.tv_home_item_content)));
        }
        // paystatus "3" marks an awarded comment, whose bid button is shown as already won and
        // disabled; any other value, including null, leaves it clickable.
        if ("3".equals(topic.paystatus)) {
            btn_submit_bid.setText("已中标");
            btn_submit_bid.setEnabled(false);
        } else {
            btn_submit_bid.setText("中标");
            btn_submit_bid.setEnabled(true);
        }
        // The awarded tag needs both paystatus "3" and stored role "2"; with no stored role the
        // default null hides it.
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) {
            helper.setVisible(R.id.tv_isBid_tag, true);
        } else {
            helper.setVisible(R.id.tv_isBid_tag, false);
        }
        // Only role "2" sees the admin row and the delete icon.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            helper.setVisible(R.id.rl_admin_cor, true);
            helper.setVisible(R.id.iv_delete_comment, true);
        } else {
            helper.setVisible(R.id.iv_delete_comment, false);
            helper.setVisible(R.id.rl_admin_cor, false);
        }
        // recommend "0" takes the str_commend_disappear label; any other value, including null,
        // takes str_commend_undisappear, matching the toggle below.
        if ("0".equals(topic.recommend)) {
            btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
        } else {
            btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
        }
        helper.addOnClickListener(R.id.topic_user_pic);
        // Each bind creates new listeners that capture this row's topic and pos.
        helper.getView(R.id.iv_delete_comment).setOnClickListener(v -> {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.dig_title_notice)
                    .content(R.string.str_sure_delete)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        // The delete request is sent before the callback, so the owner can drop
                        // the row once the request has been issued.
                        HttpUtil.getInstance().deleteTopic(topic.tid);
                        doSingleClick.doSth(topic, 0, pos);
                    })
                    .show();
        });
        helper.getView(R.id.btn_submit_bid).setOnClickListener(v -> {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.dig_title_notice)
                    .content(R.string.str_sure_draw)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        // No request is made here; the owner handles the bid through type 1.
                        doSingleClick.doSth(topic, 1, pos);
                    })
                    .show();
        });
        helper.getView(R.id.btn_show_commend).setOnClickListener(v -> {
            // Sends the opposite of the current recommend value. It also writes that value into
            // the model, so a later bind shows the same label. The toast and label change at once
            // and do not use any result from showComment.
            if ("0".equals(topic.recommend)) {
                HttpUtil.getInstance().showComment(topic.tid, "1");
                topic.recommend = "1";
                Toast.makeText(mContext, "显示成功", Toast.LENGTH_SHORT).show();
                btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
            } else {
                HttpUtil.getInstance().showComment(topic.tid, "0");
                topic.recommend = "0";
                Toast.makeText(mContext, "已隐藏", Toast.LENGTH_SHORT).show();
                btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
            }
        });
        helper.getView(R.id.topic_user_pic).setOnClickListener(v -> {
            // Opens the commenter's user center, keyed by the topic's uid.
            Intent intent = new Intent(mContext, NewUserCenterAct.class);
            intent.putExtra("uid", topic.uid);
            mContext.startActivity(intent);
        });
    }

    /**
     * Loads each grid cell and handles cell taps for all rows.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage p) {
            // Images are centre-cropped with a placeholder and a cross-fade while loading.
            Glide.with(context)
                    .load(p.image)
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
            // Uses the adapter's context rather than the callback's. The whole image list goes
            // under "bean" and the tapped position under "index" for PicsActivity.
            Intent intent = new Intent(NewCommentAdapter.this.mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            NewCommentAdapter.this.mContext.startActivity(intent);
        }
    };

}
