/*
 * Drives the comment adapter with real server data. setUp signs in user "2" with role "2", fetches
 * topic 25's comments newest first, and binds them in a RecyclerView. Each tap goes to a
 * single-click listener that records the item, the type and the position in clicks. Server-side
 * effects are then polled through Backend.commentCount until they appear.
 */
package cn.teldarel.carnum.ui.adapter;

import static com.teldarel.carnum.support.Backend.commentCount;
import static com.teldarel.carnum.support.Backend.confirm;
import static com.teldarel.carnum.support.Backend.data;
import static com.teldarel.carnum.support.Backend.signIn;
import static com.teldarel.carnum.support.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.common.NetConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewCommentAdapterTest {
    private NewCommentAdapter adapter;
    private List<Topic> comments;
    private RecyclerView list;
    /**
     * Each entry holds the item, the action type and the adapter position given to the listener,
     * in call order.
     */
    private final List<Object[]> clicks = new ArrayList<>();

    /** The latest comments of topic 25 as the admin sees them, in a list of an activity. */
    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        signIn("2", "2");
        // The response's data object is parsed as CommentInfo. The adapter holds the same comments
        // list, so edits to it show on the next bind.
        CommentInfo info = new Gson().fromJson(data("2", NetConfig.GET_DETAIL_COMMENTS, "id", "25", "orderby", "new"), CommentInfo.class);
        Activity act = Robolectric.setupActivity(Activity.class);
        comments = info.comments;
        adapter = new NewCommentAdapter(R.layout.comment_item, comments);
        adapter.setDoSingleClick((item, type, pos) -> clicks.add(new Object[]{item, type, pos}));
        list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        list.setAdapter(adapter);
    }

    /**
     * Creates and binds a fresh holder with view type 0 on each call, so a row reflects the
     * current list entry and whoever is signed in at that moment.
     */
    private BaseViewHolder row(int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void deleteAndAwardAreConfirmedAndReported() throws Exception {
        // The listener is reported to only after the dialog's positive button is tapped: type 0
        // with position 1 for delete, and type 1 with position 0 for award.
        BaseViewHolder row = row(1);
        row.getView(R.id.iv_delete_comment).performClick();
        confirm();
        assertSame(comments.get(1), clicks.get(0)[0]);
        assertEquals(0, clicks.get(0)[1]);
        assertEquals(1, clicks.get(0)[2]);
        // The delete must also reach the server: this waits until user 2's count of topic 25's
        // comments reaches 11.
        waitUntil(() -> count() == 11);

        row(0).getView(R.id.btn_submit_bid).performClick();
        confirm();
        assertEquals(1, clicks.get(1)[1]);
        assertEquals(0, clicks.get(1)[2]);

        // Setting paystatus to "3" and rebinding gives the awarded state: the bid button reads
        // "已中标" and is disabled, and the bid tag shows.
        comments.get(0).paystatus = "3";
        row = row(0);
        assertEquals("已中标", ((TextView) row.getView(R.id.btn_submit_bid)).getText().toString());
        assertFalse(row.getView(R.id.btn_submit_bid).isEnabled());
        assertEquals(View.VISIBLE, row.getView(R.id.tv_isBid_tag).getVisibility());

        // After signing in as user 5 with role "1", a rebind hides the bid tag, the delete icon
        // and rl_admin_cor, so these follow the viewer at bind time.
        signIn("5", "1");
        row = row(0);
        assertEquals(View.GONE, row.getView(R.id.tv_isBid_tag).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.iv_delete_comment).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.rl_admin_cor).getVisibility());
    }

    /**
     * Turns the checked IOException into an AssertionError, because waitUntil takes a
     * BooleanSupplier, which cannot throw checked exceptions.
     */
    private static int count() {
        try {
            return commentCount("2", "25");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showHideFlipsTheCommentHereAndOnTheServer() throws Exception {
        // Each tap flips the button text, the toast and the item's recommend field at once, before
        // the server's state is awaited.
        Topic item = comments.get(0);
        TextView show = row(0).getView(R.id.btn_show_commend);
        assertEquals("已显示", show.getText().toString());
        show.performClick();
        assertEquals("已隐藏", ShadowToast.getTextOfLatestToast());
        assertEquals("已隐藏", show.getText().toString());
        assertEquals("0", item.recommend);
        // Hiding drops the comment from what user 1 sees, so user 1's count goes to 11, and
        // showing it again brings the count back to 12.
        waitUntil(() -> visibleTo1() == 11);

        show.performClick();
        assertEquals("显示成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已显示", show.getText().toString());
        waitUntil(() -> visibleTo1() == 12);
    }

    private static int visibleTo1() {
        try {
            return commentCount("1", "25");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
