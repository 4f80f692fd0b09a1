/*
 * Shows one user's profile header above a pull-to-refresh list of that user's topics. The user id
 * comes from the launch Intent, or from saved state after recreation, and is saved again in
 * onSaveInstanceState. init wires the adapter and header, posts refreshOnStart and requests the
 * user info. refreshOnStart and doRefresh both request the info again and reload topic page 1.
 * Every result arrives as a message to one Handler, which fills the header, merges topic pages and
 * stops the spinners.
 */
package com.teldarel.carnum.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;

import com.loopj.android.http.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.ui.activity.base.BaseFreshAct;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.activity.topic.UserCenterHeader;
import com.teldarel.carnum.ui.widgt.CroutonUtil;

import java.util.ArrayList;

public class UserRefreshCenterAct extends BaseFreshAct{
	

	/**
	 * Next topic page to request; reset to 1 on refresh and incremented on each topic response.
	 */
	private int mPage = 1;
	private String userId;
	private UserInfo userInfo;
	private ArrayList<Topic> topics=new ArrayList<Topic>();
	/**
	 * Holds only the latest page's topics and is cleared at each topic response.
	 */
	private ArrayList<Topic> topicsTmp=new ArrayList<Topic>();
	private TopicAdapter topicAdapter;
	/**
	 * Starts this screen for the given user, passing the id under the "uid" extra that init reads.
	 */
	public static void newInstance(Activity act,String uid) {
		 Intent intent =new  Intent(act,UserRefreshCenterAct.class);
		intent.putExtra("uid", uid); 
		act.startActivity(intent);
	}
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		if (savedInstanceState == null) {
			userId = getIntent().getStringExtra("uid");
		} else {
			userId = savedInstanceState.getString("uid");
		}
		topicAdapter = new TopicAdapter(this, topics, 0);
		// A row's comment tap opens that topic's detail.
		topicAdapter.setCommenfLisnter(topic -> startActivity(new Intent(this, TopicDetailAct.class).putExtra("topic", topic)));
		swipeTarget.setAdapter(topicAdapter);
		userCenterHeader = (UserCenterHeader) LayoutInflater.from(this).inflate(R.layout.user_center_header, null);
		 swipeTarget.addHeaderView(userCenterHeader); 
		// Posting defers refreshOnStart until the layout's queue runs it, after init has returned.
		swipeToLoadLayout.post(UserRefreshCenterInitRunnable.create(this));
		HttpUtil.getInstance().DoGetUserInfo(userId, handler,this);
	}
	
	 
	final void refreshOnStart() {
		swipeToLoadLayout.setRefreshing(true);
		HttpUtil.getInstance().DoGetUserInfo(userId, handler,this);
		// mPage goes back to 1, so the request asks for the first page again.
		mPage = 1;
		getTopic(mPage);
	}

	/**
	 * Asks for 20 topics of page p for this user, with the results delivered to handler.
	 */
	private void getTopic(int p) {
		RequestParams params = new RequestParams(); 
		params.put("count", "20");
		params.put("page", p + "");
		params.put("uid", userId);
		HttpUtil.getInstance().DoHomeTopic(params, handler, this);
	}
	
	
	private UserCenterHeader userCenterHeader;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				// Shows the String carried in obj as a crouton and stops the refresh spinner.
				case -10003:
					String info = (String) msg.obj;
					swipeToLoadLayout.setRefreshing(false);
					CroutonUtil.showCustomViewCrouton(UserRefreshCenterAct.this, info);
					break;
				// user info loaded
				case 10007:
					userInfo = (UserInfo) msg.obj;
					userCenterHeader.setData(UserRefreshCenterAct.this,userInfo);
					break;
				// a page of the user's topics loaded
				case 10000:
					topicsTmp.clear();
					TopicItem ti = (TopicItem) msg.obj;
					// Page 1 replaces the list so a refresh does not append to old topics; later
					// pages append.
					if(ti.page==1){
						topics.clear();
					}
					// Advances on every topic response, even when nothing is added.
					mPage++;
					// When page_count is below the returned page, nothing is added, e.g. page 3
					// with page_count 2. Otherwise that page's topics are appended. Loading-more
					// is stopped in both cases.
					if(ti.page_count<ti.page){
						swipeToLoadLayout.setLoadingMore(false);
					}else{
						swipeToLoadLayout.setLoadingMore(false);
						topicsTmp = ti.topics;
						topics.addAll(topicsTmp);
					}
					 
					if(topicsTmp.size()>=0){
					
						swipeToLoadLayout.setRefreshing(false);
	 
				}
					topicAdapter.notifyDataSetChanged();
					break;
				// user has been taken offline
				case 10008:
					Snackbar.make(findViewById(android.R.id.content), "该用户已被下线", Snackbar.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception while handling, including a failed cast of obj, is only logged and
				// the message is dropped.
				KLog.e("userCenter", "error");
			}
		}

	};
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("uid", userId);
	}

	@Override
	protected void doLoadMore() {
		super.doLoadMore();
	}
	@Override
	protected void doRefresh() {
		// Makes the same requests as refreshOnStart, but without calling setRefreshing(true).
		HttpUtil.getInstance().DoGetUserInfo(userId, handler,this);
		mPage = 1;
		getTopic(mPage);
	}
	
	
	
}
