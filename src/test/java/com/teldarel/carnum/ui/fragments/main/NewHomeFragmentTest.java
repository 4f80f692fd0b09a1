/*
 * Exercises the home tab of MainAct. It covers the banner and traffic-police lists shown from
 * FileCacheKit and then refreshed from StandInServer, along with the plate list. It also covers
 * the title fading with the scroll, login before moving a car, the customer-service chat and the
 * shortcut entries. home sets the act field and finds the fragment by tag "tab0"; openHome also
 * waits for the first load, and tap clicks and returns the started Intent. Several cases reach the
 * fragment's private handler by reflection and post messages 10005 and 10007 carrying parsed
 * answers, to test how a given answer is handled without a request.
 */
package com.teldarel.carnum.ui.fragments.main;

import static com.teldarel.carnum.support.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.teldarel.carnum.ui.activitys.account.NewCarCenterAct;
import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;
import cn.teldarel.carnum.ui.activitys.main.MainAct;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.ChatInfo;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.ServiceInfo;
import com.teldarel.carnum.model.TrafficListInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.chat.ChatActivity;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.aboutCar.TestCarNumAct;
import com.teldarel.carnum.ui.activity.aboutCar.ValueOfCarNumAct;
import com.teldarel.carnum.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.carnum.ui.activity.movecar.MoveCarActivity;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.activity.serach.SerachAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * Keys are the hashCode strings of these names. The seeding only shows on screen while the
     * fragment reads the same keys.
     */
    private static final String BANNER_KEY = "" + "homebanner".hashCode();
    private static final String TRAFFIC_KEY = "" + "traffic".hashCode();
    /**
     * Anonymous subclasses keep the generic list types at runtime so the cache can rebuild typed
     * lists.
     */
    private static final TypeToken<ArrayList<AdInfo.AdlistBean.AdBean>> ADS = new TypeToken<ArrayList<AdInfo.AdlistBean.AdBean>>() {
    };
    private static final TypeToken<ArrayList<UserInfo>> USERS = new TypeToken<ArrayList<UserInfo>>() {
    };

    /**
     * Set by home; tap and tapPoliceman read started intents from it, so a home call must come
     * first.
     */
    private MainAct act;

    @Before
    public void setUp() {
        StandInServer.start().reset();
    }

    private NewHomeFragment home(ActivityController<MainAct> controller) {
        act = controller.get();
        return (NewHomeFragment) act.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private NewHomeFragment openHome() throws InterruptedException {
        NewHomeFragment home = home(Robolectric.buildActivity(MainAct.class).setup());
        // The plate list gets its adapter only after the first answer, so its presence marks the
        // load as done.
        waitUntil(() -> home.listview.getAdapter() != null);
        return home;
    }

    /** Clicks a view of the page; the idle runs ButterKnife's (static) debounce reset. */
    private Intent tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(act).getNextStartedActivity();
    }

    private static <T> T cached(String key, TypeToken<T> type) {
        // Reads back synchronously with the same "list" argument the seeding used.
        return FileCacheKit.getInstance().getAsObject(key, "list", type);
    }

    @Test
    public void showsCacheAtOnceThenRefreshLoadsAndCachesAllThreeLists() throws Exception {
        // Each putAsync reports through its callback, and the test waits for both flags before
        // building the activity.
        boolean[] saved = new boolean[2];
        FileCacheKit.getInstance().putAsync(BANNER_KEY, "[{\"image\":\"/cached.png\"}]", "list", ok -> saved[0] = ok);
        FileCacheKit.getInstance().putAsync(TRAFFIC_KEY, "[{\"uid\":\"9\",\"nickname\":\"缓存警官\"}]", "list", ok -> saved[1] = ok);
        waitUntil(() -> saved[0] && saved[1]);

        // Stopped at create().start(), the views show only the cached one-item lists; with one
        // banner the indicator is hidden.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).create().start();
        NewHomeFragment home = home(controller);
        assertEquals(1, home.homeBannerViewpager.getAdapter().getCount());
        assertEquals(View.GONE, home.homeIndicator.getVisibility());
        assertEquals(1, home.ry_home_traffic_police.getAdapter().getItemCount());

        // After resume the server answers replace them: banners 1 to 3, policemen 1 to 2, and 3
        // plate rows.
        controller.resume().visible();
        waitUntil(() -> home.listview.getAdapter() != null && home.homeBannerViewpager.getAdapter().getCount() == 3
                && home.ry_home_traffic_police.getAdapter().getItemCount() == 2);
        assertEquals("粤B88888", ((TextView) home.listview.getAdapter().getView(0, null, home.listview)).getText().toString());
        assertEquals(3, home.listview.getAdapter().getCount());
        assertTrue(((TextView) home.ry_home_traffic_police.findViewById(R.id.tv_traffic_name)).getText().toString().endsWith("警官"));
        // The fresh answers are written back to the cache, replacing the seeded entries.
        waitUntil(() -> cached(TRAFFIC_KEY, USERS).size() == 2 && cached(BANNER_KEY, ADS).size() == 3);
        assertTrue(cached(BANNER_KEY, ADS).get(0).getImage().endsWith("/img/banner1.png"));

        // Best plate -> that car's page.
        home.listview.performItemClick(null, 0, 0);
        Intent car = shadowOf(act).getNextStartedActivity();
        assertEquals(NewCarCenterAct.class.getName(), car.getComponent().getClassName());
        assertEquals("2", car.getStringExtra("carId"));

        // Policeman -> his user center.
        Intent user = tapPoliceman(home, 0);
        assertEquals(NewUserCenterAct.class.getName(), user.getComponent().getClassName());
        assertEquals("3", user.getStringExtra("uid"));

        // After a newer answer, one tap opens the page of the row shown now, once.
        Field field = NewHomeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(home);
        // Message 10005 carries three users. Afterwards the row at position 2 must open uid "9",
        // and one tap must start exactly one screen.
        handler.sendMessage(handler.obtainMessage(10005, new Gson().fromJson(
                "{\"users\":[{\"uid\":\"7\"},{\"uid\":\"8\"},{\"uid\":\"9\"}]}", TrafficListInfo.class)));
        ShadowLooper.idleMainLooper();
        assertEquals("9", tapPoliceman(home, 2).getStringExtra("uid"));
        // A second started intent would mean a listener bound to the earlier data fired as well.
        assertNull(shadowOf(act).getNextStartedActivity());
        waitUntil(() -> cached(TRAFFIC_KEY, USERS).size() == 3);

        // An empty traffic-police answer hides the section and leaves the cache as it was.
        handler.sendMessage(handler.obtainMessage(10005, new Gson().fromJson("{\"users\":[]}", TrafficListInfo.class)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.ll_traffic.getVisibility());
        assertEquals(3, cached(TRAFFIC_KEY, USERS).size());
    }

    private Intent tapPoliceman(NewHomeFragment home, int position) {
        // RecyclerView has no performItemClick, so a DOWN and UP pair is sent at the child's
        // centre, computed from its bounds in the RecyclerView.
        View row = home.ry_home_traffic_police.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        home.ry_home_traffic_police.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by 50 ms, well under the long-press timeout, so the pair reads as a tap.
        home.ry_home_traffic_police.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void titleAlphaFollowsTheScroll() throws Exception {
        NewHomeFragment home = openHome();
        // Idling lets layout run so the banner has a real, non-zero height.
        ShadowLooper.idleMainLooper();
        int height = home.rlHomeBanner.getHeight();
        assertTrue(height > 0);

        home.scrollView.scrollTo(0, height / 4);
        // Worked alpha: (int)(255 * (height/4) / height) with integer height/4. For example,
        // height 400 gives scroll 100 and alpha 63. Past the banner the alpha clamps at 255, and
        // back at 0 it is 0.
        assertEquals((int) (255 * ((float) (height / 4) / height)), alpha(home));
        home.scrollView.scrollTo(0, height + 10);
        // The scroll must really reach height+10, so that the clamp, not a short scroll, is what
        // gives 255.
        assertEquals(height + 10, home.scrollView.getScrollY());
        assertEquals(255, alpha(home));
        home.scrollView.scrollTo(0, 0);
        assertEquals(0, alpha(home));
    }

    private static int alpha(NewHomeFragment home) {
        return Color.alpha(((ColorDrawable) home.rl_home_title.getBackground()).getColor());
    }

    @Test
    public void moveCarAsksForLoginFirstThenSendsAndOkSelectsTheMessagesTab() throws Exception {
        NewHomeFragment home = openHome();
        View moveCar = act.findViewById(R.id.iv_moveCar);
        // Signed out, moving a car first opens AccountActivity with pos 6.
        Intent login = tap(moveCar);
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6, login.getIntExtra("pos", 0));

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
        ((EditText) account.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) account.findViewById(R.id.et_login_password)).setText("123456");
        // A successful login stores user id, phone, token, nickname and face URL in prefs, as
        // asserted next.
        account.findViewById(R.id.btn_login).performClick();
        waitUntil(account::isFinishing);
        assertEquals("1", PdcSpHelper.getString("user_id", null));
        assertEquals("13800000001", PdcSpHelper.getString("phone_num", null));
        assertTrue(PdcSpHelper.getString("access_token2", "").length() > 0);
        assertEquals("张三", PdcSpHelper.getString("nick_name", null));
        assertTrue(PdcSpHelper.getString("face", "").endsWith("/img/face1.png"));

        // The same button now starts MoveCarActivity for a result.
        Intent intent = tap(moveCar);
        assertEquals(MoveCarActivity.class.getName(), intent.getComponent().getClassName());
        MoveCarActivity move = Robolectric.buildActivity(MoveCarActivity.class, intent).setup().get();
        ((EditText) move.findViewById(R.id.et_move_chepai)).setText("粤A66666");
        move.findViewById(R.id.btn_move_send).performClick();
        waitUntil(move::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());

        // Delivering OK by hand makes MainAct show tab1 and hide the home fragment.
        shadowOf(act).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() throws Exception {
        // Built with an explicit component and the AccountActivity.LOGIN pos, so no tap on home is
        // needed.
        Intent login = new Intent().putExtra("pos", AccountActivity.LOGIN);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                login.setClassName("com.teldarel.carnum", AccountActivity.class.getName())).setup().get();
        ((EditText) account.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) account.findViewById(R.id.et_login_password)).setText("wrong");
        account.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The failed login leaves user_id unset and the screen open.
        assertNull(PdcSpHelper.getString("user_id", null));
        assertTrue(!account.isFinishing());
    }

    @Test
    public void customerServiceOpensTheChatWithAnAgentAndReusesIt() throws Exception {
        PdcSpHelper.putString("user_id", "1");
        PdcSpHelper.putString("access_token2", "seed-token-1");
        NewHomeFragment home = openHome();
        View service = act.findViewById(R.id.tv_to_service);
        service.performClick();
        // The first tap starts the chat only after a request completes, hence the poll on
        // peekNextStartedActivity.
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The agent's id and the user's own id travel in the ChatInfo extra.
        ChatInfo agent = (ChatInfo) chat.getSerializableExtra("chat");
        assertEquals("4", agent.userid);
        assertEquals("1", agent.userid_self);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("客服小美", ((TextView) screen.findViewById(R.id.tv_chat_nickname)).getText().toString());

        // The second tap starts the chat at once, with no request to wait for.
        service.performClick();
        // The intent is taken before idling, which shows the second start happened inside
        // performClick itself.
        Intent again = shadowOf(act).getNextStartedActivity();
        ShadowLooper.idleMainLooper();
        assertEquals("4", ((ChatInfo) again.getSerializableExtra("chat")).userid);

        // With two agents, each of them is picked now and then.
        Field field = NewHomeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(home);
        Set<String> picked = new HashSet<>();
        // If each pick were an even chance, 40 posts would miss one of the two agents with
        // probability 2 × 0.5^40, so both uids are expected.
        for (int i = 0; i < 40; i++) {
            handler.sendMessage(handler.obtainMessage(10007, new Gson().fromJson(
                    "{\"kfusers\":[{\"uid\":\"4\"},{\"uid\":\"7\"}]}", ServiceInfo.class)));
            ShadowLooper.idleMainLooper();
            // Each 10007 message starts a chat right away, so one intent is taken per loop.
            picked.add(((ChatInfo) shadowOf(act).getNextStartedActivity().getSerializableExtra("chat")).userid);
        }
        assertEquals(2, picked.size());
    }

    @Test
    public void everyShortcutOpensItsScreen() throws Exception {
        openHome();
        // Parallel arrays: tapping ids[i] must start screens[i]. Without a stored phone the
        // violation entry opens AccountActivity.
        int[] ids = {R.id.iv_findMaster, R.id.iv_checkIllegal, R.id.tv_to_value_car, R.id.rl_to_search,
                R.id.tv_to_auth_car, R.id.tv_to_voilation, R.id.tv_to_carnum_test, R.id.tv_to_carnum_property};
        Class<?>[] screens = {FindMasterActivity.class, PublishActivity.class, ValueOfCarNumAct.class, SerachAct.class,
                CarActivity.class, AccountActivity.class, TestCarNumAct.class, ValueOfCarNumAct.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(act.findViewById(ids[i])).getComponent().getClassName());
        }
        // With phone_num stored, the same violation entry opens ViolationActivity instead.
        PdcSpHelper.putString("phone_num", "13800000001");
        assertEquals(ViolationActivity.class.getName(), tap(act.findViewById(R.id.tv_to_voilation)).getComponent().getClassName());

        // Find owner: pre-order then order, then RESULT_OK.
        PdcSpHelper.putString("access_token2", "seed-token-1");
        FindMasterActivity find = Robolectric.buildActivity(FindMasterActivity.class,
                tap(act.findViewById(R.id.iv_findMaster))).setup().get();
        ((EditText) find.findViewById(R.id.et_find_chepai)).setText("粤A66666");
        ((EditText) find.findViewById(R.id.et_find_money)).setText("5");
        find.findViewById(R.id.btn_find_send).performClick();
        // The wait covers both requests, since the screen finishes only after them.
        waitUntil(find::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
    }
}
