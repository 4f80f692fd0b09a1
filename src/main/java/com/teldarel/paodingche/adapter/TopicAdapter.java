/*
 * Shows a list of Topic items as rows and wires each row's buttons to change that topic.
 * onBindViewHolder takes the Topic at the given position from getDatas() and fills the holder's
 * views from it: name, avatar, post details, like and comment counts, recommend state and an order
 * panel. It then attaches click handlers that change the Topic in place, update the row and send a
 * request through HttpUtils. Delete, and recommend when from is 1, remove the item and refresh the
 * whole list. Comment taps go to the CommendLisnter given through setCommenfLisnter, which must be
 * set before any comment button is tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.http.HttpUtils;
import com.teldarel.paodingche.ui.activity.picture.PicsActivity;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.ui.widgt.goodview.GoodView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.paodingche.utils.SysTools;
import com.teldarel.paodingche.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder, Topic> {
	/**
	 * The Activity is kept so Glide, dialogs, toasts and startActivity calls all share one
	 * context.
	 */
	private Activity mContext;
	/**
	 * Overwritten on every bind and read only at that bind to set the like icon's selected state,
	 * so it carries nothing between rows.
	 */
	private boolean isDig = false;
	private CommendLisnter commendLisnter;
	/**
	 * A value of 1 makes a confirmed recommend toggle remove the topic from the list.
	 */
	private int from ;
	/**
	 * One image adapter instance is shared by every row's grid; it takes the data it shows from
	 * its method arguments, not from fields.
	 */
	private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
		@Override
		protected void onDisplayImage(Context context, ImageView imageView,
				TopicImage topicImage) {
			// Loads the image URL center-cropped into the cell and shows the list placeholder
			// until the load finishes.
			Glide.with(context).load(topicImage.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);

		}

		@Override
		protected ImageView generateImageView(Context context) {
			return super.generateImageView(context);
		}

		@Override
		protected void onItemImageClick(Context context, int index,
				ArrayList<TopicImage> list) {
			super.onItemImageClick(context, index, list);
			// Opens PicsActivity with the whole image list under "bean" and the tapped cell's
			// index under "index", so it can start at the tapped picture.
			Intent it = new Intent(mContext, PicsActivity.class);
			it.putExtra("bean", list);
			it.putExtra("index", index);
			mContext.startActivity(it);
		}
	};

	public TopicAdapter(Activity context,ArrayList<Topic> list,int fromPos) {
		super(context, list);
		this.mContext = context;
		// Stored in from, which the recommend handler checks.
		from = fromPos;
	}

	@Override
	public TopicHolder onCreateViewHolder(ViewGroup parent, int position) {
		final View v = inflate(R.layout.layout_topic_new_item, parent);
		return new TopicHolder(v);
	}

	@Override
	public void onBindViewHolder(final TopicHolder holder, final int position) {
		final Topic topic = getDatas().get(position);
		// An is_dig of 0 means not liked and any other value means liked. The result is copied
		// into topic.isDig, which the like handler checks.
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

		// The adapter is set before the data so the grid can draw the images with it.
		holder.layout_nine_grid.setAdapter(imgAdapter);
		holder.layout_nine_grid.setImagesData(topic.image_list);

		// The limit is the getStrLength of a fixed thirteen-character string, so names are
		// compared by the same measure the loop uses.
		int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
		if(SysTools.getStrLength(topic.nickname) > maxLength){
			final StringBuffer sb= new StringBuffer();
			// Characters are added one at a time, and the length is checked before each addition.
			// The kept prefix therefore stops at the first point where it reaches or passes
			// maxLength.
			for(int i=0;SysTools.getStrLength(sb.toString())<maxLength&&i<(topic.nickname.length());i++){
				sb.append(topic.nickname.charAt(i));
			}
			sb.append("...");
			holder.tvTopicUsername.setText(sb.toString());
		}else{
			holder.tvTopicUsername.setText(topic.nickname);
		}
		// Gender "1" and "2" pick an icon. Any other value clears it, so a reused row does not
		// keep the previous topic's icon.
		if("1".equals(topic.gender)){
			holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
		}else if("2".equals(topic.gender)){
			holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
		}else{
			holder.iv_home_item_user_gender.setImageDrawable(null);
		}
		Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);

		holder.tv_home_item_time.setText(topic.dateline + " 来自" + topic.fromdevice);
		setVisible(topic.baidupoicon, holder.tv_home_item_user_place);
		holder.tv_home_item_car.setText(topic.carname);
		// The HTML is reduced to plain text, and both the raw and plain forms go to
		// WeiBoContentTextUtil, whose return value becomes the displayed content.
		CharSequence mCharSequence = Html.fromHtml(topic.content).toString();
		holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(
				topic.content, mCharSequence.toString(), mContext,holder.tv_home_item_content));

		if (topic.uid.equals(PdcSpHelper.getString("user_id", null))) {		// 发表则能删除
			holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
			holder.rl_recommend.setVisibility(View.GONE);
			// Visibility and enabled state are set together, so a hidden button also ignores
			// clicks.
			holder.tv_isSelf_delete.setEnabled(true);
			holder.rl_recommend.setEnabled(false);
		} else {
			if("2".equals(PdcSpHelper.getString("role", null))){	// 角色为 2 时可删除和推荐
				holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
				holder.rl_recommend.setVisibility(View.VISIBLE);
				holder.tv_isSelf_delete.setEnabled(true);
				holder.rl_recommend.setEnabled(true);
			}else{
				// Users who are neither the author nor role "2" get no delete or recommend
				// controls.
				holder.tv_isSelf_delete.setVisibility(View.GONE);
				holder.rl_recommend.setVisibility(View.GONE);
				holder.tv_isSelf_delete.setEnabled(false);
				holder.rl_recommend.setEnabled(false);
			}

		}

		// A count of exactly "0" shows the label text instead of a zero; any other string is shown
		// as it is.
		if("0".equals(topic.digcounts)){
			holder.tv_home_item_dig.setText(R.string.action_home_dig);
		}else{
			holder.tv_home_item_dig.setText(topic.digcounts);
		}

		// A recommend value of "1" marks the topic as already recommended, so the button offers to
		// cancel it.
		if("1".equals(topic.recommend)){
			holder.tv_home_item_recommend.setText("取消推荐");
			holder.iv_recommend.setSelected(true);
		}else{
			holder.tv_home_item_recommend.setText("推荐");
			holder.iv_recommend.setSelected(false);
		}

		if("0".equals(topic.replys)){
			holder.tv_home_comment.setText(R.string.action_home_comment);
		}else{
			holder.tv_home_comment.setText(topic.replys);
		}

//		添加点赞功能
		holder.ll_btn_like.setOnClickListener(v -> {
			// Liking only goes one way; once topic.isDig is true, a tap just shows a toast.
			if(!topic.isDig){
				final GoodView goodView = new GoodView(
						mContext);
				goodView.setText("+1");
				goodView.show(holder.iv_isLike);
                holder.iv_isLike.setSelected(true);
				topic.is_dig = 1;
				topic.isDig = true;
				// digcounts must hold an integer string here, or parseInt throws. The topic keeps
				// the incremented value, so a rebound row shows it too.
				int currentLikesCount = Integer.parseInt(topic.digcounts);
				currentLikesCount++;
				topic.digcounts = currentLikesCount+"";
				holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
				holder.tv_home_item_dig.setText(currentLikesCount+"");
				// The request is sent after the local update, and the row does not wait for its
				// answer.
				HttpUtils.getInstance(mContext).diaTopic(topic.tid);
			}else{
				Toast.makeText(mContext ,"已赞",Toast.LENGTH_SHORT).show();
			}
		});

//		机会订单展示
		if(topic.order_topics.size() > 0){
			holder.rl_find_master_content.setVisibility(View.VISIBLE);
			// Only the first order is shown, with its total money appended to the label.
			holder.tv_find_matser_price_tips.setText("助:付费找车主 "+topic.order_topics.get(0).totalmoney);
			// Only paystatus "2" and "3" show a status text.
			if("2".equals(topic.order_topics.get(0).paystatus)){
				holder.tv_find_matser_price_status.setText("未完成");
			}else if("3".equals(topic.order_topics.get(0).paystatus)){
				holder.tv_find_matser_price_status.setText("完成");
			}else{
				// The text is cleared for any other status so a reused row does not show an old
				// status.
				holder.tv_find_matser_price_status.setText("");
			}
		}else{
			holder.rl_find_master_content.setVisibility(View.GONE);
		}

		holder.tv_isSelf_delete.setOnClickListener(view->{
				new MaterialDialog.Builder(mContext)
						.title(R.string.dig_title_notice)
						.content(R.string.str_sure_delete)
						.positiveText(R.string.confirm)
						.negativeText(R.string.cancel)
						.onPositive((materialDialog, dialogAction) -> {
							HttpUtils.getInstance(mContext).deleteTopic(topic.tid);
							// position is the one captured when this row was bound, and the full
							// notifyDataSetChanged redraws every row after the removal.
							getDatas().remove(position);
							notifyDataSetChanged();
						}).show();
		});
		holder.rl_recommend.setOnClickListener(view->{
			String strRecamendTips;
			// The dialog asks to recommend when recommend is "0" and to cancel otherwise, matching
			// the toggle below.
			if("0".equals(topic.recommend)){
				strRecamendTips="推荐";
			}else{
				strRecamendTips="取消推荐";
			}
			new MaterialDialog.Builder(mContext)
					.title(R.string.dig_title_notice)
					.content("确认"+strRecamendTips+"？")
					.positiveText(R.string.confirm)
					.negativeText(R.string.cancel)
					.onPositive((materialDialog, dialogAction) -> {
						// The toggle sets "1" only from "0"; any other value, including "1",
						// becomes "0".
						if("0".equals(topic.recommend)){
							topic.recommend="1";
							holder.tv_home_item_recommend.setText("取消推荐");
							holder.iv_recommend.setSelected(true);
						}else{
							topic.recommend="0";
							holder.tv_home_item_recommend.setText("推荐");
							holder.iv_recommend.setSelected(false);
						}
						// With from equal to 1, the toggled topic is removed from the list right
						// away.
						if(from == 1){
							getDatas().remove(position);
							notifyDataSetChanged();
						}

						// The request is sent in both directions of the toggle, after the local
						// change.
						HttpUtils.getInstance(mContext).recommendTopic(topic.tid);
					}).show();
		});

		holder.ll_action_comment.setOnClickListener(view->{
			// The topic of the tapped row is handed to the listener; a listener that was never set
			// makes this call fail.
			commendLisnter.doCommend(topic);
		});
		holder.topic_user_pic.setOnClickListener(view->{
			final Intent intent = new Intent(mContext, NewUserCenterAct.class);
			// The author's uid goes to NewUserCenterAct under "uid".
			intent.putExtra("uid", topic.uid);
			mContext.startActivity(intent);
		});
	}
	public void setCommenfLisnter(CommendLisnter commenfLisnter){
		this.commendLisnter = commenfLisnter;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing place hides the view instead of
	 * showing empty text.
	 */
	private void setVisible(String result, TextView v) {
		if (TextUtils.isEmpty(result)) {
			v.setVisibility(View.GONE);
		} else {
			v.setText(result);
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The fields are package-private so the view binder in this package can assign and clear them
	 * directly.
	 */
	static class TopicHolder extends BaseHolderAdapter.ViewHolder {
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
			// Binding right after super fills all the annotated fields before the adapter uses the
			// holder.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the Topic whose comment button was tapped.
	 */
	public interface CommendLisnter {
		public void doCommend(Topic topic);
	}

}
