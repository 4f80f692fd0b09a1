/*
 * Shows a user's profile header above a pull-to-refresh list of that user's topics. The user id
 * comes from the launching intent or from saved state. HttpUtil requests report back through the
 * handler, and the message code picks the action: show an error, merge a topic page, fill the
 * header, or show a short notice. Refreshing asks for the user info and page 1 of the topics
 * again.
 */
package com.teldarel.movecar.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;

import com.loopj.android.http.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.TopicAdapter;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.ui.activity.base.BaseFreshAct;
import com.teldarel.movecar.ui.activity.topic.UserCenterHeader;
import com.teldarel.movecar.ui.widgt.CroutonUtil;

import java.util.ArrayList;

public class UserRefreshCenterAct extends BaseFreshAct {

    /**
     * Stores the id under "uid", the same key that init and onSaveInstanceState use.
     */
    public static void newInstance(Activity from,  String id){
        Intent intent = new Intent(from,UserRefreshCenterAct.class);
        intent.putExtra("uid",id);
        from.startActivity(intent);
    }

    private String userId;

    private UserCenterHeader userCenterHeader;

    private UserInfo userInfo;

    /**
     * Page number for the topic request. It is reset to 1 on each refresh and increased by one for
     * each topic result handled.
     */
    private int mPage = 1;

    private TopicAdapter topicAdapter;
    private ArrayList<Topic> topics = new ArrayList<Topic>();
    private ArrayList<Topic> topicsTmp = new ArrayList<Topic>();
    /**
     * Created without a Looper, so it uses the thread that builds the activity, and messages from
     * the HTTP calls are handled on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception here, such as msg.obj not matching the expected type, is logged and
            // the message is dropped.
            try {
                switch (msg.what) {
                    case -10003:
                        String error = (String) msg.obj;
                        swipeToLoadLayout.setRefreshing(false);
                        CroutonUtil.showCustomViewCrouton(UserRefreshCenterAct.this,error);
                        break;
                    case 10000:
                        // A page 1 result replaces the list, while later pages are added to the
                        // end. For example, page 1 clears the list and adds its topics, and page 2
                        // then appends its own.
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem)msg.obj;
                        if (topicItem.page == 1) {
                            topics.clear();
                        }
                        mPage += 1;
                        // When the reported page is beyond page_count, for example page 3 with
                        // page_count 2, no topics are added.
                        if (topicItem.page_count < topicItem.page) {
                            swipeToLoadLayout.setLoadingMore(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                            topicsTmp = topicItem.topics;
                            topics.addAll(topicsTmp);
                        }
                        if (topicsTmp.size() >= 0) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        topicAdapter.notifyDataSetChanged();
                        break;
                    case 10007:
                        userInfo = (UserInfo) msg.obj;
                        userCenterHeader.setData(UserRefreshCenterAct.this, userInfo);
                        break;
                    case 10008:
                        Snackbar.make(findViewById(android.R.id.content),"该用户已被下线",Snackbar.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                KLog.e("userCenter", "error");
            }
        }
    };

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // A null bundle means a fresh start, so the id comes from the intent. Otherwise it is the
        // value saved under "uid".
        if (bundle == null){
            userId = getIntent().getStringExtra("uid");
        }else {
            userId = bundle.getString("uid");
        }

        topicAdapter = new TopicAdapter(this, topics,0);
        swipeTarget.setAdapter(topicAdapter);

        // Inflated with no parent and added as a list header, so it scrolls with the topics.
        userCenterHeader = (UserCenterHeader) LayoutInflater.from(this).inflate(R.layout.user_center_header,null);
        swipeTarget.addHeaderView(userCenterHeader);

        // Runs after the layout is attached, so the refresh indicator can be shown while user info
        // and page 1 are requested.
        swipeToLoadLayout.post(()->{
            swipeToLoadLayout.setRefreshing(true);
            HttpUtil.getInstance().DoGetUserInfo(userId,handler,UserRefreshCenterAct.this);
            mPage = 1;
            getTopic(mPage);
        });

        // Sent right away as well, apart from the posted block, which asks for the same user info
        // again.
        HttpUtil.getInstance().DoGetUserInfo(userId, handler, UserRefreshCenterAct.this);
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
        HttpUtil.getInstance().DoGetUserInfo(userId, handler, UserRefreshCenterAct.this);
        // Resetting to page 1 makes the request ask for the first page again.
        mPage = 1;
        getTopic(mPage);
    }

    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        // Requests 20 topics per page for this user. The page number is sent as a string.
        params.put("count","20");
        params.put("page",p+"");
        params.put("uid",userId);
        HttpUtil.getInstance().DoHomeTopic(params, handler, UserRefreshCenterAct.this);
    }

}
