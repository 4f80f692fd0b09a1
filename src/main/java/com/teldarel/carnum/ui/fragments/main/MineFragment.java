/*
 * Shows the profile page for the user whose id is stored as user_id: a header with avatar, name,
 * signature and counters, a list of the user's cars, and buttons that open other screens.
 * layoutInit first fills the views from stored preferences and a cached car list, then requests
 * the car list and profile over HTTP. Both replies come back through the shared handler, which
 * redraws the views, rewrites the cache and stores profile fields back into preferences. Two
 * broadcast receivers registered in layoutInit and released in onDestroy trigger the same requests
 * later, as does a RESULT_OK return from the car screens.
 */
package com.teldarel.carnum.ui.fragments.main;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.AuhCarListAdapter;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.base.PublicAct;
import com.teldarel.carnum.ui.activity.setting.SettingActivity;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.MyListView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.DisplayUtil;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;

public class MineFragment extends BaseFragment {

    /**
     * Recreated on every list update rather than refreshed in place.
     */
    private AuhCarListAdapter auhCarListAdapter;
    /**
     * Backing list for the adapter and for item clicks; the cache or a network reply swaps in a
     * new list.
     */
    private ArrayList<CarItem> carItems = new ArrayList<CarItem>();
    private RefreshRecevier refreshRecevier;
    private ImgRefreshReceiver imgRefreshReceiver;

    /**
     * Entry point for other code to reload the cars; the reply is delivered to handler, whose
     * 10000 branch takes a car list.
     */
    public void refresh() {
      HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
    }

    /**
     * Reloads the car list whenever the "com.teldarel.SUPPLY_ACTION" broadcast arrives. It is
     * registered in layoutInit and unregistered in onDestroy.
     */
    class RefreshRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HttpUtil.getInstance().DoGetCarList(handler);
        }
    }
    /**
     * Re-requests the profile for the stored "user_id" when "com.teldarel.ACTION_REFRESH_IMG" arrives,
     * so the 10007 branch redraws the avatar.
     */
    class ImgRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HttpUtils.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id",null),handler);
        }
    }
    /**
     * Created with the no-argument constructor, so messages run on the thread that built the
     * fragment, which lets the branches touch views directly. Any exception in a branch, such as a
     * payload of the wrong type, is caught and dropped, so the rest of that update is skipped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        carItems.clear();
                        carItems = (ArrayList<CarItem>) msg.obj;
                        // A new adapter is built for the new list, and the same list is serialised
                        // to the file cache that layoutInit reads at startup, so the next start
                        // shows it before the network replies.
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // The key is the decimal text of the String hash of userCars, which the
                        // Java spec fixes, so this write and the read in layoutInit agree across
                        // runs; list is the same second argument used there.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(),DisplayUtil.getGson().toJson(carItems),"list",null);
                        break;
                    case 10007://个人信息
                        UserInfo userInfo = (UserInfo) msg.obj;
                        // 昵称超过该长度时截断并加省略号
                        int maxLength = SysTools.getStrLength("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09");
                        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
                            StringBuffer sb = new StringBuffer();
                            // Appends one char at a time and stops once the measured length
                            // reaches maxLength, so the kept prefix can exceed the limit by the
                            // width of its last character before the ellipsis is added.
                            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < userInfo.nickname.length(); i++) {
                                sb.append(userInfo.nickname.charAt(i));
                            }
                            sb.append("...");
                            tvUserName.setText(sb.toString());
                        } else {
                            tvUserName.setText(userInfo.nickname);
                        }
                        
                        // setUserInfoDetail reads nick_name, face and signture back on the next
                        // start, and the wallet button reads has_car, which holds validate rather
                        // than ishavecar.
                        PdcSpHelper.putString("nick_name", userInfo.nickname);
                        PdcSpHelper.putString("face", userInfo.face);
                        PdcSpHelper.putString("signture", userInfo.signature);
                        PdcSpHelper.putString("role", userInfo.role_id);
                        PdcSpHelper.putString("cash",userInfo.extcredits8);
                        PdcSpHelper.putString("cashid",userInfo.companyid);
                        PdcSpHelper.putString("phone_num",userInfo.phone);
                        PdcSpHelper.putString("cashaccount",userInfo.company);
                        PdcSpHelper.putInt("hasCar",userInfo.ishavecar);
                        PdcSpHelper.putString("has_car",userInfo.validate);

                        // An empty or null signature shows the profile_des_none text instead.
                        if (!TextUtils.isEmpty(userInfo.signature)) {
                            tvUserIntro.setText(userInfo.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity()).load(userInfo.face).placeholder(R.mipmap.default_user_face)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
                        // The empty-string prefix turns each count into text, so an int is not
                        // passed to setText(int) and taken as a string resource id.
                        tv_attention_count.setText(""+userInfo.follow_count);
                        tv_fens_count.setText(""+userInfo.fans_count);
                        tv_my_account.setText(userInfo.extcredits8);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    };
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Recolours the header when the theme preference changes; the null check covers calls
        // after unbinding has cleared llMineHead.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (llMineHead != null) {
                llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        // Cached profile values and the cached car list are shown first, so the page is filled
        // before either request below returns.
        setUserInfoDetail();
         ArrayList<CarItem> car = FileCacheKit.getInstance().getAsObject("" + "userCars".hashCode(),"list",new TypeToken<ArrayList<CarItem>>(){});
        if(car!=null){
        carItems = car;
        auhCarListAdapter = new AuhCarListAdapter(getActivity(), car);
        list_mycar.setAdapter(auhCarListAdapter);}
        // Both replies reach handler, though the car list and the profile go through two different
        // HTTP helpers.
        HttpUtil.getInstance().DoGetCarList(handler);
        HttpUtils.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id",null),handler);
        // Reads carItems at click time, so the position maps to whichever list handler last
        // installed; request code 110 makes onActivityResult reload the list when the detail
        // screen returns RESULT_OK.
        list_mycar.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), CarDetailAct.class);
            intent.putExtra("carInfo",carItems.get(position));
            startActivityForResult(intent,110);
                }
        );
        //监听刷新广播，然后刷新车辆列表
        refreshRecevier = new RefreshRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldarel.SUPPLY_ACTION");
        // Registered on the activity, so onDestroy must unregister through the activity as well.
        getActivity().registerReceiver(refreshRecevier, filter);
        //监听头像改变，然后更新头像
        imgRefreshReceiver = new ImgRefreshReceiver();
        IntentFilter imgFilter = new IntentFilter();
        imgFilter.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver, imgFilter);
    }

    /**
     * Fills avatar, name and signature from preferences written by the 10007 branch; before the
     * first profile reply those keys may be unset, and null is passed on.
     */
    private void setUserInfoDetail() {
        Glide.with(getActivity()).load(PdcSpHelper.getString("face", null)).placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture", null));
    }

    /**
     * Returns true for every item, so the menu event is reported as consumed even when it is not
     * public_menu_send.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.public_menu_send:
                //点击设置按钮
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
                break;
        }

        return true;
    }

    @OnClick({R.id.iv_check_selected,R.id.tv_to_setting,R.id.ll_mine_head,R.id.ll_to_fens,R.id.ll_to_follows,R.id.tab_my_cash_account,R.id.tab_move_car_record,R.id.tab_take_pic_record,
                R.id.tab_order_record,R.id.tab_get_order_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_selected:
                Intent auth_intent = new Intent(getActivity(), CarActivity.class);
                auth_intent.putExtra("pos", 1);
                // Request code 120 makes onActivityResult reload the car list when this screen
                // returns RESULT_OK.
                startActivityForResult(auth_intent, 120);
                break;
            case R.id.tv_to_setting:
                Intent settingActivity = new Intent(getActivity(),SettingActivity.class);
                startActivity(settingActivity);
                break;
            case R.id.ll_mine_head:
                AccountActivity.newInstance(getActivity(),3);
                //进入我的资料页面
                break;
            //粉丝关注
            case R.id.ll_to_fens:
                Intent fensIntent = new Intent(getActivity(), PublicAct.class);
                fensIntent.putExtra("pos", 1);
                startActivity(fensIntent);
                break;
            case R.id.ll_to_follows:
                Intent followIntent = new Intent(getActivity(), PublicAct.class);
                followIntent.putExtra("pos", 2);
                startActivity(followIntent);
                break;
            case R.id.tab_my_cash_account:
                //我的钱包
                if("0".equals(PdcSpHelper.getString("has_car", null))){
                    CarActivity.newInstance(getActivity(),1);
                }else {
                 AccountActivity.newInstance(getActivity(),4);
                }
                break;
            case R.id.tab_move_car_record:
                Intent moveCarRecordIntent = new Intent(getActivity(), PublicAct.class);
                moveCarRecordIntent.putExtra("pos", 6);
                startActivity(moveCarRecordIntent);
                break;
            case R.id.tab_take_pic_record:
                Intent takePicRecordIntent = new Intent(getActivity(), PublicAct.class);
                takePicRecordIntent.putExtra("pos", 7);
                startActivity(takePicRecordIntent);
                break;
            case R.id.tab_order_record:
                Intent orderRecordIntent = new Intent(getActivity(), PublicAct.class);
                orderRecordIntent.putExtra("pos", 8);
                startActivity(orderRecordIntent);
                break;
            case R.id.tab_get_order_record:
                Intent getOrderIntent = new Intent(getActivity(), PublicAct.class);
                getOrderIntent.putExtra("pos", 9);
                startActivity(getOrderIntent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled screen, leaves the list as it is; codes 110 and
        // 120 trigger the same reload.
        if (resultCode == Activity.RESULT_OK) {
            // 选择车辆即刷新列表
            switch (requestCode) {
                case 120:
                  HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
                    break;
                case 110:
                   HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks cover a destroy that happens before layoutInit has created the
        // receivers.
        if (refreshRecevier != null) {
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver != null) {
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }

    @BindView(R.id.ll_mine_head)
    RelativeLayout llMineHead;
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

}
