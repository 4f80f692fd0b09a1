/*
 * Shows one topic: a header with the topic's data and its like list, a paged list of comments, and
 * a button that opens the comment publisher. init takes the topic from the intent or from saved
 * state, builds the header and adapter, and triggers an automatic refresh, which loads comment
 * page 1 and the topic detail. Every network reply comes back to one Handler and is chosen by
 * msg.what. The page counter mPage is shared between the requests and that Handler, and any path
 * that reloads from the start resets it to 1 first.
 */
package com.teldarel.movecar.ui.activity.topic;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.CommendAdapter;
import com.teldarel.movecar.model.ActionItem;
import com.teldarel.movecar.model.CommentInfo;
import com.teldarel.movecar.model.NewDigInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.DigPopWindows;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * 话题详情
 */
public class TopicDetailAct extends BaseActivity {
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @BindView(R.id.lv_games)
    ListViewFinal lvGames;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    private CommendAdapter comAdapter;
    private int mPage = 1;
    private ArrayList<Topic> items = new ArrayList<>();
    private ArrayList<Topic> userInfosTmp = new ArrayList<>();
    private Topic topicHeader;
    private TopicHeaderView headerView;

    @BindView(R.id.tv_detail_commend)
    TextView tv_detail_commend;
    private DigPopWindows digPopWindows;

    @BindView(R.id.ll_dig_topic)
    LinearLayout ll_dig_topic;
    private boolean isDig = false;//是否已给小车赞过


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
            // On recreation the topic comes from the bundle written in onSaveInstanceState, so
            // topicHeader is set before any request reads its tid.
            topicHeader = (Topic) getIntent().getSerializableExtra("topic");
        } else {
            topicHeader = (Topic) savedInstanceState.getSerializable("topic");
        }

        digPopWindows = new DigPopWindows(TopicDetailAct.this);


        headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(
                R.layout.topic_header_content, null);
        // Passing false for isSelectable keeps the header row from being clickable as a list item.
        lvGames.addHeaderView(headerView, null, false);

        comAdapter = new CommendAdapter(this, items);
        lvGames.setAdapter(comAdapter);
        lvGames.setNoLoadMoreHideView(false);

        // Refreshing resets mPage so the comment reply clears the old list before adding the new
        // page.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        });

        // Load-more requests the current mPage, which the Handler has already advanced past the
        // last page it received.
        lvGames.setOnLoadMoreListener(() -> {
            getCommend(mPage);
        });
        refreshLayout.autoRefresh();

        // The adapter's confirm action posts the comment's tid with status "3"; the reply comes
        // back as 10007 or 10008.
        comAdapter.setConfimClick(topic -> {
            RequestParams params = new RequestParams();
            params.put("tid", topic.tid);
            params.put("status", "3");
            HttpUtil.getInstance().bidTopic(params, handler, TopicDetailAct.this);
        });

        ll_dig_topic.setOnClickListener((view) -> {
            digPopWindows.showPopupWindow(view);
        });
        digPopWindows.setmItemClickListener(new PopupItemClickListener());
    }

    /**
     * 获取数据
     */
    private void getDetail() {
        HttpUtil.getInstance().getTopicDetail(topicHeader.tid, handler, TopicDetailAct.this);

        RequestParams params = new RequestParams();
        params.put("id", topicHeader.tid);
        params.put("typeid", "0");
        HttpUtil.getInstance().getDigList(params, handler, TopicDetailAct.this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("topic", topicHeader);
    }

    /**
     * 获取评论
     *
     * @param page 页码
     */
    private void getCommend(int page) {
        RequestParams pa = new RequestParams();
        // Requests 10 comments per page, newest first.
        pa.put("count", "10");
        pa.put("page", "" + page);
        pa.put("orderby", "new");
        pa.put("id", topicHeader.tid);
        HttpUtil.getInstance().getCommends(pa, handler, TopicDetailAct.this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a reply, such as an unexpected obj type, is caught and
            // only logged, so a bad reply cannot crash the screen.
            try {
                switch (msg.what) {
                    case 10000:  //获取用户评论
                        userInfosTmp.clear();
                        // Page 1 replaces the list and later pages append. After the reply for
                        // page 1 arrives, mPage becomes 2, so the next load-more asks for page 2.
                        if (mPage == 1)
                            items.clear();
                        mPage++;

                        CommentInfo sInfos = (CommentInfo) msg.obj;
                        // Example: with page_count 3, page 3 still adds its comments and leaves
                        // load-more on; the next request, for page 4, finds 3 < 4, adds nothing
                        // and turns load-more off.
                        if (sInfos.page_count < sInfos.page) {
                            lvGames.setHasLoadMore(false);
                        } else {
                            lvGames.setHasLoadMore(true);
                            userInfosTmp = sInfos.comments;
                            items.addAll(userInfosTmp);

                        }
                        comAdapter.setData(items);
                        // The spinner to stop is chosen by the page number the server reports:
                        // page 1 ends the pull refresh, and any later page ends load-more.
                        if (sInfos.page == 1) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            lvGames.onLoadMoreComplete();
                        }

                        break;

                    case 10001:  //一般操作
                        String errorMsg = (String) msg.obj;
                        // Ends the refresh spinner as well, so a failed or plain-message reply
                        // does not leave it running.
                        refreshLayout.onRefreshComplete();
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, errorMsg);
                        break;

                    case 10003:  //话题赞 详细
                        NewDigInfo newDigInfo = (NewDigInfo) msg.obj;
                        headerView.setDigList(TopicDetailAct.this, newDigInfo);
                        break;

                    case 10005: //话题详情
                        Topic topic = (Topic) msg.obj;
                        headerView.setData(TopicDetailAct.this, topic);

                        // A reply count of "0" shows the default comment label instead of the
                        // number.
                        if ("0".equals(topic.replys)) {
                            tv_detail_commend.setText(R.string.action_home_comment);
                        } else {
                            tv_detail_commend.setText(topic.replys);
                        }

                        // The first popup action shows the like count, for example "赞5" when
                        // digcounts is "5".
                        digPopWindows.getmActionItems().get(0).mTitle = "赞" + topic.digcounts;
                        // isDig is false when digcarplus is "0", and true for other values such as
                        // "1".
                        if ("0".endsWith(topic.digcarplus)) {
                            isDig = false;
                        } else {
                            isDig = true;
                        }
                        break;

                    case 10007: //中标成功
                        // A successful bid reloads comments from page 1 so the list shows the
                        // updated state.
                        mPage = 1;
                        getCommend(mPage);
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标成功");
                        break;
                    case 10008: //中标失败
                        CroutonUtil.showCustomViewCrouton(TopicDetailAct.this, "中标失败");
                        break;

                }

            } catch (Exception e) {
                KLog.e("latest", "error");
            }
        }

    };

    @OnClick({R.id.tv_detail_commend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_commend:  //评论
                Intent intent = new Intent(TopicDetailAct.this, PublishActivity.class);
                // Request code 120 ties the publisher's result to the reload in onActivityResult.
                intent.putExtra("pos", 2);
                intent.putExtra("topic", topicHeader);
                startActivityForResult(intent, 120);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful publish reloads; a cancelled one leaves the current list and page
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:  //评论发布
                    mPage = 1;
                    // Reloads both comments and detail, so the new comment and the updated reply
                    // count in the header appear together.
                    getCommend(mPage);
                    getDetail();
                    break;
            }
        }
    }


    /**
     * 点赞响应
     */
    private class PopupItemClickListener implements DigPopWindows.OnItemClickListener {

        @Override
        public void onItemClick(ActionItem item, int position) {
        }
    }


}
