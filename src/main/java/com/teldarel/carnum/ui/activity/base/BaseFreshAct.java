package com.teldarel.carnum.ui.activity.base;

import android.os.Bundle;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.teldarel.carnum.R;

/**
 * A screen that is one list ({@code swipeTarget}, which takes header views) inside a
 * {@code swipeToLoadLayout}: a pull calls {@link #doRefresh()}, a push at the bottom
 * {@link #doLoadMore()}. Without an override each ends at once, as there is nothing to load.
 */
public abstract class BaseFreshAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected ListView swipeTarget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fresh;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        doRefresh();
    }

    @Override
    public void onLoadMore() {
        doLoadMore();
    }

    protected void doRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }

    protected void doLoadMore() {
        swipeToLoadLayout.setLoadingMore(false);
    }
}
