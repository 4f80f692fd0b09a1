/*
 * The list fills only for pos 1 and 2: a pull or a push calls load, which records the page it asks
 * for in page and hands handler to HttpUtils. Message 10007 brings a UsersInfo, which replaces
 * users on page 1 and is appended on later pages, then the adapter redraws. Message 10002 ends
 * both spinners, and 10007 never does. For any other pos, the base class ends each spinner at once
 * and users stays empty. The handler trusts page, so nothing else should change it while a request
 * is out.
 */
package com.teldarel.carnum.ui.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.UserListAdapter;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils;

import java.util.ArrayList;

/**
 * A titled list screen of the Mine page, chosen by the extra "pos": 1 the signed-in user's fans,
 * 2 the users they follow (both 20 a page, pull to refresh, push to load more); 6 to 9 the move
 * car, photo, order and taken-order records, shown by their title.
 */
public class PublicAct extends BaseFreshAct {
    /**
     * Page size, sent as the "count" form part of every request.
     */
    private static final int COUNT = 20;

    private int pos;
    /**
     * The page last asked for. load sets it before the request, and the handler reads it to choose
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Given to the adapter and only changed in place, so notifyDataSetChanged is enough for the
     * list to show new rows.
     */
    private final ArrayList<UserInfo> users = new ArrayList<>();
    private UserListAdapter adapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10007:
                    ArrayList<UserInfo> got = ((UsersInfo) msg.obj).users;
                    // Page 1 means a refresh, so the old rows go first. Example: a page 1 reply of
                    // 20 users leaves 20 rows, and a page 2 reply of 20 then makes 40.
                    if (page == 1) {
                        users.clear();
                    }
                    // A null list counts the same as an empty one. Example: page 3 comes back
                    // empty, page drops to 2, and the next push asks for 3 again. On page 1,
                    // Math.max keeps page at 1, and the list, already cleared, shows empty.
                    if (got == null || got.isEmpty()) {
                        // An empty page is asked again by the next load-more.
                        page = Math.max(1, page - 1);
                    } else {
                        users.addAll(got);
                    }
                    // Runs in both branches, so a refresh that cleared the list and got nothing
                    // still redraws.
                    adapter.notifyDataSetChanged();
                    break;
                case 10002:
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // A missing extra gives 0, which sets no title and never loads.
        pos = getIntent().getIntExtra("pos", 0);
        switch (pos) {
            case 1:
                setTitle(R.string.mine_fans);
                break;
            case 2:
                setTitle(R.string.mine_follows);
                break;
            case 6:
                setTitle(R.string.mine_move_car_record);
                break;
            case 7:
                setTitle(R.string.mine_take_pic_record);
                break;
            case 8:
                setTitle(R.string.mine_order_record);
                break;
            case 9:
                setTitle(R.string.mine_get_order_record);
                break;
            default:
                break;
        }
        // The adapter also gets pos.
        adapter = new UserListAdapter(this, users, pos);
        swipeTarget.setAdapter(adapter);
        if (isUserList()) {
            // Starts the refresh state only for the two user lists.
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    private boolean isUserList() {
        return pos == 1 || pos == 2;
    }

    /**
     * Asks for one page of the fans (pos 1) or follows (pos 2) of the signed-in user.
     */
    private void load(int page) {
        this.page = page;
        RequestParams params = new RequestParams();
        // The signed-in user's id, read from the "user_id" preference.
        params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
        params.addFormDataPart("page", String.valueOf(page));
        params.addFormDataPart("count", String.valueOf(COUNT));
        // pos 1 asks GET_FANS_LIST through getUserList. Any other pos reaching here is 2, because
        // doRefresh and doLoadMore call load only for user lists, and it goes to getFollowList.
        if (pos == 1) {
            HttpUtils.getInstance(this).getUserList(NetConfig.GET_FANS_LIST, params, handler);
        } else {
            HttpUtils.getInstance(this).getFollowList(params, handler, this);
        }
    }

    @Override
    protected void doRefresh() {
        if (isUserList()) {
            load(1);
        } else {
            super.doRefresh();
        }
    }

    @Override
    protected void doLoadMore() {
        if (isUserList()) {
            // Asks for the page after the last one asked. Example: page 2 asks for 3.
            load(page + 1);
        } else {
            super.doLoadMore();
        }
    }
}
