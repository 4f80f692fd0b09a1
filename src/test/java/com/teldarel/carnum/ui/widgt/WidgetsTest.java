/*
 * Robolectric tests that drive four list and refresh widgets with synthetic touches and clicks and
 * check how often their listeners fire. Each test records listener calls in the shared calls
 * counters, then checks that the counts only move when the widget is in a state that allows it.
 * The drag helper gives the swipe test a full down, move and up gesture.
 */
package com.teldarel.carnum.ui.widgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.BaseHolderAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseViewHolder;
import com.teldarel.carnum.adapter.baseRecycleview.listener.OnItemClickListener;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two counters, reused per test as refresh/load or creation/load counts; JUnit builds a new
     * instance for each test, so every test starts from zero.
     */
    private final int[] calls = new int[2];

    /**
     * Sends one gesture at x=50 that shares a single down time: down at fromY, a move to the
     * midpoint, a move to toY, then up, 20 ms apart; for 100→700 the moves land at 400 and 700.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void swipeToLoadLayoutPullsToRefreshAndPushesToLoadOneAtATime() {
        SwipeToLoadLayout layout = new SwipeToLoadLayout(context);
        View target = new View(context);
        target.setId(R.id.swipe_target);
        target.setClickable(true);
        // Sizing and laying out the layout at 400×800 gives the drags a real area to act on.
        layout.addView(target, new FrameLayout.LayoutParams(400, 800));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        layout.setOnRefreshListener(() -> calls[0]++);
        layout.setOnLoadMoreListener(() -> calls[1]++);

        // A 30 px pull is expected to trigger nothing and leave the target unmoved.
        drag(layout, 100, 130);
        assertEquals(0, calls[0]);
        assertEquals(0f, target.getTranslationY(), 0f);

        // A 600 px pull starts one refresh and leaves the target shifted down.
        drag(layout, 100, 700);
        assertEquals(1, calls[0]);
        assertTrue(layout.isRefreshing() && target.getTranslationY() > 0);
        // While a refresh runs, these calls and a further pull must not fire either listener
        // again.
        layout.setRefreshing(true);
        layout.setLoadingMore(true);
        drag(layout, 100, 700);
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);

        // Ending the refresh is expected to put the target back at zero translation.
        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        assertEquals(0f, target.getTranslationY(), 0f);

        // An upward push of 600 px starts one load and shifts the target up.
        drag(layout, 700, 100);
        assertEquals(1, calls[1]);
        assertTrue(layout.isLoadingMore() && target.getTranslationY() < 0);
        layout.setLoadingMore(false);
        // With load more disabled, neither setLoadingMore(true) nor a push starts a load, and
        // isLoadingMore stays false.
        layout.setLoadMoreEnabled(false);
        layout.setLoadingMore(true);
        drag(layout, 700, 100);
        assertEquals(1, calls[1]);
        assertFalse(layout.isLoadingMore());
        layout.setRefreshing(true);
        assertEquals(2, calls[0]);
    }

    @Test
    public void baseHolderAdapterReusesARowWithItsHolder() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        BaseHolderAdapter<BaseHolderAdapter.ViewHolder, String> adapter =
                new BaseHolderAdapter<BaseHolderAdapter.ViewHolder, String>(context, items) {
                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Counts holder creations so the test can prove that a passed-in row is
                        // reused, not rebuilt.
                        calls[0]++;
                        return new ViewHolder(inflate(android.R.layout.simple_list_item_1, parent));
                    }

                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(getDatas().get(position));
                    }
                };
        FrameLayout parent = new FrameLayout(context);
        // A null convertView makes the adapter create a row and its holder; passing that row back
        // must return the same view, rebound to "b", with one creation in all.
        View row = adapter.getView(0, null, parent);
        assertEquals("a", ((TextView) row).getText().toString());
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("b", ((TextView) row).getText().toString());
        assertEquals(1, calls[0]);

        // setData replaces the items: one item left, and the reused row now shows "c".
        adapter.setData(Arrays.asList("c"));
        assertEquals(1, adapter.getCount());
        assertEquals("c", ((TextView) adapter.getView(0, row, parent)).getText().toString());
    }

    @Test
    public void listViewFinalLoadsOnePageAtATimeUntilTheLast() {
        ListViewFinal list = new ListViewFinal(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setOnLoadMoreListener(() -> calls[0]++);
        // The list's own adapter, at its last position, yields a group whose first child is the
        // footer text.
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        // Before load more is switched on, the footer stays hidden and a click loads nothing.
        footer.performClick();
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(0, calls[0]);

        list.setHasLoadMore(true);
        // Two quick clicks give one load: the footer shows the loading text until load more is
        // switched on again.
        footer.performClick();
        footer.performClick();
        assertEquals(1, calls[0]);
        assertEquals(context.getString(R.string.list_loading), footer.getText().toString());
        list.setHasLoadMore(true);
        footer.performClick();
        assertEquals(2, calls[0]);

        // With no more pages, clicks do nothing and the footer shows the no-more text until
        // setNoLoadMoreHideView hides it.
        list.setHasLoadMore(false);
        footer.performClick();
        assertEquals(2, calls[0]);
        assertEquals(context.getString(R.string.list_no_more), footer.getText().toString());
        assertEquals(View.VISIBLE, footer.getVisibility());
        list.setNoLoadMoreHideView(true);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void itemClickListenerReportsTheTappedRowButNotMarkedChildViews() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")) {
            @Override
            protected void convert(BaseViewHolder helper, String item, int pos) {
                helper.setText(android.R.id.text1, item);
                // In simple_list_item_1 the root view is text1, so the third row's whole view is
                // marked as a child click view.
                if (pos == 2) {
                    helper.addOnClickListener(android.R.id.text1);
                }
            }
        });
        List<Integer> clicked = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                clicked.add(position);
            }
        });
        activity.setContentView(recyclerView);
        // Running the main looper lets layout happen, so the three rows exist as children 0 to 2.
        ShadowLooper.idleMainLooper();

        // Taps the middle of rows 1 and 2; only row 1 is expected, because row 2's tap lands on
        // its marked view.
        for (int i = 1; i <= 2; i++) {
            View row = recyclerView.getChildAt(i);
            float y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
        }
        assertEquals(Arrays.asList(1), clicked);
    }
}
