/*
 * Shows the home screen: a banner pager, a horizontal row of users, a list of cars, and shortcut
 * buttons that open other screens. layoutInit first fills the banner and user row from the file
 * cache, then starts the refresh spinner; onRefresh calls getData, which sends three requests that
 * all reply to the shared handler. The handler switches on msg.what, updates the views and writes
 * the fresh banner and user lists back under the same cache keys. The banner height measured after
 * layout drives the title bar's alpha in onScrollChanged, and the service shortcut either reuses a
 * chat target stored in preferences or asks the server for one and stores it.
 */
package com.teldarel.movecar.ui.fragments.main;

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

import cn.teldarel.movecar.ui.activitys.main.MainAct;
import cn.teldarel.movecar.ui.activitys.account.NewCarCenterAct;
import cn.teldarel.movecar.ui.activitys.account.NewUserCenterAct;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.ChatInfo;
import com.loopj.android.http.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.BestCarAdapter;
import com.teldarel.movecar.adapter.HeaderPagerAdapter;
import com.teldarel.movecar.adapter.TrafficPoliceAdapter;
import com.teldarel.movecar.adapter.baseRecycleview.BaseQuickAdapter;
import com.teldarel.movecar.adapter.baseRecycleview.listener.OnItemClickListener;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.BestCarInfo;
import com.teldarel.movecar.model.ServiceInfo;
import com.teldarel.movecar.model.TrafficListInfo;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.chat.ChatActivity;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.TestCarNumAct;
import com.teldarel.movecar.ui.activity.aboutCar.ValueOfCarNumAct;
import com.teldarel.movecar.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.movecar.ui.activity.movecar.MoveCarActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.activity.serach.SerachAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.GradationScrollView;
import com.teldarel.movecar.ui.widgt.NoScrollListview;
import com.teldarel.movecar.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.movecar.ui.widgt.home.pager.MyViewPager;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * The fragment is both the scroll listener and the refresh listener; both are registered in
 * layoutInit.
 */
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
     * Banner height in pixels, 0 until the first global layout sets it; onScrollChanged divides by
     * it.
     */
    private int height;
    /**
     * Replaced by a new adapter on each banner reply rather than updated in place.
     */
    HeaderPagerAdapter pagerAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        rlHomeBanner.setFocusable(true);
        rlHomeBanner.setFocusableInTouchMode(true);
        rlHomeBanner.requestFocus();
        scrollView.setScrollViewListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; each pull ends in onRefresh.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_home_traffic_police.setLayoutManager(linearLayoutManager);
        // A tapped card opens that user's center with its uid; items are cast to UserInfo, which
        // is what both the cached list and the reply list contain.
        ry_home_traffic_police.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toUser = new Intent(getActivity(), NewUserCenterAct.class);
                toUser.putExtra("uid", ((UserInfo) adapter.getItem(position)).uid);
                startActivity(toUser);
            }
        });
        // The key is the string form of the hashCode of "homebanner", the same key the banner
        // reply writes under, so the last known banners show before the network answers; when the
        // lookup yields null, the pager stays empty until the reply.
        ArrayList<AdInfo.AdlistBean.AdBean> bannerList = FileCacheKit.getInstance().getAsObject("" + "homebanner".hashCode(), "list",
                new TypeToken<ArrayList<AdInfo.AdlistBean.AdBean>>() {
                });
        if (bannerList != null) {
            // One banner or none needs no page dots; a later reply with more shows them again.
            if (bannerList.size() < 2) {
                homeIndicator.setVisibility(View.GONE);
            }
            // Auto-scroll starts before the adapter is attached, the same order the banner reply
            // uses.
            homeBannerViewpager.startAutoScroll();
            pagerAdapter = new HeaderPagerAdapter(getActivity(), bannerList);
            homeBannerViewpager.setAdapter(pagerAdapter);
            homeIndicator.setViewPager(homeBannerViewpager);
        }
        // Uses the same key scheme as the cache write in the handler's user-list case, so the row
        // shows its last non-empty list at once.
        ArrayList<UserInfo> trafficList = FileCacheKit.getInstance().getAsObject("" + "traffic".hashCode(), "list",
                new TypeToken<ArrayList<UserInfo>>() {
                });
        if (trafficList != null) {
            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item, trafficList);
            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
        }
        // The banner's height is known only after layout, so it is read in a global layout
        // listener that removes itself after its first call.
        ViewTreeObserver vto = rlHomeBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_home_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = rlHomeBanner.getHeight();
            }
        });
        // Posted so the spinner is turned on after the layout is attached rather than while
        // layoutInit is still running.
        swipeToLoadLayout.post(() -> swipeToLoadLayout.setRefreshing(true));
    }

    /**
     * All three requests report to the same handler; whichever reply arrives first stops the
     * spinner, so it can end before the other two lists are shown.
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
     * Bound to the looper of the thread that constructs the fragment; msg.what picks the reply
     * type and msg.obj carries the parsed body. Any exception inside a case, such as get(0) on an
     * empty list, is caught and dropped, leaving the views as they were.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Stopped before the switch so the spinner ends even when the case below throws.
                swipeToLoadLayout.setRefreshing(false);
                switch (msg.what) {
                    case 10000:
                        ArrayList<AdInfo> ads = (ArrayList<AdInfo>) msg.obj;
                        // Written under the key layoutInit reads, so the next start shows these
                        // banners before any reply.
                        FileCacheKit.getInstance().putAsync(("homebanner".hashCode() + ""), DisplayUtil.getGson().toJson(ads.get(0).getAdlist().getLists()), "list", null);
                        // Unlike the cached path in layoutInit, this branch also shows the dots
                        // again once there are 2 or more banners.
                        if ((ads.get(0).getAdlist().getLists().size() < 2)) {
                            homeIndicator.setVisibility(View.GONE);
                        } else {
                            homeIndicator.setVisibility(View.VISIBLE);
                        }
                        homeBannerViewpager.startAutoScroll();
                        pagerAdapter = new HeaderPagerAdapter(getActivity(), ads.get(0).getAdlist().getLists());
                        homeBannerViewpager.setAdapter(pagerAdapter);
                        homeIndicator.setViewPager(homeBannerViewpager);
                        break;
                    case 10007:
                        ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                        UserInfo userInfo;
                        // More than one agent: any of them, the last one included. An empty list
                        // fails at get(0) below and is swallowed by the catch, so no chat opens.
                        if (serviceInfo.kfusers.size() > 1) {
                            int max = serviceInfo.kfusers.size() - 1, min = 0;
                            Random rand = new Random();
                            // With 3 agents, max is 2 and nextInt(3) yields 0 to 2; taking it
                            // modulo 3 and adding 0 leaves it unchanged, so index 0, 1 or 2 is
                            // picked.
                            int randomNum = rand.nextInt(max + 1) % (max - min + 1) + min;
                            userInfo = serviceInfo.kfusers.get(randomNum);
                        } else {//只有一位客服
                            userInfo = serviceInfo.kfusers.get(0);
                        }
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.face = userInfo.face;
                        chatInfo.nickname = userInfo.nickname;
                        chatInfo.userid = userInfo.uid;
                        // The self fields come from preferences stored under nick_name, user_id
                        // and face.
                        chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                        chatInfo.userid_other = userInfo.uid;
                        chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                        chatInfo.face_self = PdcSpHelper.getString("face", null);
                        chatInfo.chat_type = 1;
                        // Saved as JSON under last_kefu so later taps on the service shortcut
                        // reopen this agent without a new request.
                        PdcSpHelper.putString("last_kefu", new Gson().toJson(chatInfo));
                        intent.putExtra("chat", chatInfo);
                        startActivity(intent);
                        break;
                    case 10003: {
                        ArrayList<BestCarInfo> bestCarInfo = (ArrayList<BestCarInfo>) msg.obj;
                        // Only the first BestCarInfo's list is shown and clicked.
                        BestCarAdapter bestCarAdapter = new BestCarAdapter(getActivity(), bestCarInfo.get(0).getGzlist().getLists());
                        listview.setAdapter(bestCarAdapter);
                        // The listener captures this reply's list, so a position always indexes
                        // the same list the adapter displays.
                        listview.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent1 = new Intent(getActivity(), NewCarCenterAct.class);
                            intent1.putExtra("carId", bestCarInfo.get(0).getGzlist().getLists().get(position).getChepaiuid());
                            startActivity(intent1);
                        });
                        break;
                    }
                    case 10005: {
                        TrafficListInfo trafficListInfo = (TrafficListInfo) msg.obj;
                        // An empty user list hides the whole section and leaves the cache
                        // untouched, so the next start still shows the previous users.
                        if ((trafficListInfo.getUsers().size() > 0)) {
                            ll_traffic.setVisibility(View.VISIBLE);
                            TrafficPoliceAdapter trafficPoliceAdapter = new TrafficPoliceAdapter(R.layout.traffic_police_item, trafficListInfo.getUsers());
                            ry_home_traffic_police.setAdapter(trafficPoliceAdapter);
                            FileCacheKit.getInstance().putAsync(("" + "traffic".hashCode()), DisplayUtil.getGson().toJson(trafficListInfo.getUsers()), "list", null);
                        } else {
                            ll_traffic.setVisibility(View.GONE);
                        }
                        break;
                    }

                }
            } catch (Exception e) {

            }
        }
    };


    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // With height 300, y of 150 gives scale 0.5 and alpha 127; y of 0 or less is transparent,
        // above 300 is opaque. Before layout height is 0, so any positive y takes the opaque
        // branch and the division never runs with a zero divisor.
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

    @Override
    public void onPause() {
        super.onPause();
        // Clears the spinner so a refresh interrupted by leaving the screen is not still showing
        // on return.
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

    @OnClick({R.id.iv_moveCar, R.id.iv_findMaster, R.id.iv_checkIllegal, R.id.tv_to_value_car,
            R.id.rl_to_search, R.id.tv_to_service, R.id.tv_to_auth_car, R.id.tv_to_voilation, R.id.tv_to_carnum_test,
            R.id.tv_to_carnum_property})
    public void onClick(View view) {
        // Each case matches one id wired by the binder; an id not listed in the annotation never
        // reaches this switch.
        switch (view.getId()) {
            case R.id.iv_moveCar://挪车
                // Without a stored phone_num, the account screen opens with code 6 instead of the
                // move-car screen.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                } else {
                    Intent intent = new Intent(getActivity(), MoveCarActivity.class);
                    intent.putExtra("pos", 0);
                    // Request code 110 is checked in onActivityResult, where a RESULT_OK return
                    // switches the main tab.
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.iv_findMaster://找师傅
                Intent intent = new Intent(getActivity(), FindMasterActivity.class);
                intent.putExtra("fromPos", 0);
                startActivityForResult(intent, 110);
                break;
            case R.id.iv_checkIllegal://查违章
                PublishActivity.sendToReadily(getActivity(), 0, new ArrayList<String>());
                break;
            case R.id.tv_to_value_car://汽车估值
                ValueOfCarNumAct.launch(getActivity(), 0, "");
                break;
            case R.id.rl_to_search://搜索
                Intent intent1 = new Intent(getActivity(), SerachAct.class);
                startActivity(intent1);
                break;
            case R.id.tv_to_service: {//找客服
                // With nothing stored, the server is asked for an agent; the reply returns through
                // the handler's 10007 case, which opens the chat and stores it for next time.
                if (TextUtils.isEmpty(PdcSpHelper.getString("last_kefu", null)))//请求一个随机客服数据
                    HttpUtils.getInstance(getActivity()).getService(handler, getActivity());
                else {
                    // Reuses the agent chosen earlier without any request.
                    ChatInfo chatInfo = new Gson().fromJson(PdcSpHelper.getString("last_kefu", null), ChatInfo.class);
                    Intent intent2 = new Intent(getActivity(), ChatActivity.class);
                    intent2.putExtra("chat", chatInfo);
                    startActivity(intent2);
                }
                break;
            }
            case R.id.tv_to_auth_car://车辆认证
                CarActivity.newInstance(getActivity(), 9);
                break;
            case R.id.tv_to_voilation://最新违章
                // Same phone_num check as the move-car shortcut, sending the user to the account
                // screen with code 6 when it is empty.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                } else {
                    ViolationActivity.launch(getActivity(), 0);

                }
                break;
            case R.id.tv_to_carnum_test://靓号检测
                TestCarNumAct.launch(getActivity(), 0,"");
                break;
            case R.id.tv_to_carnum_property://车牌号估值
                ValueOfCarNumAct.launch(getActivity(), 0, "");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens started with 110 lead here; a cancel or any other request code leaves the
        // tab alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            // The cast requires the host activity to be MainAct; any other host fails here.
            MainAct mainAct = (MainAct) getActivity();
            if (mainAct.getHostBottom() != null) {
                // Switches the host's bottom bar to tab index 1.
                mainAct.getHostBottom().selectTab(1);
            }
        }
    }


}
