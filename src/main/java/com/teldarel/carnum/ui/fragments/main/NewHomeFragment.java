/*
 * Shows the home screen: a banner pager, a horizontal row of traffic-police users, a list of car
 * plates and shortcut buttons to other screens. layoutInit fills the banner and police row from
 * the file cache, then starts pull-to-refresh. onRefresh calls getData, whose three HTTP replies
 * arrive on handler; each reply rebuilds an adapter, and banner and police data are written back
 * to the cache. Scrolling fades the title bar in over the banner's measured height. The service
 * button either reopens a stored chat or requests agents through the same handler.
 */
package com.teldarel.carnum.ui.fragments.main;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.teldarel.carnum.ui.activitys.account.NewCarCenterAct;
import cn.teldarel.carnum.ui.activitys.account.NewUserCenterAct;
import cn.teldarel.carnum.ui.activitys.main.MainAct;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.ChatInfo;
import com.loopj.android.http.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.BestCarAdapter;
import com.teldarel.carnum.adapter.HeaderPagerAdapter;
import com.teldarel.carnum.adapter.TrafficPoliceAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.carnum.adapter.baseRecycleview.listener.OnItemClickListener;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.BestCarInfo;
import com.teldarel.carnum.model.ServiceInfo;
import com.teldarel.carnum.model.TrafficListInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.chat.ChatActivity;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils;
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
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.GradationScrollView;
import com.teldarel.carnum.ui.widgt.NoScrollListview;
import com.teldarel.carnum.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.carnum.ui.widgt.home.pager.MyViewPager;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

public class NewHomeFragment extends BaseFragment implements GradationScrollView.ScrollViewListener, OnRefreshListener {
    @BindView(R.id.home_banner_viewpager)
    MyViewPager homeBannerViewpager;
    @BindView(R.id.home_indicator)
    CirclePageIndicator homeIndicator;
    @BindView(R.id.rl_home_banner)
    RelativeLayout rlHomeBanner;
    @BindView(R.id.swipe_target)
    GradationScrollView scrollView;
    @BindView(R.id.listview)
    NoScrollListview listview;
    @BindView(R.id.ry_home_traffic_police)
    RecyclerView ry_home_traffic_police;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_traffic)
    LinearLayout ll_traffic;
    @BindView(R.id.rl_home_title)
    RelativeLayout rl_home_title;
    /**
     * Replaced on every banner load, from the cache in layoutInit and from each network reply.
     */
    HeaderPagerAdapter pagerAdapter;
    /**
     * Banner height in pixels, read once after the first layout pass. It stays 0 until then, and
     * onScrollChanged uses it as the scroll distance over which the title becomes opaque.
     */
    private int height;


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        //使相对布局获取焦点，满足不能使viewpager一开始就获取焦点的条件
        rlHomeBanner.setFocusable(true);
        rlHomeBanner.setFocusableInTouchMode(true);
        rlHomeBanner.requestFocus();
        scrollView.setScrollViewListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; load-more stays off, though onPause still resets it
        // defensively.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_home_traffic_police.setLayoutManager(linearLayoutManager);
        // The tapped adapter item is cast to UserInfo, so this listener relies on the police
        // adapter holding UserInfo entries; the item's uid is passed to the user centre screen.
        ry_home_traffic_police.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toUser = new Intent(getActivity(), NewUserCenterAct.class);
                toUser.putExtra("uid", ((UserInfo) adapter.getItem(position)).uid);
                startActivity(toUser);
            }
        });
        //初始化banner
        ArrayList<AdInfo.AdlistBean.AdBean> bannerList = FileCacheKit.getInstance()
                .getAsObject("" + "homebanner".hashCode(), "list", new TypeToken<ArrayList<AdInfo.AdlistBean.AdBean>>() {
                });
        // The cache key is the decimal string of the literal's hashCode, the same key handler
        // writes the banner reply under. When nothing comes back (null), the banner stays empty
        // until the network reply arrives.
        if (bannerList != null) {
            // With one cached ad or none, the indicator dots are hidden; with three, for example,
            // they stay as laid out.
            if (bannerList.size() < 2) {
                homeIndicator.setVisibility(View.GONE);
            }
            homeBannerViewpager.startAutoScroll();
            pagerAdapter = new HeaderPagerAdapter(getActivity(), bannerList);
            homeBannerViewpager.setAdapter(pagerAdapter);
            homeIndicator.setViewPager(homeBannerViewpager);
        }
        //初始化交警
        ArrayList<UserInfo> trafficList = FileCacheKit.getInstance()
                .getAsObject("" + "traffic".hashCode(), "list", new TypeToken<ArrayList<UserInfo>>() {
                });
        // Same cache scheme under the 'traffic' key; ll_traffic visibility is not touched here and
        // is only toggled by the network reply.
        if (trafficList != null) {
            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item, trafficList);
            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
        }
        // The banner height is unknown until layout, so it is read in the first global layout
        // callback.
        ViewTreeObserver vto = rlHomeBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_home_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = rlHomeBanner.getHeight();
            }
        });
        // Posting defers the refresh state until after layoutInit returns; the actual loading
        // happens in onRefresh, which calls getData.
        swipeToLoadLayout.post(() -> swipeToLoadLayout.setRefreshing(true));
    }


    /**
     * Fires three independent requests that share one handler; replies can arrive in any order and
     * are told apart by msg.what. Only the first page of 10 plates and 10 police users is
     * requested.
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
     * A no-argument Handler uses the looper of the thread that constructs the fragment, so the
     * view updates below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Every reply ends the refresh spinner, so it stops at the first of the three
                // responses, not the last.
                swipeToLoadLayout.setRefreshing(false);
                // A what value not listed here falls through with no effect apart from stopping
                // the spinner.
                switch (msg.what) {
                    //广告
                    case 10000:
                        // Only the first AdInfo's list is used. It is cached as JSON under the key
                        // layoutInit reads, so the next start shows this banner before any
                        // request.
                        final ArrayList<AdInfo> ads = (ArrayList<AdInfo>) msg.obj;
                        FileCacheKit.getInstance().putAsync("" + "homebanner".hashCode(),
                                DisplayUtil.getGson().toJson(ads.get(0).getAdlist().getLists()),
                                "list", null);
                        // Unlike the cache path, visibility is set both ways here, so a reply with
                        // two or more ads shows dots that an earlier one-ad load had hidden.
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
                        //最好的车牌号
                        final ArrayList<BestCarInfo> bestCarInfo = (ArrayList<BestCarInfo>) msg.obj;
                        // The click listener captures this reply's list and reads chepaiuid at the
                        // clicked position of the same list the adapter was built from.
                        BestCarAdapter bestCarAdapter = new BestCarAdapter(getActivity(), bestCarInfo.get(0).getGzlist().getLists());
                        listview.setAdapter(bestCarAdapter);
                        listview.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent = new Intent(getActivity(), NewCarCenterAct.class);
                            intent.putExtra("carId", bestCarInfo.get(0).getGzlist().getLists().get(position).getChepaiuid());
                            startActivity(intent);
                        });
                        break;
                    case 10005:
                        //所有的交警
                        final TrafficListInfo trafficListInfo = (TrafficListInfo) msg.obj;
                        // An empty user list hides the section and leaves the cache untouched, so
                        // the previously cached users show again on the next start.
                        if (trafficListInfo.getUsers().size() > 0) {
                            ll_traffic.setVisibility(View.VISIBLE);
                            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item, trafficListInfo.getUsers());
                            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
                            FileCacheKit.getInstance().putAsync("" + "traffic".hashCode(),
                                    DisplayUtil.getGson().toJson(trafficListInfo.getUsers()),
                                    "list", null);
                        } else ll_traffic.setVisibility(View.GONE);
                        break;
                    case 10007:
                        // Reached from the service button when no chat is stored; the chosen agent
                        // is saved as last_kefu below, so later taps reopen that chat without a
                        // request.
                        ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                        UserInfo userInfo;
                        // Two or more agents: any of them, the last one included. An empty list
                        // makes get(0) throw, which the catch absorbs.
                        if (serviceInfo.kfusers.size() > 1) {
                            // For example, with 3 agents max is 2 and nextInt(3) gives 0 to 2; % 3
                            // leaves that unchanged and + 0 keeps it, so s can index every agent.
                            int max = serviceInfo.kfusers.size() - 1;
                            int min = 0;
                            Random rand = new Random();
                            int s = rand.nextInt(max + 1) % (max - min + 1) + min;
                            userInfo = serviceInfo.kfusers.get(s);
                        } else {
                            userInfo = serviceInfo.kfusers.get(0);
                        }
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.face = userInfo.face;
                        chatInfo.nickname = userInfo.nickname;
                        chatInfo.userid = userInfo.uid;
                        // The user's own name, id and face are read from shared preferences and
                        // are null when not stored.
                        chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                        chatInfo.userid_other = userInfo.uid;
                        chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                        chatInfo.face_self = PdcSpHelper.getString("face", null);
                        chatInfo.chat_type = 1;
                        PdcSpHelper.putString("last_kefu", new Gson().toJson(chatInfo));
                        intent.putExtra("chat", chatInfo);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Title alpha follows the scroll offset linearly across the banner height. For example,
        // with height 400 and y 100, scale is 0.25 and alpha is 63.75, cast to 63; at y 400 or
        // beyond the title is fully opaque.
        if (y <= 0) {
            rl_home_title.setBackgroundColor(Color.argb(0, 3, 155, 229));
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            rl_home_title.setBackgroundColor(Color.argb((int) alpha, 3, 155, 229));
        } else {
            rl_home_title.setBackgroundColor(Color.argb(255, 3, 155, 229));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets any spinner still running so it is not left showing while the fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Each id listed here is also wired by the view binder; an id added to the switch but not to
     * this list never reaches onClick.
     */
    @OnClick({R.id.tv_to_auth_car,
            R.id.tv_to_voilation,
            R.id.tv_to_carnum_test,
            R.id.tv_to_carnum_property,
            R.id.iv_moveCar,
            R.id.iv_findMaster,
            R.id.iv_checkIllegal,
            R.id.tv_to_value_car,
            R.id.rl_to_search,
            R.id.tv_to_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_moveCar:
                // An empty or missing phone number is treated as not signed in, so the user is
                // sent to login instead.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), AccountActivity.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), MoveCarActivity.class);
                    intent.putExtra("pos", 0);
                    // Request code 110 is shared with iv_findMaster, and onActivityResult handles
                    // both the same way.
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.iv_findMaster:
                Intent intent = new Intent(getActivity(), FindMasterActivity.class);
                intent.putExtra("fromPos", 0);
                startActivityForResult(intent, 110);
                break;
            case R.id.iv_checkIllegal:
                PublishActivity.sendToReadily(getActivity(), 0, new ArrayList<>());
                break;
            case R.id.tv_to_value_car:
                ValueOfCarNumAct.launch(getActivity(), 0, "");
                break;
            case R.id.rl_to_search:
                Intent intent1 = new Intent(getActivity(), SerachAct.class);
                startActivity(intent1);
                break;
            case R.id.tv_to_service:
                // A stored last_kefu JSON skips the network and reopens that chat; otherwise the
                // reply lands in handler case 10007, which stores it.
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
                    AccountActivity.newInstance(getActivity(), AccountActivity.LOGIN);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from either request-code-110 screen, the host's bottom bar switches to tab
        // 1. getActivity is cast to MainAct, so this path requires that host.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                MainAct mainAct = (MainAct) getActivity();
                if (mainAct.getHostBottom() != null) {
                    mainAct.getHostBottom().selectTab(1);
                }
            }
        }
    }
}
