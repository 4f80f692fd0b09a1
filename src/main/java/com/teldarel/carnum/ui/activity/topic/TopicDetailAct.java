/*
 * Shows one topic's detail screen: a header with the topic data and its dig list, a paged list of
 * comments, and a button for writing a comment. The topic comes from the intent extra "topic" or,
 * on recreation, from the saved state under the same key. Every request goes through HttpUtil with
 * the shared handler, and the msg.what of each reply selects the branch that updates the header,
 * the list or the paging state. mPage is shared between requests and replies: refresh, a
 * successful bid and a returned comment reset it to 1, and each comment reply advances it.
 */
package com.teldarel.carnum.ui.activity.topic;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.CommendAdapter;
import com.teldarel.carnum.model.ActionItem;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.NewDigInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.DigPopWindows;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * 帖子详情
 */

public class TopicDetailAct extends BaseActivity {


    /**
     * These package-visible fields are filled by TopicDetailAct$$ViewBinder, which is why they
     * cannot be private.
     */
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @BindView(R.id.lv_games)
    ListViewFinal lvGames;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @BindView(R.id.tv_detail_commend)
    TextView tv_detail_commend;

    @BindView(R.id.ll_dig_topic)
    LinearLayout ll_dig_topic;

    private CommendAdapter comAdapter;
    private Topic topicHeader;
    private TopicHeaderView headerView;
    /**
     * The next comment page to request; a reply that arrives while it is 1 replaces the list
     * instead of appending.
     */
    private int mPage = 1;
    /**
     * The list the adapter displays; it is refilled in place so the adapter keeps the same
     * instance.
     */
    private ArrayList<Topic> items = new ArrayList<>();
    private ArrayList<Topic> userInfosTmp = new ArrayList<>();

    //------点赞item------
    private DigPopWindows digPopWindows;
    private boolean isDig = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle(getString(R.string.str_topic_detail_title));

        if (savedInstanceState == null) {
            topicHeader = (Topic) getIntent().getSerializableExtra("topic");
        } else {
            topicHeader = (Topic) savedInstanceState.getSerializable("topic");
        }


        digPopWindows = new DigPopWindows(this);
        // Inflated without a parent and added as a non-selectable header, so it scrolls with the
        // comments but cannot be clicked as an item.
        headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(R.layout.topic_header_content, null);
        lvGames.addHeaderView(headerView, null, false);
        comAdapter = new CommendAdapter(this, items);
        lvGames.setAdapter(comAdapter);
        lvGames.setNoLoadMoreHideView(false);
        // A refresh resets paging to page 1 so the reply clears the old comments, and it also
        // reloads the detail and dig list.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        });


        lvGames.setOnLoadMoreListener(() -> {
            getCommend(mPage);
        });


        refreshLayout.autoRefresh();


        // Confirming in the adapter sends a bid for that topic's tid with status "3"; the result
        // comes back through the TOPIC_BID or TOPIC_BID_ERROR case.
        comAdapter.setConfimClick(topic -> {
            RequestParams params = new RequestParams();
            params.put("tid", topic.tid);
            params.put("status", "3");
            HttpUtil.getInstance().bidTopic(params, handler, this);
        });

        ll_dig_topic.setOnClickListener((View view) -> digPopWindows.showPopupWindow(view));
        digPopWindows.setmItemClickListener(new PopupItemClickListener());
    }

    /**
     * Sends two independent requests whose replies may arrive in either order, since each updates
     * a different part of the header.
     */
    private void getDetail() {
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
     * Asks for 10 comments per page, newest first.
     */
    private void getCommend(int page) {
        final RequestParams pa = new RequestParams();
        pa.put("count", "10");
        pa.put("page", page + "");
        pa.put("orderby", "new");
        pa.put("id", topicHeader.tid);
        HttpUtil.getInstance().getCommends(pa, handler, this);
    }


    /**
     * Codes that the handler compares with msg.what to route each reply.
     */
    private final int TOPIC_DETAIL_INFO = 10005, TOPIC_BID = 10007, TOPIC_BID_ERROR = 10008, TOPIC_COMMEND = 10000,
            TOPIC_COMMEND_ERROR = 10001, TOPIC_DIG_GET = 10003;
    /**
     * The handler is created with the activity, so it runs on the main thread. Any exception in a
     * branch is caught and logged, which leaves the screen unchanged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case TOPIC_COMMEND_ERROR:
                        String msg2 = (String) msg.obj;
                        // On a comment error the refresh spinner is stopped so the list does not
                        // stay in loading state.
                        refreshLayout.onRefreshComplete();
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, msg2);
                        break;
                    case TOPIC_COMMEND:
                        userInfosTmp.clear();

                        // mPage is advanced even when no comments are appended, so the next
                        // load-more asks for the following page.
                        if (mPage == 1) items.clear();
                        mPage++;
                        CommentInfo sInfos = (CommentInfo) msg.obj;
                        // The reply's page is past page_count when it is beyond the last page:
                        // with page_count 3 and page 4, load-more is switched off and nothing is
                        // appended.
                        if (sInfos.page_count < sInfos.page) {
                            lvGames.setHasLoadMore(false);
                        } else {
                            lvGames.setHasLoadMore(true);
                            userInfosTmp = sInfos.comments;
                            items.addAll(userInfosTmp);
                        }
                        comAdapter.setData(items);

                        // Page 1 came from a refresh, so the spinner stops; later pages came from
                        // load-more, so the footer stops.
                        if (sInfos.page == 1) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            lvGames.onLoadMoreComplete();
                        }
                        break;
                    case TOPIC_BID:
                        // After a bid the comments are reloaded from page 1 so the list shows the
                        // updated state.
                        mPage = 1;
                        getCommend(mPage);
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标成功");
                        break;
                    case TOPIC_BID_ERROR:
                        CroutonUtil.showCustomViewCrouton(TopicDetailAct.this, "中标失败");
                        break;
                    case TOPIC_DIG_GET:
                        NewDigInfo digInfo = (NewDigInfo) msg.obj;
                        headerView.setDigList(TopicDetailAct.this, digInfo);
                        break;
                    case TOPIC_DETAIL_INFO:
                        Topic topic = (Topic) msg.obj;
                        headerView.setData(TopicDetailAct.this, topic);
                        // A reply count of "0" shows the comment label instead of a number.
                        if ("0".equals(topic.replys)) {
                            tv_detail_commend.setText(R.string.action_home_comment);
                        } else {
                            tv_detail_commend.setText(topic.replys);
                        }
                        //设置点赞个数
                        digPopWindows.getmActionItems().get(0).mTitle = "赞" + topic.digcounts;
                        if ("0".endsWith(topic.digcarplus)) {
                            isDig = false;
                        } else {
                            isDig = true;
                        }
                        break;
                }
            } catch (Exception e) {
                KLog.e("latest", "error");
            }
        }
    };

    @OnClick({ R.id.tv_detail_commend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_commend:
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("pos", 2);
                intent.putExtra("topic", topicHeader);
                // Request code 120 is matched in onActivityResult.
                startActivityForResult(intent, 120);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the publish screen reloads the comments and the detail; a
        // cancelled return changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:
                    mPage = 1;
                    getCommend(mPage);
                    getDetail();
                    break;
            }
        }
    }

    private class PopupItemClickListener implements DigPopWindows.OnItemClickListener {
        @Override
        public void onItemClick(ActionItem item, int position) {
        }
    }

}
