/*
 * Shows the signed-in user's profile screen: avatar, nickname, signature, follow and fan counts,
 * account value, the user's car list, and taps that open other screens. layoutInit first fills the
 * views from values saved by PdcSpHelper and from a file-cached car list. It then requests fresh
 * user info and a fresh car list. Replies reach the shared handler, which updates the views,
 * writes the user fields back to PdcSpHelper and re-caches the car list. Two broadcast receivers,
 * registered in layoutInit and unregistered in onDestroy, repeat those requests. Successful
 * results from the car screens reload the list.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.AuhCarListAdapter;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.setting.SettingActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.MyListView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.DisplayUtil;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;

public class MineFragment extends BaseFragment {
    @BindView(R.id.sp_user_img)
    ShapedImageView spUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_intro)
    TextView tvUserIntro;
    @BindView(R.id.list_mycar)
    MyListView list_mycar;
    @BindView(R.id.tv_fens_count)
    TextView tv_fens_count;
    @BindView(R.id.tv_attention_count)
    TextView tv_attention_count;
    @BindView(R.id.tv_my_account)
    TextView tv_my_account;
    @BindView(R.id.ll_mine_head)
    RelativeLayout llMineHead;

    private AuhCarListAdapter auhCarListAdapter;
    /**
     * carItems is the list the item-click listener indexes into. layoutInit and the handler
     * replace it whenever they install a new adapter, so that positions match the rows shown.
     */
    private ArrayList<CarItem> carItems = new ArrayList<>();

    /**
     * Shows the values that an earlier user-info reply stored. Before any reply has been stored,
     * each lookup falls back to null.
     */
    private void setUserInfoDetail() {
        Glide.with(getActivity())
                .load(PdcSpHelper.getString("face", null))
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(spUserImg);
        // The stored nickname is the full one, so a long name appears untruncated here until the
        // handler's shortened version replaces it.
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture", null));

    }

    public void refresh() {
        // The reply arrives at the handler as the car-list case, which swaps the adapter and
        // rewrites the cache.
        HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }
    /**
     * Both receivers are kept in fields so that onDestroy can unregister them. They stay null if
     * layoutInit never ran, and onDestroy checks for that.
     */
    private RefreshRecevier refreshRecevier;
    private ImgRefreshReceiver imgRefreshReceiver;

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Recolours the header whenever the theme preference changes. The null check skips the
        // recolour when the header field is not bound.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (llMineHead != null) {
                llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        setUserInfoDetail();
        // The cache key is the string form of "userCars".hashCode(). The handler writes under the
        // same key, so the two must stay identical.
        ArrayList<CarItem> userCarList = FileCacheKit.getInstance().getAsObject("" + "userCars".hashCode(),
                "list", new TypeToken<ArrayList<CarItem>>() {
                });
        // The result is null when nothing is cached yet. In that case the list gets no adapter
        // until the car-list reply arrives.
        if (userCarList != null) {
            // keep the clicked list in sync with the cached one shown
            carItems = userCarList;
            auhCarListAdapter = new AuhCarListAdapter(getActivity(), userCarList);
            list_mycar.setAdapter(auhCarListAdapter);
        }
        // Both replies come back through the handler. It treats what 10000 as the car list and
        // 10007 as UserInfo.
        HttpUtil.getInstance().DoGetCarList(handler);
        HttpUtils.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);

        // The position indexes carItems. Request code 110 makes onActivityResult reload the list
        // when the detail screen returns RESULT_OK.
        list_mycar.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Intent intent = new Intent(getActivity(), CarDetailAct.class);
            intent.putExtra("carInfo", carItems.get(position));
            startActivityForResult(intent, 110);
        });
        refreshRecevier = new RefreshRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldarel.SUPPLY_ACTION");
        // The receivers are registered on the hosting activity, not the fragment, so onDestroy
        // must unregister them from that same activity.
        getActivity().registerReceiver(refreshRecevier, filter);

        imgRefreshReceiver = new ImgRefreshReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver, filter1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_send:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // True is returned for every item, including ones not matched above, so every menu event
        // is reported as handled here.
        return true;
    }

    @OnClick({R.id.tv_to_setting,
            R.id.ll_mine_head,
            R.id.tab_move_car_record,
            R.id.tab_take_pic_record, R.id.tab_order_record,
            R.id.tab_get_order_record,
            R.id.ll_to_fens,
            R.id.ll_to_follows, R.id.tab_my_cash_account,
            R.id.iv_check_selected})
    public void onClick(View view) {
        // Dispatches on view id. All ten ids listed in the annotation are bound by the view binder
        // to this method.
        switch (view.getId()) {
            case R.id.iv_check_selected:
                Intent intentCar = new Intent(getActivity(), CarActivity.class);
                intentCar.putExtra("pos", 1);
                // Request code 120 makes onActivityResult reload the car list when this screen
                // returns RESULT_OK.
                startActivityForResult(intentCar, 120);
                break;
            case R.id.tv_to_setting:
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_mine_head:
                AccountActivity.newInstance(getActivity(), 3);
                break;
            case R.id.ll_to_fens:
                // PublicAct reads the pos extra. This method sends 1, 2, 6, 7, 8 and 9, and these
                // must match what PublicAct expects.
                Intent intent2 = new Intent(getActivity(), PublicAct.class);
                intent2.putExtra("pos", 1);
                startActivity(intent2);
                break;
            case R.id.ll_to_follows:
                Intent intent3 = new Intent(getActivity(), PublicAct.class);
                intent3.putExtra("pos", 2);
                startActivity(intent3);
                break;
            case R.id.tab_my_cash_account:
                // Only the exact string "0" opens CarActivity. A null or any other value opens
                // AccountActivity with 4. "has_car" is written from userInfo.validate, not from
                // the int "hasCar" key.
                if ("0".equals(PdcSpHelper.getString("has_car", null))) {
                    CarActivity.newInstance(getActivity(), 1);
                } else {
                    AccountActivity.newInstance(getActivity(), 4);
                }
                break;
            case R.id.tab_move_car_record:
                Intent intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 6);
                startActivity(intent);
                break;
            case R.id.tab_take_pic_record:
                Intent intent4 = new Intent(getActivity(), PublicAct.class);
                intent4.putExtra("pos", 7);
                startActivity(intent4);
                break;
            case R.id.tab_order_record:
                Intent intent5 = new Intent(getActivity(), PublicAct.class);
                intent5.putExtra("pos", 8);
                startActivity(intent5);
                break;
            case R.id.tab_get_order_record:
                Intent intent6 = new Intent(getActivity(), PublicAct.class);
                intent6.putExtra("pos", 9);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results reload nothing. Case 110 has no break, but it falls only
        // into default, which does nothing, so it acts the same as 120.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 120:
                    HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
                    break;
                case 110:
                    HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
                default:
                    break;
            }
        }
    }

    /**
     * The handler is built with no Looper argument, so it runs on the thread that creates the
     * fragment. Every network reply updates views through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception ends the current update where it happened, without reporting it. Views
            // and preferences written before that point keep their new values.
            try {
                switch (msg.what) {
                    case 10007:
                        UserInfo userInfo = (UserInfo) msg.obj;

                        // The limit is the measured length of a fixed 13-character reference
                        // string. The loop copies characters until the prefix measures at least
                        // that limit, so the prefix can exceed it by one character's width before
                        // "..." is added.
                        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
                        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
                            StringBuffer name = new StringBuffer();
                            for (int i = 0; SysTools.getStrLength(name.toString()) < maxLength
                                    && i < userInfo.nickname.length(); i++) {
                                name.append(userInfo.nickname.charAt(i));
                            }
                            name.append("...");
                            tvUserName.setText(name.toString());
                        } else {
                            tvUserName.setText(userInfo.nickname);
                        }

                        // The full nickname is stored, not the shortened text, so
                        // setUserInfoDetail shows it untruncated on the next start.
                        PdcSpHelper.putString("nick_name", userInfo.nickname);
                        PdcSpHelper.putString("face", userInfo.face);
                        PdcSpHelper.putString("signture", userInfo.signature);
                        PdcSpHelper.putString("role", userInfo.role_id);
                        PdcSpHelper.putString("cash", userInfo.extcredits8);
                        PdcSpHelper.putString("cashid", userInfo.companyid);
                        PdcSpHelper.putString("phone_num", userInfo.phone);
                        PdcSpHelper.putString("cashaccount", userInfo.company);
                        PdcSpHelper.putInt("hasCar", userInfo.ishavecar);
                        PdcSpHelper.putString("has_car", userInfo.validate);
                        if (!TextUtils.isEmpty(userInfo.signature)) {
                            tvUserIntro.setText(userInfo.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity())
                                .load(userInfo.face)
                                .placeholder(R.mipmap.default_user_face)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(spUserImg);
                        // Prefixing with "" turns the count into a String. setText then shows it
                        // as text and does not, if the count is an int, treat it as a resource id.
                        tv_attention_count.setText("" + userInfo.follow_count);
                        tv_fens_count.setText("" + userInfo.fans_count);
                        tv_my_account.setText(userInfo.extcredits8);
                        break;
                    case 10000:
                        // The clear empties the previous list object, which the old adapter also
                        // holds, before carItems is pointed at the new list and a fresh adapter is
                        // set.
                        carItems.clear();
                        carItems = (ArrayList<CarItem>) msg.obj;
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // The list is saved as JSON under the same key that layoutInit reads, so
                        // the next start shows these cars before the network replies.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(),
                                DisplayUtil.getGson().toJson(carItems), "list", null);
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if layoutInit created it. Unregistering a receiver
        // that was never registered would throw.
        if (refreshRecevier != null) {
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver != null) {
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }

    /**
     * A broadcast of "com.teldarel.ACTION_REFRESH_IMG" reloads the whole user info, and the reply
     * refreshes face, name and counters together.
     */
    class ImgRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses the stored user id. The reply is handled as the UserInfo case, which reloads
            // the face along with every other profile field.
            HttpUtils.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        }
    }

    /**
     * A broadcast of "com.teldarel.SUPPLY_ACTION" reloads the car list, and the reply replaces the list
     * and the cache.
     */
    class RefreshRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This uses HttpUtil, as layoutInit does, while refresh and onActivityResult reload
            // through HttpUtils. All of them reply to the same handler.
            HttpUtil.getInstance().DoGetCarList(handler);
        }
    }
}
