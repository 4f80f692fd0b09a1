/*
 * Binds each Topic to a row of a recycler list that shows a commenter's avatar, shortened
 * nickname, time and device, rich text content and a nine-cell image grid, plus controls whose
 * visibility depends on the stored role. convert runs for every bound row, styles two FancyButtons
 * with the theme color, and picks labels and visibility from paystatus, recommend and the "role"
 * value in PdcSpHelper. Confirmed delete and award clicks are passed to the DoSingleClick listener
 * with a type code and the row position, while the show/hide toggle calls HttpUtil itself and
 * changes the Topic in place. setDoSingleClick has to be called before any dialog is confirmed,
 * because the listener is invoked directly.
 */
package cn.teldarel.paodingche.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teldarel.paodingche.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.paodingche.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.paodingche.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.model.TopicImage;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.theme.ThemeManager;
import com.teldarel.paodingche.ui.activity.picture.PicsActivity;
import com.teldarel.paodingche.ui.widgt.FancyButton;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.paodingche.utils.SysTools;
import com.teldarel.paodingche.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCommentAdapter extends BaseQuickAdapter<Topic> {

    /**
     * Receives confirmed row actions: type 0 after a delete, type 1 after an award. It stays null
     * until setDoSingleClick is called.
     */
    private DoSingleClick doSingleClick;

    /**
     * One grid adapter is shared by every row. It keeps no per-row state, since each row hands
     * over its own images through setImagesData.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage s) {
            // Loads the TopicImage URL center-cropped, showing the list placeholder until the
            // image arrives.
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

        // Opens PicsActivity with the whole image list under "bean" and the tapped cell under
        // "index", so the viewer can start at the picture that was tapped.
        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    };

    public NewCommentAdapter(int layoutResId, List<Topic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Topic item, final int pos) {
        final FancyButton btn_show_commend = helper.getView(R.id.btn_show_commend);
        btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
        // A color value of 0x0000 has alpha zero, so this button is drawn as an outline in the
        // theme color only.
        btn_show_commend.setBackgroundColor(0x0000);
        btn_show_commend.setTextColor(ThemeManager.getThemeColor());
        final FancyButton btn_submit_bid = helper.getView(R.id.btn_submit_bid);
        btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
        btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
        btn_submit_bid.setTextColor(0xffffffff);
        Glide.with(mContext).load(item.face_url).
                placeholder(R.mipmap.default_user_face).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(((ShapedImageView) helper.getView(R.id.topic_user_pic)));
        NineGridImageView layout_nine_grid = helper.getView(R.id.layout_nine_comend_item_grid);
        layout_nine_grid.setAdapter(imgAdapter);
        layout_nine_grid.setImagesData(item.image_list);
        // Reference text whose length limits the displayed nickname
        String userName = "一二三四五六七八九十一二三";
        int maxLength = SysTools.getStrLength(userName);
        // The nickname is shortened when SysTools measures it longer than the reference text.
        // Characters are appended one at a time, and the check runs before each append, so copying
        // stops at the first prefix whose measured length reaches the limit, or at the end of the
        // name. "..." is then added.
        if (SysTools.getStrLength(item.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; (SysTools.getStrLength(sb.toString()) < maxLength && i < item.nickname.length()); i++) {
                sb.append(item.nickname.charAt(i));
            }
            sb.append("...");
            helper.setText(R.id.tv_topic_username, sb.toString());
        } else {
            helper.setText(R.id.tv_topic_username, item.nickname);
        }
        // Joins the date and the source device with the literal "  来自" ("from").
        helper.setText(R.id.tv_home_item_time, item.dateline + "  来自" + item.fromdevice);
        if (TextUtils.isEmpty(item.content)) {
            helper.setVisible(R.id.tv_home_item_content, false);
        } else {
            helper.setVisible(R.id.tv_home_item_content, true);
            // Both the raw HTML and its plain-text form go to WeiBoContentTextUtil, which builds
            // the text set on the content view.
            String content = Html.fromHtml(item.content).toString();
            helper.setText(R.id.tv_home_item_content,WeiBoContentTextUtil.getWeiBoContent(item.content, content, mContext, helper.getView(R.id.tv_home_item_content)));
        }
        // When paystatus is "3", the button reads 已中标 and is disabled so the bid cannot be awarded
        // again. Otherwise it is re-enabled, because a recycled row may have disabled it.
        if ("3".equals(item.paystatus)){
            btn_submit_bid.setText("已中标");
            btn_submit_bid.setEnabled(false);
        }else {
            btn_submit_bid.setText("中标");
            btn_submit_bid.setEnabled(true);
        }
        // The tag needs both paystatus "3" and a stored role of "2". If no role is stored,
        // getString returns the null default and the tag is hidden.
        if ("3".equals(item.paystatus)&&"2".equals(PdcSpHelper.getString("role",null))) {
            helper.setVisible(R.id.tv_isBid_tag, true);
        } else {
            helper.setVisible(R.id.tv_isBid_tag, false);
        }
        // Only a stored role of "2" shows the admin row and the delete icon.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            helper.setVisible(R.id.rl_admin_cor, true);
            helper.setVisible(R.id.iv_delete_comment, true);
        } else {
            helper.setVisible(R.id.iv_delete_comment, false);
            helper.setVisible(R.id.rl_admin_cor, false);
        }
        if ("0".equals(item.recommend)) {
            btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
        } else {
            btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
        }
        helper.addOnClickListener(R.id.topic_user_pic);
        helper.getView(R.id.iv_delete_comment).setOnClickListener(v -> {
                    new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_serach2)
                            .positiveText(R.string.confirm).negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> {
                                // The delete request is sent first, then the listener gets type 0
                                // and the position captured when this row was bound, so the host
                                // can drop the row.
                                HttpUtil.getInstance().deleteTopic(item.tid);
                                doSingleClick.doSth(item,0, pos);
                            })
                            .show();
                }
        );
        helper.getView(R.id.btn_submit_bid).setOnClickListener(v -> {
            // Confirming here sends no request; it only passes type 1 to the listener, which
            // handles the award.
            new MaterialDialog.Builder(mContext).title(R.string.dig_title_notice).content(R.string.str_sure_delete)
                    .positiveText(R.string.confirm).negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        doSingleClick.doSth(item,1, pos);
                    })
                    .show();
        });
        // Flips recommend between "0" and "1" on the server and in the Topic itself, and updates
        // the label at once without rebinding. Because the Topic is changed, a later rebind shows
        // the same state.
        helper.getView(R.id.btn_show_commend).setOnClickListener(v -> {
            if ("0".equals(item.recommend)) {
                HttpUtil.getInstance().showComment(item.tid, "1");
                item.recommend = "1";
                Toast.makeText(mContext, "显示成功", Toast.LENGTH_SHORT).show();
                btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
            } else {
                HttpUtil.getInstance().showComment(item.tid, "0");
                item.recommend = "0";
                Toast.makeText(mContext, "已隐藏", Toast.LENGTH_SHORT).show();
                btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
            }
        });
        // Opens NewUserCenterAct for this commenter, passing the uid under "uid".
        helper.getView(R.id.topic_user_pic).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NewUserCenterAct.class);
            intent.putExtra("uid", item.uid);
            mContext.startActivity(intent);
        });
    }
    /**
     * type is 0 for a confirmed delete and 1 for a confirmed award; pos is the adapter position at
     * bind time.
     */
    public interface DoSingleClick{ void doSth(Topic item, int type, int pos); }
    public void setDoSingleClick(DoSingleClick singleClick){this.doSingleClick = singleClick;}
}
