/*
 * Checks a user's topic page, opened as NewUserCenterAct with a uid extra, against a server reset
 * before each test. The viewer is chosen with signIn before open, and open waits for the first
 * load to settle. The list's adapter is a HeaderViewListAdapter: position 0 is the profile header,
 * and the wrapped TopicAdapter holds the topics. Rows are read after a forced tall layout, so
 * every topic has a child view. Likes, deletes and recommends are checked on the server by calling
 * it directly as user 1 through Backend.data, polled with waitUntil.
 */
package com.teldarel.carnum.ui.activity.account;

import static com.teldarel.carnum.support.Backend.confirm;
import static com.teldarel.carnum.support.Backend.data;
import static com.teldarel.carnum.support.Backend.signIn;
import static com.teldarel.carnum.support.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.widgt.CroutonUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserRefreshCenterActTest {

    @Before
    public void setUp() {
        StandInServer.start().reset();
    }

    /**
     * Opens uid's page as an avatar tap does and waits for its header and first page. The first
     * refresh asks for page 1 twice (setRefreshing runs doRefresh, then refreshOnStart asks
     * again), so it waits until both answers have come: each one moves mPage on, from 1 to 3.
     */
    private static NewUserCenterAct open(String uid) throws Exception {
        NewUserCenterAct act = Robolectric.buildActivity(NewUserCenterAct.class, new Intent().putExtra("uid", uid)).setup().get();
        // getDeclaredField does not search superclasses, so mPage is looked up on
        // UserRefreshCenterAct, where it is declared; setAccessible allows reading it.
        Field page = UserRefreshCenterAct.class.getDeclaredField("mPage");
        page.setAccessible(true);
        // The wait needs all three conditions: both page-1 answers (mPage at 3), the refresh
        // ended, and the header's name filled.
        waitUntil(() -> pageOf(page, act) == 3 && !layout(act).isRefreshing() && name(act).length() > 0);
        return act;
    }

    private static int pageOf(Field page, Activity act) {
        try {
            return page.getInt(act);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static SwipeToLoadLayout layout(Activity act) {
        return act.findViewById(R.id.swipeToLoadLayout);
    }

    private static TopicAdapter topics(Activity act) {
        ListView list = act.findViewById(R.id.swipe_target);
        // Because the list has a header view, getAdapter returns the HeaderViewListAdapter
        // wrapper, and the TopicAdapter must be unwrapped from it.
        return (TopicAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View header(Activity act) {
        ListView list = act.findViewById(R.id.swipe_target);
        // Position 0 of the wrapper is the header, so this returns the header view rather than a
        // topic row.
        return list.getAdapter().getView(0, null, list);
    }

    private static CharSequence name(Activity act) {
        return ((TextView) header(act).findViewById(R.id.tv_user_center_name)).getText();
    }

    /** The shown row of a topic, after laying the list out tall enough for it. */
    private static View row(Activity act, int position) {
        ListView list = act.findViewById(R.id.swipe_target);
        // Lays the list out 480 wide and 20000 tall so that enough rows become children. Skipping
        // getHeaderViewsCount assumes the first child is the header at position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.getChildAt(list.getHeaderViewsCount() + position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHeaderAndFirstTwentyTopicsAndPullReloadsPageOne() throws Exception {
        signIn("5", "1");
        NewUserCenterAct act = open("1");
        assertEquals("张三", name(act).toString());
        assertEquals("关注 2", text(header(act), R.id.tv_user_center_follow));
        assertEquals("粉丝 3", text(header(act), R.id.tv_user_center_fans));
        TopicAdapter topics = topics(act);
        // The first page holds 20 of user 1's topics, from tid "25" down to tid "6".
        assertEquals(20, topics.getCount());
        assertEquals("25", topics.getItem(0).tid);
        assertEquals("6", topics.getItem(19).tid);
        assertEquals("第25条动态：今天路况不错", text(row(act, 0), R.id.tv_home_item_content));

        // Clearing the adapter's data and pulling again checks that a pull reloads page one: the
        // count returns to 20, starting at tid "25".
        topics.getDatas().clear();
        layout(act).setRefreshing(true);
        waitUntil(() -> topics.getCount() == 20 && !layout(act).isRefreshing());
        assertEquals("25", topics.getItem(0).tid);
    }

    @Test
    public void aRecreatedPageKeepsItsUserAndAFailedPageEndsTheRefresh() throws Exception {
        signIn("5", "1");
        ActivityController<NewUserCenterAct> controller =
                Robolectric.buildActivity(NewUserCenterAct.class, new Intent().putExtra("uid", "1")).setup();
        // Letting the first load settle before recreate means the next wait sees only the
        // recreated activity's own load.
        waitUntil(() -> !layout(controller.get()).isRefreshing() && name(controller.get()).length() > 0);
        NewUserCenterAct act = controller.recreate().get();
        waitUntil(() -> !layout(act).isRefreshing() && name(act).length() > 0);
        // The recreated activity shows user 1's header again, so the uid extra survives
        // recreation.
        assertEquals("张三", name(act).toString());

        // The server refuses this token, so the refresh fails. The wait is for a view tagged with
        // the CroutonUtil class in the content view, after which the refresh must have stopped.
        PdcSpHelper.putString("access_token2", "bad-token");
        layout(act).setRefreshing(true);
        waitUntil(() -> act.findViewById(android.R.id.content).findViewWithTag(CroutonUtil.class) != null);
        assertFalse(layout(act).isRefreshing());
    }

    @Test
    public void likesOnceThenSaysAlreadyLiked() throws Exception {
        signIn("5", "1");
        NewUserCenterAct act = open("1");
        // Row 1 is topic 24, which starts with no likes, so its count reads "赞".
        View row = row(act, 1);
        assertEquals("赞", text(row, R.id.tv_home_item_dig));
        row.findViewById(R.id.ll_btn_like).performClick();
        // The count and the selected icon change at once on tap; the server's dig-user list for
        // topic 24 is then polled until it holds one user.
        assertEquals("1", text(row, R.id.tv_home_item_dig));
        assertTrue(row.findViewById(R.id.iv_isLike).isSelected());
        waitUntil(() -> digUsers("24") == 1);

        // A second tap counts nothing: the toast says "已赞", and the count stays "1", also after
        // the adapter rebinds its rows.
        row.findViewById(R.id.ll_btn_like).performClick();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(row, R.id.tv_home_item_dig));
        topics(act).notifyDataSetChanged();
        assertEquals("1", text(row(act, 1), R.id.tv_home_item_dig));
    }

    private static int digUsers(String tid) {
        try {
            return data("1", NetConfig.GET_TOPIC_DIG_USERS, "id", tid, "typeid", "0").getAsJsonArray("users").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteAndRecommendFollowTheRoleRules() throws Exception {
        // another user's page, ordinary viewer: neither
        signIn("5", "1");
        // Viewer 5 with role "1" on user 1's page sees neither the delete control nor the
        // recommend control.
        View row = row(open("1"), 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_isSelf_delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_recommend).getVisibility());

        // own page: delete only; a confirmed delete drops the row here and on the server
        signIn("1", "1");
        // On their own page, user 1 sees delete but not recommend. After a confirmed delete of
        // topic 25, tid "24" becomes the first item.
        NewUserCenterAct own = open("1");
        row = row(own, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_isSelf_delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_recommend).getVisibility());
        row.findViewById(R.id.tv_isSelf_delete).performClick();
        confirm();
        assertEquals("24", topics(own).getItem(0).tid);
        // Once topic 25 is gone, the server refuses the dig-user call for it, so data returns
        // null.
        waitUntil(() -> digCheckGone("25"));

        // role "2": delete and recommend; a confirmed recommend flips the row and the server
        signIn("2", "2");
        // User 2 with role "2" sees both controls on another user's page. A confirmed recommend
        // relabels the control "取消推荐", selects its icon, and sets recommend to "1" on the first
        // topic the server lists for user 1.
        row = row(open("1"), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_isSelf_delete).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_recommend).getVisibility());
        assertEquals("推荐", text(row, R.id.tv_home_item_recommend));
        row.findViewById(R.id.rl_recommend).performClick();
        confirm();
        assertEquals("取消推荐", text(row, R.id.tv_home_item_recommend));
        assertTrue(row.findViewById(R.id.iv_recommend).isSelected());
        waitUntil(() -> "1".equals(firstTopic("1").get("recommend").getAsString()));
    }

    private static boolean digCheckGone(String tid) {
        try {
            // data returns null for any non-success response, so null here means the server
            // refused the request for this tid.
            return data("1", NetConfig.GET_TOPIC_DIG_USERS, "id", tid) == null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static com.google.gson.JsonObject firstTopic(String uid) {
        try {
            // Asks as user 1 for one topic of uid's list and returns that topic's JSON object.
            return data("1", NetConfig.GET_USER_TOPICS, "uid", uid, "count", "1").getAsJsonArray("topics").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowTapsOpenTheDetailTheUserAndThePicture() throws Exception {
        signIn("5", "1");
        NewUserCenterAct act = open("1");
        View row = row(act, 0);

        // The comment action starts TopicDetailAct, with the row's Topic as the serializable
        // "topic" extra.
        row.findViewById(R.id.ll_action_comment).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(TopicDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("25", ((Topic) detail.getSerializableExtra("topic")).tid);

        // Tapping the avatar starts the user page again, for the topic author's uid "1".
        row.findViewById(R.id.topic_user_pic).performClick();
        Intent user = shadowOf(act).getNextStartedActivity();
        assertEquals(NewUserCenterAct.class.getName(), user.getComponent().getClassName());
        assertEquals("1", user.getStringExtra("uid"));

        ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildAt(0).performClick();
        // The tap on the grid's first cell above is expected to start an intent carrying index 0.
        Intent pics = shadowOf(act).getNextStartedActivity();
        assertEquals(0, pics.getIntExtra("index", -1));
        // Building PicsActivity from the captured intent alone is enough for it to open and show
        // the title "1/1".
        PicsActivity shown = Robolectric.buildActivity(PicsActivity.class, pics).setup().get();
        assertEquals("1/1", shown.getTitle().toString());
    }
}
