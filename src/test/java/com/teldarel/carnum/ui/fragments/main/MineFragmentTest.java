/*
 * Checks the Mine tab of MainAct under Robolectric. It covers the cached profile and cars shown
 * before any request, and the profile and car list fetched from StandInServer and copied into
 * preferences. It also covers theme recolouring and the screens each entry starts. Tests sign in
 * by writing user_id and access_token2 straight into PdcSpHelper, open the tab with openMine, and
 * click through tap, which returns the started Intent. Results and broadcasts are delivered by
 * hand with receiveResult and sendBroadcast, after which the fragment's views are polled with
 * waitUntil.
 */
package com.teldarel.carnum.ui.fragments.main;

import static com.teldarel.carnum.support.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import cn.teldarel.carnum.ui.activitys.main.MainAct;

import com.google.gson.reflect.TypeToken;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.base.PublicAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The decimal string of "userCars".hashCode(). The cached-cars test only works while the
     * fragment reads its car cache under this same key.
     */
    private static final String CARS_KEY = "" + "userCars".hashCode();

    /**
     * Set by openMine. tap and the broadcasts use it, so openMine must run first in each test.
     */
    private MainAct act;

    @Before
    public void setUp() {
        StandInServer.start().reset();
    }

    private static void signIn(String uid) {
        // Writes the same keys a real login stores, so no login request is needed. The token has
        // the seed-token-uid form that the direct server call below also sends.
        PdcSpHelper.putString("user_id", uid);
        PdcSpHelper.putString("access_token2", "seed-token-" + uid);
    }

    private MineFragment openMine() {
        act = Robolectric.setupActivity(MainAct.class);
        // Selecting tab 2 adds the fragment under tag "tab2", which is how it is looked up.
        act.getHostBottom().selectTab(2);
        return (MineFragment) act.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /**
     * Clicks a view of the page and returns the screen it started. The idle runs ButterKnife's
     * debounce reset, which is static: left pending it would block clicks in the next test.
     */
    private Intent tap(int id) {
        act.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(act).getNextStartedActivity();
    }

    private static String chepai(ListView list, int position) {
        return ((CarItem) list.getAdapter().getItem(position)).chepai;
    }

    @Test
    public void cachedProfileAndCarsShowAtOnce() throws Exception {
        PdcSpHelper.putString("nick_name", "缓存名");
        PdcSpHelper.putString("signture", "缓存签名");
        // putAsync returns before the write is done, so the test waits until the entry reads back
        // before starting the activity.
        FileCacheKit.getInstance().putAsync(CARS_KEY, "[{\"id\":\"9\",\"chepai\":\"粤C00009\"}]", "list", null);
        waitUntil(() -> FileCacheKit.getInstance().getAsObject(CARS_KEY, "list",
                new TypeToken<ArrayList<CarItem>>() {}) != null);

        // No sign-in here, so all three asserted values must come from prefs and cache as the
        // fragment starts.
        MineFragment mine = openMine();
        assertEquals("缓存名", mine.tvUserName.getText().toString());
        assertEquals("缓存签名", mine.tvUserIntro.getText().toString());
        assertEquals("粤C00009", chepai(mine.list_mycar, 0));
    }

    @Test
    public void serverProfileFillsHeaderStoresPrefsAndReloadsOnBroadcast() throws Exception {
        signIn("1");
        MineFragment mine = openMine();
        // Both the fan count and the two cars must be filled before the header and list are read.
        waitUntil(() -> mine.tv_fens_count.length() > 0 && mine.list_mycar.getCount() == 2);
        assertEquals("张三", mine.tvUserName.getText().toString());
        assertEquals("开车不喝酒", mine.tvUserIntro.getText().toString());
        assertEquals("3", mine.tv_fens_count.getText().toString());
        assertEquals("2", mine.tv_attention_count.getText().toString());
        assertEquals("50.00", mine.tv_my_account.getText().toString());
        assertEquals("粤B12345", chepai(mine.list_mycar, 0));
        // The profile answer is also copied into preferences; has_car "1" goes with the two cars
        // shown.
        assertEquals("13800000001", PdcSpHelper.getString("phone_num", null));
        assertEquals("1", PdcSpHelper.getString("has_car", null));

        // A new avatar is announced by broadcast: the profile is fetched again, a long nickname cut.
        String longName = "一二三四五六七八九十一二三四五";
        // Changes the nickname on the server directly with a blocking OkHttp call, outside the
        // app. Only the broadcast can then make the fragment fetch it; the response is closed.
        new OkHttpClient().newCall(new Request.Builder().url(NetConfig.EDIT_USER_INFO)
                .post(new FormBody.Builder().add("app_key", Constants.KEY).add("access_token", "seed-token-1")
                        .add("nickname", longName).build()).build()).execute().close();
        act.sendBroadcast(new Intent("com.teldarel.ACTION_REFRESH_IMG"));
        waitUntil(() -> mine.tvUserName.getText().toString().endsWith("..."));
        // Worked cut: the 15-character name keeps its first 13 characters plus "...", while
        // nick_name stores the full name.
        assertEquals("一二三四五六七八九十一二三...", mine.tvUserName.getText().toString());
        assertEquals(longName, PdcSpHelper.getString("nick_name", null));
    }

    @Test
    public void themeChangeRecoloursHeader() {
        MineFragment mine = openMine();
        // The header starts at colorPrimary. Writing "theme" to prefs and running the looper is
        // enough to recolour it, with no broadcast.
        assertEquals(act.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) mine.llMineHead.getBackground()).getColor());
        PdcSpHelper.putInt("theme", 0xFF4CAF50);
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF4CAF50, ((ColorDrawable) mine.llMineHead.getBackground()).getColor());
    }

    @Test
    public void walletAsksForCarWithoutOneAndEntriesOpenTheirScreens() throws Exception {
        signIn("5");
        MineFragment mine = openMine();
        // User 5 has no car, so has_car becomes "0" and the intro falls back to profile_des_none.
        waitUntil(() -> "0".equals(PdcSpHelper.getString("has_car", null)));
        assertEquals(act.getString(R.string.profile_des_none), mine.tvUserIntro.getText().toString());
        // Without a car, the wallet entry opens CarActivity with pos 1 instead of the account
        // screen.
        Intent wallet = tap(R.id.tab_my_cash_account);
        assertEquals(CarActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(1, wallet.getIntExtra("pos", 0));

        // A bad plate shows the server's text alone; an authenticated car opens the wallet.
        CarActivity carAct = Robolectric.buildActivity(CarActivity.class, wallet).setup().get();
        ((EditText) carAct.findViewById(R.id.et_car_num)).setText("123");
        carAct.findViewById(R.id.btn_car_submit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) carAct.findViewById(R.id.et_car_num)).setText("粤B00005");
        carAct.findViewById(R.id.btn_car_submit).performClick();
        waitUntil(carAct::isFinishing);
        // After the car is added, the broadcast refetches the profile, which flips has_car to "1".
        // Only then does the wallet entry open AccountActivity.
        act.sendBroadcast(new Intent("com.teldarel.ACTION_REFRESH_IMG"));
        waitUntil(() -> "1".equals(PdcSpHelper.getString("has_car", null)));
        assertEquals(AccountActivity.class.getName(), tap(R.id.tab_my_cash_account).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), tap(R.id.ll_mine_head).getComponent().getClassName());
        // The two record entries are told apart only by the pos extra they put on their intents.
        assertEquals(6, tap(R.id.tab_move_car_record).getIntExtra("pos", 0));
        assertEquals(9, tap(R.id.tab_get_order_record).getIntExtra("pos", 0));
    }

    @Test
    public void fansAndFollowsListTheServersUsers() throws Exception {
        signIn("1");
        openMine();
        // Compared as sets, since row order is not asserted: three fans and two follows.
        assertEquals(Set.of("李管理", "王警官", "赵六"), names(tap(R.id.ll_to_fens)));
        assertEquals(Set.of("李管理", "王警官"), names(tap(R.id.ll_to_follows)));
    }

    /**
     * Starts the PublicAct the intent names and collects each loaded row's nickname once the list
     * is non-empty.
     */
    private static Set<String> names(Intent intent) throws InterruptedException {
        assertEquals(PublicAct.class.getName(), intent.getComponent().getClassName());
        PublicAct page = Robolectric.buildActivity(PublicAct.class, intent).setup().get();
        ListView list = page.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getCount() > 0);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((UserInfo) list.getAdapter().getItem(i)).nickname);
        }
        return names;
    }

    @Test
    public void okFromCarScreensReloadsTheCars() throws Exception {
        signIn("1");
        MineFragment mine = openMine();
        waitUntil(() -> mine.list_mycar.getCount() == 2);

        // Add a car: the screen closes with OK, and Mine reloads its list.
        Intent add = tap(R.id.iv_check_selected);
        CarActivity carAct = Robolectric.buildActivity(CarActivity.class, add).setup().get();
        ((EditText) carAct.findViewById(R.id.et_car_num)).setText("粤B00001");
        carAct.findViewById(R.id.btn_car_submit).performClick();
        waitUntil(carAct::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(carAct).getResultCode());
        shadowOf(act).receiveResult(add, Activity.RESULT_OK, null);
        waitUntil(() -> mine.list_mycar.getCount() == 3);

        // Delete the first car from its detail screen.
        mine.list_mycar.performItemClick(mine.list_mycar.getAdapter().getView(0, null, mine.list_mycar), 0, 0);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("粤B12345", ((CarItem) detail.getSerializableExtra("carInfo")).chepai);
        CarDetailAct detailAct = Robolectric.buildActivity(CarDetailAct.class, detail).setup().get();
        detailAct.findViewById(R.id.btn_car_delete).performClick();
        waitUntil(detailAct::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detailAct).getResultCode());
        // Finishing with OK changes nothing by itself; the list still shows 3 until the result is
        // delivered.
        assertEquals(3, mine.list_mycar.getCount());
        shadowOf(act).receiveResult(detail, Activity.RESULT_OK, null);
        waitUntil(() -> mine.list_mycar.getCount() == 2);
        assertTrue(!"粤B12345".equals(chepai(mine.list_mycar, 0)) && !"粤B12345".equals(chepai(mine.list_mycar, 1)));

        // A "supply" broadcast reloads the list too.
        detail.putExtra("carInfo", (CarItem) mine.list_mycar.getAdapter().getItem(0));
        CarDetailAct again = Robolectric.buildActivity(CarDetailAct.class, detail).setup().get();
        again.findViewById(R.id.btn_car_delete).performClick();
        waitUntil(again::isFinishing);
        act.sendBroadcast(new Intent("com.teldarel.SUPPLY_ACTION"));
        waitUntil(() -> mine.list_mycar.getCount() == 1);
    }
}
