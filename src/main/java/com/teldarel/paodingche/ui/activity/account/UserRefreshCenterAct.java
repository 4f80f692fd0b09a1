/*
 * Screen that shows one user's profile header above a pull-to-refresh list of that user's topics.
 * The user id comes from the "uid" intent extra, or from the saved bundle after recreation.
 * Profile and topic requests go through HttpUtil, and the results come back as Messages to
 * handler. handler updates the header, appends or replaces topics, and shows errors. mPage tracks
 * the next page to ask for and is reset to 1 on every refresh.
 */
package com.teldarel.paodingche.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;

import com.loopj.android.http.RequestParams;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.adapter.TopicAdapter;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.model.TopicItem;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.klog.KLog;
import com.teldarel.paodingche.ui.activity.base.BaseFreshAct;
import com.teldarel.paodingche.ui.activity.topic.UserCenterHeader;
import com.teldarel.paodingche.ui.widgt.CroutonUtil;

import java.util.ArrayList;

/**
 * 用户中心
 */
public class UserRefreshCenterAct extends BaseFreshAct {

    /**
     * Reset to 1 before each refresh request and incremented once per topic reply, including
     * replies that add no items.
     */
    private int mPage = 1;
    private String userId;
    private UserCenterHeader userCenterHeader;
    private TopicAdapter topicAdapter;
    private UserInfo userInfo;
    /**
     * The adapter was given this exact list, so it is changed in place and never reassigned.
     */
    private ArrayList<Topic> topics = new ArrayList<>();
    /**
     * Holds the items from the latest topic reply only.
     */
    private ArrayList<Topic> topicsTmp = new ArrayList<>();

    public static void newInstance(Activity from, String uid) {
        Intent in = new Intent(from, UserRefreshCenterAct.class);
        // The key must match the "uid" read in init and in onSaveInstanceState.
        in.putExtra("uid", uid);
        from.startActivity(in);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // A fresh start reads the intent; a recreated activity reads the value written by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra("uid");
        } else {
            userId = savedInstanceState.getString("uid");
        }

        topicAdapter = new TopicAdapter(this, topics, 0);
        swipeTarget.setAdapter(topicAdapter);
        // The header is added to the list, so it scrolls together with the topics.
        userCenterHeader = (UserCenterHeader) LayoutInflater.from(this).inflate(R.layout.user_center_header, null);
        swipeTarget.addHeaderView(userCenterHeader);

        //同用刷新当前jk请求
        swipeToLoadLayout.post(
                () -> {
                    // This runs once the layout has been posted. It shows the refresh spinner and
                    // requests the profile plus topic page 1, the same as doRefresh.
                    swipeToLoadLayout.setRefreshing(true);
                    HttpUtil.getInstance().DoGetUserInfo(userId, handler, this);

                    // The request asks for page 1, whose result replaces the old list.
                    mPage = 1;
                    getTopic(mPage);
                });

        // Together with the posted block, this requests the profile twice when the screen opens.
        HttpUtil.getInstance().DoGetUserInfo(userId, handler, this);
    }

    /**
     * Each call asks for 20 topics of page p for this user; the reply is handled in handler.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.put("count", "20");
        params.put("page", "" + p);
        params.put("uid", userId);
        HttpUtil.getInstance().DoHomeTopic(params, handler, this);
    }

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
        // A refresh reloads both the header data and the first topic page.
        HttpUtil.getInstance().DoGetUserInfo(userId, handler, this);
        // Resetting to 1 makes the request ask for the first page again.
        mPage = 1;
        getTopic(mPage);
    }

    /**
     * The Handler is created during field initialisation on the activity's thread, so messages are
     * handled on that thread's Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any exception, such as a wrong msg.obj type, is caught below and only logged.
                switch (msg.what) {
                    // 用户信息
                    case 10007:
                        userInfo = (UserInfo) msg.obj;
                        userCenterHeader.setData(UserRefreshCenterAct.this, userInfo);
                        break;
                    // 用户话题列表
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        // A page-1 reply means a refresh, so the old topics are dropped before the
                        // new ones are added.
                        if (topicItem.page == 1) {
                            topics.clear();
                        }
                        mPage++;

                        // When the reply is past the last page, for example page 4 with page_count
                        // 3, nothing is added.
                        if (topicItem.page_count < topicItem.page) {
                            swipeToLoadLayout.setLoadingMore(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                            // topics copies the element references through addAll, so clearing
                            // topicsTmp on the next reply leaves topics intact.
                            topicsTmp = topicItem.topics;
                            topics.addAll(topicsTmp);
                        }

                        // A list size is never negative, so every topic reply stops the refresh
                        // spinner.
                        if (topicsTmp.size() >= 0) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        // The adapter is refreshed even when no items were added.
                        topicAdapter.notifyDataSetChanged();
                        break;
                    // 用户已被下线
                    case 10008:
                        // The notice is shown with no other change to the screen.
                        Snackbar.make(findViewById(android.R.id.content), "该用户已被下线", Snackbar.LENGTH_SHORT).show();
                        break;
                    // 加载出错
                    case -10003:
                        String error = (String) msg.obj;
                        // On a load error the spinner stops and the error text from msg.obj is
                        // shown as a crouton.
                        swipeToLoadLayout.setRefreshing(false);
                        CroutonUtil.showCustomViewCrouton(UserRefreshCenterAct.this, error);
                        break;
                }
            } catch (Exception e) {
                KLog.e("userCenter", "error");
            }
        }
    };

}
