/*
 * Runs the app's home screen: a banner carousel, a horizontal strip of traffic police users, a
 * list of cars and a row of shortcut buttons. At layout time it first fills the banner and the
 * police strip from the file cache, then starts a pull-to-refresh that sends three HTTP requests.
 * Each reply arrives on one shared handler, which stops the spinner, redraws its section and
 * writes the fresh list back to the cache under the same key. Scrolling fades the title bar in
 * over the measured banner height. Clicks open other screens, some only once a phone number is
 * stored.
 */
package com.teldarel.paodingche.ui.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.teldarel.paodingche.ui.activitys.account.NewCarCenterAct;
import cn.teldarel.paodingche.ui.activitys.account.NewUserCenterAct;
import cn.teldarel.paodingche.ui.activitys.main.MainAct;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.ChatInfo;
import com.loopj.android.http.RequestParams;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.adapter.BestCarAdapter;
import com.teldarel.paodingche.adapter.HeaderPagerAdapter;
import com.teldarel.paodingche.adapter.TrafficPoliceAdapter;
import com.teldarel.paodingche.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.paodingche.adapter.baseRecycleview.listener.OnItemClickListener;
import com.teldarel.paodingche.model.AdInfo;
import com.teldarel.paodingche.model.BestCarInfo;
import com.teldarel.paodingche.model.ServiceInfo;
import com.teldarel.paodingche.model.TrafficListInfo;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.chat.ChatActivity;
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.http.HttpUtils;
import com.teldarel.paodingche.support.lib.FileCacheKit;
import com.teldarel.paodingche.ui.activity.aboutCar.CarActivity;
import com.teldarel.paodingche.ui.activity.aboutCar.TestCarNumAct;
import com.teldarel.paodingche.ui.activity.aboutCar.ValueOfCarNumAct;
import com.teldarel.paodingche.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.paodingche.ui.activity.account.AccountActivity;
import com.teldarel.paodingche.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.paodingche.ui.activity.movecar.MoveCarActivity;
import com.teldarel.paodingche.ui.activity.publish.PublishActivity;
import com.teldarel.paodingche.ui.activity.serach.SerachAct;
import com.teldarel.paodingche.ui.fragments.base.BaseFragment;
import com.teldarel.paodingche.ui.widgt.GradationScrollView;
import com.teldarel.paodingche.ui.widgt.NoScrollListview;
import com.teldarel.paodingche.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.paodingche.ui.widgt.home.pager.MyViewPager;
import com.teldarel.paodingche.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

public class NewHomeFragment extends BaseFragment implements GradationScrollView.ScrollViewListener,
        OnRefreshListener {
    @BindView(R.id.home_banner_viewpager)
    MyViewPager homeBannerViewpager;
    @BindView(R.id.home_indicator)
    CirclePageIndicator homeIndicator;
    @BindView(R.id.rl_home_banner)
    RelativeLayout rlHomeBanner;
    @BindView(R.id.swipe_target)
    GradationScrollView scrollView;
    @BindView(R.id.rl_home_title)
    RelativeLayout rl_home_title;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ry_home_traffic_police)
    RecyclerView ry_home_traffic_police;
    @BindView(R.id.ll_traffic)
    LinearLayout ll_traffic;
    @BindView(R.id.listview)
    NoScrollListview listview;

    /**
     * Replaced with a new adapter each time banner data is shown, whether it comes from the cache
     * or the network.
     */
    HeaderPagerAdapter pagerAdapter;
    /**
     * Banner height in pixels, written by the layout listener in layoutInit. It stays 0 until that
     * listener runs, and it is the scroll distance over which the title bar fades in.
     */
    private int height;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_new_home;
    }

    /**
     * Sets up listeners, shows cached content and then starts the first refresh, so cached data is
     * on screen before any request is sent.
     */
    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Gives the banner, at the top of the page, the initial focus, so focus does not start on
        // a view further down the scroll view.
        rlHomeBanner.setFocusable(true);
        rlHomeBanner.setFocusableInTouchMode(true);
        rlHomeBanner.requestFocus();
        scrollView.setScrollViewListener((GradationScrollView.ScrollViewListener) this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; load-more is switched off here, though onPause still
        // resets it if it was set.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_home_traffic_police.setLayoutManager(linearLayoutManager);
        // Tapping a police avatar opens that user's center, passing the uid of the item at the
        // tapped position. Both the cache and the network path fill this adapter with UserInfo
        // items, which the cast relies on.
        ry_home_traffic_police.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toUser = new Intent(getActivity(), NewUserCenterAct.class);
                toUser.putExtra("uid", ((UserInfo) adapter.getItem(position)).uid);
                startActivity(toUser);
            }
        });

        // The cache key is the decimal string of the hash code of a fixed word, the same key the
        // banner reply writes. This way the last banner list from the network shows at once on the
        // next launch. A null result means nothing was cached, and the banner stays empty until
        // the reply arrives.
        ArrayList<AdInfo.AdlistBean.AdBean> bannerList = FileCacheKit.getInstance()
                .getAsObject("" + "homebanner".hashCode(), "list", new TypeToken<ArrayList<AdInfo.AdlistBean.AdBean>>() {
                });
        if (bannerList != null) {
            // With fewer than two banners the dot indicator is hidden. This path never makes it
            // visible again, while the network path sets both states.
            if (bannerList.size() < 2) {
                homeIndicator.setVisibility(View.GONE);
            }
            homeBannerViewpager.startAutoScroll();
            pagerAdapter = new HeaderPagerAdapter(getActivity(), bannerList);
            homeBannerViewpager.setAdapter(pagerAdapter);
            homeIndicator.setViewPager(homeBannerViewpager);
        }

        ArrayList<UserInfo> trafficList = FileCacheKit.getInstance()
                .getAsObject("" + "traffic".hashCode(), "list", new TypeToken<ArrayList<UserInfo>>() {
                });
        // Unlike the network path, this does not change the visibility of the traffic section
        // around the strip.
        if (trafficList != null) {
            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item,
                    trafficList);
            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
        }

        // The banner height is only known after layout, so it is read in a global layout callback
        // and kept in height for onScrollChanged.
        ViewTreeObserver vto = rlHomeBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_home_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = rlHomeBanner.getHeight();
            }
        });

        // Posted so it runs after the layout is attached. Setting the swipe layout to refreshing
        // leads to its refresh listener, onRefresh, which calls getData, so this is how the first
        // network load starts.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

    }

    /**
     * Sends three independent requests, whose replies come back as messages to handler in no fixed
     * order. The car list asks for page 1 with 10 items, and the police list asks for 10 users.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("count", "10");
        params.put("page", "1");
        HttpUtil.getInstance().getBestCarNum(params, handler, getActivity());

        RequestParams params1 = new RequestParams();
        params1.put("isindex", "0");
        params1.put("count", "10");
        HttpUtil.getInstance().getTrafficPoliceList(params1, handler, getActivity());

        RequestParams params2 = new RequestParams();
        params2.put("apps", "paodingche");
        params2.put("types", "indextop");
        HttpUtil.getInstance().getHomeBanner(params2, handler, getActivity());
    }

    /**
     * One handler receives every reply, told apart by msg.what. It is bound to the looper of the
     * thread that creates the fragment, so its view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An exception in any case, such as an empty list reaching get(0), is caught and
            // ignored; the spinner has already been stopped by then.
            try {
                // The spinner is stopped by whichever reply comes first, not after all three have
                // arrived.
                swipeToLoadLayout.setRefreshing(false);

                switch (msg.what) {
                    case 10000://首页广告
                        // Only the first AdInfo is used. Its banner list is cached as JSON before
                        // display, under the key layoutInit reads back. For example, a reply with
                        // one banner hides the indicator, and a reply with three shows it.
                        ArrayList<AdInfo> ads = (ArrayList<AdInfo>) msg.obj;
                        FileCacheKit.getInstance().putAsync("" + "homebanner".hashCode(), DisplayUtil.getGson().toJson(
                                ads.get(0).getAdlist().getLists()), "list", null);

                        if (ads.get(0).getAdlist().getLists().size() < 2) {
                            homeIndicator.setVisibility(View.GONE);
                        } else {
                            homeIndicator.setVisibility(View.VISIBLE);
                        }

                        homeBannerViewpager.startAutoScroll();
                        pagerAdapter = new HeaderPagerAdapter(getActivity(), ads.get(0).getAdlist().getLists());
                        homeBannerViewpager.setAdapter(pagerAdapter);
                        homeIndicator.setViewPager(homeBannerViewpager);
                        break;
                    case 10003:
                        // Final so the item click listener can read the same list later. List
                        // positions map straight to the adapter's items, so the tapped row's
                        // chepaiuid is sent as carId.
                        final ArrayList<BestCarInfo> bestCarInfo= (ArrayList<BestCarInfo>) msg.obj;
                        BestCarAdapter bestCarAdapter=new BestCarAdapter(getActivity(),bestCarInfo.get(0).getGzlist().getLists());
                        listview.setAdapter(bestCarAdapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent2=new Intent(getActivity(),NewCarCenterAct.class);
                                intent2.putExtra("carId",bestCarInfo.get(0).getGzlist().getLists().get(position).getChepaiuid());
                                startActivity(intent2);
                            }
                        });
                        break;
                    case 10005://交警
                        final TrafficListInfo trafficListInfo = (TrafficListInfo) msg.obj;
                        // An empty user list hides the whole traffic section and leaves the old
                        // cache in place. A non-empty one shows the section, swaps the adapter and
                        // overwrites the cache.
                        if (trafficListInfo.getUsers().size() > 0) {
                            ll_traffic.setVisibility(View.VISIBLE);
                            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item,
                                    trafficListInfo.getUsers());
                            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
                            FileCacheKit.getInstance().putAsync("" + "traffic".hashCode(),
                                    DisplayUtil.getGson().toJson(trafficListInfo.getUsers()),
                                    "list", null);
                        } else {
                            ll_traffic.setVisibility(View.GONE);
                        }
                        break;
                    case 10007:
                        // This reply is requested only by the service button, and only when no
                        // chat partner has been saved.
                        ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                        UserInfo userInfo;

                        // Picks one service user at random. With min 0 the formula reduces to
                        // nextInt(size): for 3 users max is 2, nextInt(3) gives 0 to 2, and modulo
                        // 3 leaves that unchanged, so every index can be picked. With a single
                        // user, index 0 is used; with none, get(0) throws and the catch ends the
                        // message.
                        if (serviceInfo.kfusers.size() > 1) {
                            int min = 0;
                            int max = serviceInfo.kfusers.size() - 1;
                            Random random = new Random();
                            int s = random.nextInt(max + 1) % (max - min + 1) + min;
                            userInfo = serviceInfo.kfusers.get(s);
                        } else {
                            userInfo = serviceInfo.kfusers.get(0);
                        }

                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.face = userInfo.face;
                        chatInfo.nickname = userInfo.nickname;
                        chatInfo.userid = userInfo.uid;
                        // The self fields come from stored preferences and are null when nothing
                        // is saved under those keys.
                        chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                        chatInfo.userid_other = userInfo.uid;
                        chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                        chatInfo.face_self = PdcSpHelper.getString("face", null);
                        chatInfo.chat_type = 1;
                        // Saving the chat as JSON under last_kefu makes later clicks on the
                        // service button open this same partner without a request.
                        PdcSpHelper.putString("last_kefu", new Gson().toJson(chatInfo));
                        intent.putExtra("chat", chatInfo);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Fades the title bar's background from transparent to opaque over the banner height, keeping
     * the same color. For example, height 400 and y 100 give scale 0.25 and alpha 63.75, which is
     * cast to 63. If height is still 0, any y above 0 skips the middle branch, so the bar turns
     * opaque at once and no division by zero happens.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            rl_home_title.setBackgroundColor(Color.argb((int) 0, 3, 155, 229));
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            rl_home_title.setBackgroundColor(Color.argb((int) alpha, 3, 155, 229));
        } else {
            rl_home_title.setBackgroundColor(Color.argb((int) 255, 3, 155, 229));
        }
    }

    /**
     * Stops any running refresh or load-more animation when the fragment leaves the foreground.
     * Replies that arrive later are still handled by the handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Called by the swipe layout on a pull-down and after the refresh posted in layoutInit; every
     * call sends all three requests again.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * One method handles all ten shortcut views, picked by view id. tv_to_value_car and
     * tv_to_carnum_property start the same screen with the same arguments.
     */
    @OnClick({R.id.tv_to_auth_car, R.id.tv_to_voilation, R.id.tv_to_carnum_test, R.id.tv_to_carnum_property, R.id
            .iv_moveCar, R.id.iv_findMaster, R.id.iv_checkIllegal, R.id.tv_to_value_car, R.id.rl_to_search, R.id
            .tv_to_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_value_car:
                ValueOfCarNumAct.launch(getActivity(), 0, "");
                break;
            case R.id.iv_moveCar:
                // Move-car, like the violation button below, needs a stored phone number; if it is
                // missing or empty, the account screen opens with 6 instead.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                } else {
                    Intent intent = new Intent(getActivity(), MoveCarActivity.class);
                    intent.putExtra("pos", 0);
                    // Started for a result with request code 110, which the find-master screen
                    // shares; onActivityResult reacts to that code.
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.iv_findMaster:
                Intent intent1 = new Intent(getActivity(), FindMasterActivity.class);
                intent1.putExtra("fromPos", 0);
                startActivityForResult(intent1, 110);
                break;
            case R.id.iv_checkIllegal:
                PublishActivity.sendToReadily(getActivity(), 0, new ArrayList<String>());
                break;
            case R.id.rl_to_search:
                Intent intent3 = new Intent(getActivity(), SerachAct.class);
                startActivity(intent3);
                break;
            case R.id.tv_to_service:
                // Without a saved partner, the service list is fetched and the handler's 10007
                // case opens the chat. With one, the saved JSON is turned back into ChatInfo and
                // the chat opens at once.
                if (TextUtils.isEmpty(PdcSpHelper.getString("last_kefu", null))) {
                    HttpUtils.getInstance(getActivity()).getService(handler, getActivity());
                } else {
                    ChatInfo chatInfo = new Gson().fromJson(PdcSpHelper.getString("last_kefu", null), ChatInfo.class);
                    Intent intent2 = new Intent(getActivity(), ChatActivity.class);
                    intent2.putExtra("chat", chatInfo);
                    startActivity(intent2);
                }
                break;

            case R.id.tv_to_auth_car:
                CarActivity.newInstance(getActivity(), 9);
                break;
            case R.id.tv_to_voilation:
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                } else {
                    ViolationActivity.launch(getActivity(), 0);
                }
                break;
            case R.id.tv_to_carnum_test:
                TestCarNumAct.launch(getActivity(), 0, "");
                break;
            case R.id.tv_to_carnum_property:
                ValueOfCarNumAct.launch(getActivity(), 0, "");
                break;
        }
    }

    /**
     * Only a successful result for request 110, from move-car or find-master, does anything: it
     * switches the host's bottom bar to tab 1. The cast requires the host activity to be MainAct,
     * and a null bottom bar skips the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110:
                    MainAct mainAct = (MainAct) getActivity();
                    if (mainAct.getHostBottom() != null) {
                        mainAct.getHostBottom().selectTab(1);
                    }

                    break;
            }
        }
    }
}
