/*
 * Each test resets the server, starts a plain activity to give the calls a context, and stores
 * user 1's seeded token. A Replies handler collects what the calls post, and await picks the first
 * message with the expected what.
 */
package com.teldarel.carnum.support.asynchttp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.support.Replies;
import com.teldarel.carnum.support.helper.PdcSpHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * HttpUtil (loopj) against the stand-in server: the screens' calls hand their parsed models to the
 * handler under the what the screens read, and a failure hands on the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        activity = Robolectric.setupActivity(Activity.class);
        // Token calls read access_token2, so storing the seeded token lets them pass; the second
        // test clears it again.
        PdcSpHelper.putString("access_token2", "seed-token-1");
    }

    @Test
    public void homeBannerAndTopicPagesOfTwenty() throws Exception {
        Replies replies = new Replies();
        RequestParams banner = new RequestParams();
        banner.put("apps", "paodingche");
        banner.put("types", "indextop");
        HttpUtil.getInstance().getHomeBanner(banner, replies, activity);
        @SuppressWarnings("unchecked")
        ArrayList<AdInfo> ads = (ArrayList<AdInfo>) replies.await(10000);
        // The banner call delivers a list of AdInfo under what 10000, and the first entry's list
        // holds three ads.
        assertEquals(3, ads.get(0).getAdlist().getLists().size());

        Replies topics = new Replies();
        RequestParams page = new RequestParams();
        page.put("count", "20");
        page.put("page", "2");
        page.put("uid", "1");
        // Page 2 at 20 per page gives 5 topics and a page_count of 2, and tid "5" comes first on
        // that page.
        HttpUtil.getInstance().DoHomeTopic(page, topics, activity);
        TopicItem item = (TopicItem) topics.await(10000);
        assertEquals(2, item.page_count);
        assertEquals(5, item.topics.size());
        assertEquals("5", item.topics.get(0).tid);
    }

    @Test
    public void callWithoutTokenGivesTheServersMessage() throws Exception {
        // With no stored token the server refuses the call, and its message "请先登录" arrives under
        // what -10003 in place of a model.
        PdcSpHelper.putString("access_token2", null);
        Replies replies = new Replies();
        RequestParams page = new RequestParams();
        page.put("uid", "1");
        HttpUtil.getInstance().DoHomeTopic(page, replies, activity);
        assertEquals("请先登录", replies.await(-10003));
    }
}
