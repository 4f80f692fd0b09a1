/*
 * Drives the topic detail screen under Robolectric against StandInServer. Each test signs a user
 * in and opens topic 25 through open. It then reads the CommendAdapter unwrapped from the list,
 * fresh row views and the live footer to check paging, admin actions and posting a comment. Every
 * helper goes through list(act), so all of them rely on the list keeping its HeaderViewListAdapter
 * wrapper. open must finish its wait before any assertion reads the header fields, because they
 * fill in asynchronously.
 */
package com.teldarel.carnum.ui.activity.topic;

import static com.teldarel.carnum.support.Backend.commentCount;
import static com.teldarel.carnum.support.Backend.confirm;
import static com.teldarel.carnum.support.Backend.signIn;
import static com.teldarel.carnum.support.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.CommendAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActTest {

    @Before
    public void setUp() {
        // Reset before every test, so paystatus, hidden flags and counts changed by one test do
        // not carry into the next.
        StandInServer.start().reset();
    }

    /** Opens topic tid's detail as a row's comment tap does and waits for its first load. */
    private static TopicDetailAct open(String tid) throws InterruptedException {
        // Only tid is set, so the name, count and like line asserted later come from the screen's
        // own load, not from this object.
        Topic topic = new Topic();
        topic.tid = tid;
        TopicDetailAct act = Robolectric.buildActivity(TopicDetailAct.class, new Intent().putExtra("topic", topic)).setup().get();
        // The load is asynchronous, and waiting on rows alone could leave the count label at its
        // pre-load text "评论" or the like line still hidden, so all three are polled together.
        waitUntil(() -> comments(act).getCount() > 0 && !text(act, R.id.tv_detail_commend).equals("评论")
                && act.findViewById(R.id.tv_topic_dig_users).getVisibility() == View.VISIBLE);
        return act;
    }

    private static ListView list(Activity act) {
        return act.findViewById(R.id.lv_games);
    }

    private static CommendAdapter comments(Activity act) {
        // The list carries a footer, so getAdapter returns a HeaderViewListAdapter, and the
        // comment data has to be unwrapped from it.
        return (CommendAdapter) ((HeaderViewListAdapter) list(act).getAdapter()).getWrappedAdapter();
    }

    /** The list's footer text, which loads the next page when tapped. */
    private static TextView footer(Activity act) {
        ListView list = list(act);
        // The footer is the last position of the wrapping adapter, not of CommendAdapter. For a
        // footer position HeaderViewListAdapter hands back the footer view itself, so clicks on
        // its first child reach the live footer.
        return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static View row(Activity act, int position) {
        // Builds a new row without a convertView each call, so calling it again after a change
        // shows the item's updated state.
        return comments(act).getView(position, null, list(act));
    }

    @Test
    public void loadsCommentsTenAPageAndStopsPastTheLastPage() throws Exception {
        // For this user, row 0 hides both the delete icon and the admin block, unlike the admin
        // signed in by the next test.
        signIn("5", "1");
        TopicDetailAct act = open("25");
        assertEquals("张三", text(act, R.id.tv_topic_username));
        assertEquals("李管理、赵六 觉得很赞", text(act, R.id.tv_topic_dig_users));
        // The label shows the total of 12 while only 10 rows are loaded; item 0 holds the
        // highest-numbered comment.
        assertEquals("12", text(act, R.id.tv_detail_commend));
        CommendAdapter comments = comments(act);
        assertEquals(10, comments.getCount());
        assertEquals("第12条评论", comments.getItem(0).content);
        View row = row(act, 0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_delete_comment).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_admin_cor).getVisibility());

        // Worked paging: with 12 comments and 10 per page, the first tap adds the last 2 and the
        // footer still offers more. The second tap gets nothing and switches the text, and a third
        // tap must leave both text and count of 12 unchanged.
        footer(act).performClick();
        waitUntil(() -> comments.getCount() == 12 && footer(act).getText().toString().equals("加载更多"));
        footer(act).performClick();
        waitUntil(() -> footer(act).getText().toString().equals("没有更多了"));
        footer(act).performClick();
        assertEquals("没有更多了", footer(act).getText().toString());
        assertEquals(12, comments.getCount());
    }

    @Test
    public void adminRowsDeleteHideAndAwardThenReload() throws Exception {
        signIn("2", "2");
        TopicDetailAct act = open("25");
        CommendAdapter comments = comments(act);
        View row = row(act, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete_comment).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_admin_cor).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_isBid_tag).getVisibility());

        // confirm() accepts the dialog. The server then sets paystatus "3", and a freshly built
        // row 0 shows its bid tag.
        row.findViewById(R.id.btn_submit_bid).performClick();
        confirm();
        waitUntil(() -> "3".equals(comments.getItem(0).paystatus));
        assertEquals(View.VISIBLE, row(act, 0).findViewById(R.id.tv_isBid_tag).getVisibility());
        // The success message is a view tagged with the CroutonUtil class inside the content
        // frame, not a toast.
        assertEquals("中标成功", ((TextView) ((ViewGroup) act.findViewById(android.R.id.content))
                .findViewWithTag(com.teldarel.carnum.ui.widgt.CroutonUtil.class)).getText().toString());

        TextView show = row(act, 1).findViewById(R.id.btn_show_commend);
        assertEquals("已显示", show.getText().toString());
        // The label flips at once, before any answer. The wait then checks that the server count
        // for user 1 drops from 12 to 11.
        show.performClick();
        assertEquals("已隐藏", show.getText().toString());
        waitUntil(() -> count("1", "25") == 11);

        row(act, 2).findViewById(R.id.iv_delete_comment).performClick();
        confirm();
        // Deleting removes the row locally right after confirm, taking 10 rows to 9, while the
        // admin's server count falls to 11.
        assertEquals(9, comments.getCount());
        waitUntil(() -> count("2", "25") == 11);
    }

    /**
     * Turns the checked exception of commentCount into an AssertionError, so the call can sit
     * inside a waitUntil lambda.
     */
    private static int count(String uid, String tid) {
        try {
            return commentCount(uid, tid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSentCommentComesBackInTheList() throws Exception {
        signIn("5", "1");
        TopicDetailAct act = open("25");
        // Drains main-looper tasks left by the load before tapping the count label.
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.tv_detail_commend).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(act).getNextStartedActivityForResult();
        // The count label starts the publish screen for a result with request code 120 and pos 2;
        // the same intent is fed back below.
        assertEquals(120, sent.requestCode);
        assertEquals(2, sent.intent.getIntExtra("pos", 0));

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, sent.intent).setup().get();
        // An empty send is rejected, the server's message shows as a toast, and the publish screen
        // stays open.
        publish.findViewById(R.id.btn_publish_send).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缺少参数：content", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("我也看到了");
        publish.findViewById(R.id.btn_publish_send).performClick();
        waitUntil(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Robolectric does not deliver the result on its own, so receiveResult hands RESULT_OK to
        // act. The reload puts the new comment first, shows 13 and still holds 10 rows.
        shadowOf(act).receiveResult(sent.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "我也看到了".equals(comments(act).getItem(0).content) && text(act, R.id.tv_detail_commend).equals("13"));
        assertEquals(10, comments(act).getCount());
    }
}
