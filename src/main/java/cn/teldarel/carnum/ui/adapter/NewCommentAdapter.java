/*
 * Binds each Topic into a comment row: theme-colored buttons, a Glide avatar, a nine-grid of
 * images, a length-capped nickname, the time and device, and the content. Controls for the admin
 * role (stored role "2") are shown only for that role. Delete and bid clicks open a confirm dialog
 * and then call the DoSingleClick callback with type 0 or 1. The recommend button sends its change
 * through HttpUtil and flips item.recommend in place. setDoSingleClick must run before any dialog
 * is confirmed.
 */
package cn.teldarel.carnum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 最新点评的Adapter
* */
public class NewCommentAdapter extends BaseQuickAdapter<Topic> {

	/**
	 * Called without a null check from both confirm dialogs, so it must be set before a user
	 * confirms.
	 */
	private DoSingleClick doSingleClick;

	public NewCommentAdapter(int layoutResId, List<Topic> data) {
		super(layoutResId, data);
	}

	/**
	 * Rows are recycled, so every visibility and label is set in both branches and no state from a
	 * previously bound Topic survives. Listeners are replaced on each bind and capture this row's
	 * item and pos.
	 */
	@Override
	protected void convert(BaseViewHolder helper, final Topic item, final int pos) {
		FancyButton btn_show_commend = helper.getView(R.id.btn_show_commend);
		btn_show_commend.setBorderColor(ThemeManager.getThemeColor());
		// A transparent background with a theme border gives an outlined button. The bid button
		// below is filled with the theme color and uses opaque white text.
		btn_show_commend.setBackgroundColor(0x00000000);
		btn_show_commend.setTextColor(ThemeManager.getThemeColor());
		FancyButton btn_submit_bid = helper.getView(R.id.btn_submit_bid);
		btn_submit_bid.setBorderColor(ThemeManager.getThemeColor());
		btn_submit_bid.setBackgroundColor(ThemeManager.getThemeColor());
		btn_submit_bid.setTextColor(0xffffffff);
		// default_user_face shows while the avatar loads. DiskCacheStrategy.ALL caches both the
		// source and the resized image.
		Glide.with(mContext).load(item.face_url)
				.placeholder(R.mipmap.default_user_face)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into((ShapedImageView) helper.getView(R.id.topic_user_pic));
		NineGridImageView layout_nine_grid = helper.getView(R.id.layout_nine_comend_item_grid);
		// imgAdapter is one instance shared by every row.
		layout_nine_grid.setAdapter(imgAdapter);
		layout_nine_grid.setImagesData(item.image_list);//传入九宫格图片列表
		// The cap is whatever SysTools.getStrLength reports for this 13-character string, so it is
		// in that function's units, not a char count.
		int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
		//裁剪nickname的长度为maxLength
		if (SysTools.getStrLength(item.nickname) > maxLength) {
			StringBuffer sb = new StringBuffer();
			// The length is checked before each append, so the kept prefix can end one character
			// past maxLength before "..." is added.
			for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < item.nickname.length(); i++) {
				sb.append(item.nickname.charAt(i));
			}
			sb.append("...");
			helper.setText(R.id.tv_topic_username, sb.toString());

		} else {
			helper.setText(R.id.tv_topic_username, item.nickname);

		}
		helper.setText(R.id.tv_home_item_time, item.dateline + "  来自" + item.fromdevice);

		// TextUtils.isEmpty is true for both null and "", so either hides the content view.
		if (TextUtils.isEmpty(item.content)) {
			helper.setVisible(R.id.tv_home_item_content, false);
		} else {
			helper.setVisible(R.id.tv_home_item_content, true);
		  // Html.fromHtml strips the markup. Both the raw and the plain text go to
		  // WeiBoContentTextUtil along with the target view.
		  String content = android.text.Html.fromHtml(item.content).toString();
			helper.setText(R.id.tv_home_item_content, WeiBoContentTextUtil.getWeiBoContent(item.content, content, mContext, helper.getView(R.id.tv_home_item_content)));
		}
		// paystatus "3" disables the button so a won comment can't be picked again. Any other
		// value, including null, re-enables it.
		if ("3".equals(item.paystatus)) {
			btn_submit_bid.setText("已中标");
			btn_submit_bid.setEnabled(false);
		} else {
			btn_submit_bid.setText("中标");
			btn_submit_bid.setEnabled(true);
		}
		// The role read defaults to null, so a missing role hides all admin views.
		if ("3".equals(item.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) {//中标并且为管理员
			helper.setVisible(R.id.tv_isBid_tag, true);
		} else {
			helper.setVisible(R.id.tv_isBid_tag, false);
		}
		if ("2".equals(PdcSpHelper.getString("role", null))) {
			helper.setVisible(R.id.rl_admin_cor, true);
			helper.setVisible(R.id.iv_delete_comment, true);
		} else {
			helper.setVisible(R.id.iv_delete_comment, false);
			helper.setVisible(R.id.rl_admin_cor, false);

		}

		// This "0" test matches the click handler below, so the label stays in step with
		// item.recommend.
		if ("0".equals(item.recommend)) {
			btn_show_commend.setText(mContext.getString(R.string.str_commend_disappear));
		} else {
			btn_show_commend.setText(mContext.getString(R.string.str_commend_undisappear));
		}


		helper.addOnClickListener(R.id.topic_user_pic);
		helper.getView(R.id.iv_delete_comment).setOnClickListener(v -> {
			new MaterialDialog.Builder(mContext)
					.title(R.string.dig_title_notice)
					.content(R.string.str_sure_delete)
					.positiveText(R.string.confirm)
					.negativeText(R.string.cancel)
					.onPositive((dialog, which) -> {
						// The delete request is sent and the callback runs at once, without
						// waiting for a server result.
						HttpUtil.getInstance().deleteTopic(item.tid);
						doSingleClick.doSth(item, 0, pos);
					}).show();
		});

		helper.getView(R.id.btn_submit_bid).setOnClickListener(v -> {
			new MaterialDialog.Builder(mContext)
					.title(R.string.dig_title_notice)
					.content(R.string.str_sure_draw)
					.positiveText(R.string.confirm)
					.negativeText(R.string.cancel)
					.onPositive((dialog, which) -> {
						// The bid only reaches the callback here; no request is sent from this
						// adapter.
						doSingleClick.doSth(item, 1, pos);

					}).show();
		});
		helper.getView(R.id.btn_show_commend).setOnClickListener(v -> {
			// Sends the opposite value, then stores it in item.recommend so a later rebind shows
			// the same label. The toast and relabel don't wait for the request.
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
		helper.getView(R.id.topic_user_pic).setOnClickListener(v -> {
			// The profile screen receives this row's uid under the key "uid".
			Intent intent = new Intent(mContext, NewUserCenterAct.class);
			intent.putExtra("uid", item.uid);
			mContext.startActivity(intent);
		});

	}

	//下面是自定义nineimageview数据填充adapter
	private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
		// Images are center-cropped, with default_list_item shown while loading and a cross-fade
		// once loaded.
		@Override
		protected void onDisplayImage(Context context, ImageView imageView, TopicImage userFindPlateImg) {
			Glide.with(context).load(userFindPlateImg.image).centerCrop().placeholder(R.mipmap.default_list_item)
					.crossFade().into(imageView);
		}

		@Override
		protected ImageView generateImageView(Context context) {
			// Delegates to the base adapter unchanged.
			return super.generateImageView(context);
		}

		@Override
		protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
			// After the base handling, PicsActivity opens with the whole list under "bean" and the
			// tapped index under "index". The outer adapter's context starts it.
			super.onItemImageClick(context, index, list);
			Intent intent = new Intent(NewCommentAdapter.this.mContext, PicsActivity.class);
			intent.putExtra("bean", list);
			intent.putExtra("index", index);
			NewCommentAdapter.this.mContext.startActivity(intent);
		}
	};

	/**
	 * Keeps a single listener, replacing any earlier one.
	 */
	public void setDoSingleClick(DoSingleClick doSingleClick){
		this.doSingleClick = doSingleClick;

	}
	/**
	 * type is 0 after a confirmed delete and 1 after a confirmed bid. pos is the position given to
	 * convert when the row was bound.
	 */
	public interface DoSingleClick {
    void doSth(Topic item, int type,int pos);
	}
}
