/*
 * Shows one topic, with a header holding its details and the users who dug it, followed by a paged
 * list of comments. The topic comes from the launching intent or from saved state under "topic",
 * and its tid keys every request. Requests go through HttpUtil with the shared handler, which
 * picks results apart by message code and updates the header, the list and the paging state.
 * Pull-to-refresh restarts at page 1, and load-more asks for mPage. Tapping the comment count
 * opens PublishActivity, and a result of OK from it reloads both comments and details.
 */
package com.teldarel.paodingche.ui.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.adapter.CommendAdapter;
import com.teldarel.paodingche.model.ActionItem;
import com.teldarel.paodingche.model.CommentInfo;
import com.teldarel.paodingche.model.NewDigInfo;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.klog.KLog;
import com.teldarel.paodingche.ui.activity.base.BaseActivity;
import com.teldarel.paodingche.ui.activity.publish.PublishActivity;
import com.teldarel.paodingche.ui.widgt.CroutonUtil;
import com.teldarel.paodingche.ui.widgt.DigPopWindows;
import com.teldarel.paodingche.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.paodingche.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class TopicDetailAct extends BaseActivity {
	@BindView(R.id.tv_empty_message)
	TextView tvEmptyMessage;
	@BindView(R.id.lv_games)
	ListViewFinal lvGames;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayoutFinal refreshLayout;
	@BindView(R.id.tv_detail_commend)
	TextView tv_detail_commend;

	/**
	 * Next comment page to request: it starts at 1, the handler advances it each time a page
	 * arrives, and refresh, a confirmed item or a new comment reset it to 1.
	 */
	private int mPage = 1;
	private TopicHeaderView headerView;
	private Topic topicHeader;
	private CommendAdapter comAdapter;
	/**
	 * Backing list shared with comAdapter; it is cleared only when mPage is 1, otherwise each page
	 * is appended.
	 */
	private ArrayList<Topic> items = new ArrayList<Topic>();
	private ArrayList<Topic> userInfosTmp = new ArrayList<Topic>();

	private DigPopWindows digPopWindows;
	@BindView(R.id.ll_dig_topic)
	LinearLayout ll_dig_topic;
	
	private boolean isDig =false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		showBackButton(true);
		setTitle(getString(R.string.str_topic_detail_title));
		// A recreated activity takes the topic from the state written in onSaveInstanceState
		// rather than from the intent.
		if (savedInstanceState == null) {
			this.topicHeader = (Topic) getIntent().getSerializableExtra("topic");
		} else {
			this.topicHeader = (Topic) savedInstanceState.getSerializable("topic");
		}

		digPopWindows = new DigPopWindows(this);
		headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(R.layout.topic_header_content, null);
		// The header is added as non-selectable, so taps on it are not treated as list items.
		lvGames.addHeaderView(headerView, null, false);
		comAdapter = new CommendAdapter(this, items);
		lvGames.setAdapter(comAdapter);
		lvGames.setNoLoadMoreHideView(false);
		refreshLayout.setOnRefreshListener(() -> {
			mPage = 1;
			getCommend(mPage);
			getDetail();
		});
		lvGames.setOnLoadMoreListener(() -> getCommend(mPage));
		refreshLayout.autoRefresh();
		// Confirming an item posts status 3 with its tid; the handler reloads page 1 on code 10007
		// or shows a failure notice on 10008.
		comAdapter.setConfimClick(topic -> {
			RequestParams params = new RequestParams();
			params.put("tid", topic.tid);
			params.put("status", "3");
			HttpUtil.getInstance().bidTopic(params, handler, this);
		});
		ll_dig_topic.setOnClickListener(v -> {
			digPopWindows.showPopupWindow(v);
		});
		digPopWindows.setmItemClickListener(new PopupItemClickListener());
	}

	private void getDetail() {
		// Two independent requests, for the topic detail and for the dig list with typeid 0, whose
		// results both update the header.
		HttpUtil.getInstance().getTopicDetail(topicHeader.tid, handler, this);
		RequestParams params = new RequestParams();
		params.put("id", topicHeader.tid);
		params.put("typeid", "0");
		HttpUtil.getInstance().getDigList(params, handler, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("topic", topicHeader);
	}

	/**
	 * Requests page p with 10 comments, ordered by "new".
	 */
	private void getCommend(int p) {
		RequestParams pa = new RequestParams();
		pa.put("count", "10");
		pa.put("page", "" + p);
		pa.put("orderby", "new");
		pa.put("id", topicHeader.tid);
		HttpUtil.getInstance().getCommends(pa, handler, this);
	}

	/**
	 * Every response arrives here, and any exception while handling it, such as an obj of the
	 * wrong type, is logged and the message dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				// 获取的评论列表
				case 10000:
					// 在这里执行更新UI的方法
					userInfosTmp.clear();
					if (mPage == 1) {
						items.clear();
					}
					// 获取该页数，加一后，以便获取加载更多
					mPage += 1;
					CommentInfo sInfos = (CommentInfo) msg.obj;
					// Example: with page_count 3, a reply for page 4 turns load-more off and adds
					// nothing, while page 3 still adds its comments and keeps load-more on.
					if (sInfos.page_count < sInfos.page) {
						lvGames.setHasLoadMore(false);
					} else {
						lvGames.setHasLoadMore(true);
						userInfosTmp = sInfos.comments;
						items.addAll(userInfosTmp);
					}
					comAdapter.setData(items);
					// A reply for page 1 came from a refresh, so the refresh spinner stops; later
					// pages end the load-more footer instead.
					if (sInfos.page == 1) {
						refreshLayout.onRefreshComplete();
					} else {
						lvGames.onLoadMoreComplete();
					}
					break;
				case 10001:
					String errorMsg = (String) msg.obj;
					// Stops the refresh indicator so a failed request does not leave it spinning.
					refreshLayout.onRefreshComplete();
					CroutonUtil.showSuccessCrouton(TopicDetailAct.this, errorMsg);
					break;
				case 10005:
					Topic topic = (Topic) msg.obj;
					headerView.setData(TopicDetailAct.this, topic);
					// A reply count of "0" shows the plain comment label instead of the number.
					if ("0".equals(topic.replys)) {
						tv_detail_commend.setText(R.string.action_home_comment);
					} else {
						tv_detail_commend.setText(topic.replys);
					}
					// 获取赞item
					digPopWindows.getmActionItems().get(0).mTitle = "赞" + topic.digcounts;
					
					if ("0".endsWith(topic.digcarplus)) {
						isDig = false;
					} else {
						isDig = true;
					}
					break;
				case 10003:
					NewDigInfo newDigInfo = (NewDigInfo) msg.obj;
					headerView.setDigList(TopicDetailAct.this, newDigInfo);
					break;
				case 10007:
					// 成功以后刷新
					mPage = 1;
					getCommend(mPage);
					CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标成功");
					break;
				case 10008:
					CroutonUtil.showCustomViewCrouton(TopicDetailAct.this, "中标失败");
					break;
				}
			} catch (Exception e) {
				KLog.e("latest", "error");
			}
		}
	};

	private class PopupItemClickListener implements DigPopWindows.OnItemClickListener {

		@Override
		public void onItemClick(ActionItem item, int position) {
		}
	}

	@OnClick({ R.id.tv_detail_commend })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail_commend:
			Intent intent = new Intent(this, PublishActivity.class);
			intent.putExtra("pos", 2);
			intent.putExtra("topic", topicHeader);
			// Request code 120 is matched in onActivityResult to reload after publishing.
			startActivityForResult(intent, 120);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the publish request reloads page 1 of the comments and the header
		// details.
		if (resultCode == RESULT_OK) {
			if (requestCode == 120) {
				mPage = 1;
				getCommend(mPage);
				getDetail();
			}
		}
	}
}
