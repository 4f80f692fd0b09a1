/*
 * Shows the current user's profile page: avatar, nickname, signature, follower and following
 * counts, an account value and a car list. layoutInit first fills the views from values saved in
 * PdcSpHelper and from a cached car list. It then requests a fresh car list and fresh user info,
 * and the replies reach the shared handler, which redraws the views, rewrites the saved values and
 * recaches the list. Two broadcast receivers and two activity results repeat these requests, and
 * click handlers open the related screens. The receivers are registered on the host activity in
 * layoutInit and removed in onDestroy.
 */
package com.teldarel.paodingche.ui.fragments.main;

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
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.adapter.AuhCarListAdapter;
import com.teldarel.paodingche.model.CarItem;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.support.asynchttp.HttpUtil;
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.http.HttpUtils;
import com.teldarel.paodingche.support.lib.FileCacheKit;
import com.teldarel.paodingche.support.lib.LiveView;
import com.teldarel.paodingche.support.lib.LiveViewManager;
import com.teldarel.paodingche.support.lib.PdcPreference;
import com.teldarel.paodingche.support.theme.ThemeManager;
import com.teldarel.paodingche.ui.activity.aboutCar.CarActivity;
import com.teldarel.paodingche.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.paodingche.ui.activity.account.AccountActivity;
import com.teldarel.paodingche.ui.activity.base.PublicAct;
import com.teldarel.paodingche.ui.activity.setting.SettingActivity;
import com.teldarel.paodingche.ui.fragments.base.BaseFragment;
import com.teldarel.paodingche.ui.widgt.MyListView;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.utils.DisplayUtil;
import com.teldarel.paodingche.utils.SysTools;

import java.util.ArrayList;

public class MineFragment extends BaseFragment{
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
    /**
     * Kept as fields so onDestroy can unregister these same instances; a non-null value means
     * registration took place.
     */
    private RefreshRecevier refreshRecevier;
    private ImgRefreshReceiver imgRefreshReceiver;

    /**
     * Only starts the request; the list is redrawn when the handler receives the reply.
     */
    public void refresh(){
        HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
    }
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Recolours the head background whenever the THEME preference changes; the null check
        // covers calls that arrive after the views were unbound.
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                if (llMineHead != null) {
                    llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
                }
            }
        });
        // Shows the saved profile values before any network reply, so the page is not blank while
        // loading.
        setUserInfoDetail();
        // The cache key is the decimal string of "userCars".hashCode(), the same key the handler
        // writes to, so a list saved on an earlier run appears at once.
        ArrayList<CarItem> userCarList = FileCacheKit.getInstance().
                getAsObject("" + "userCars".hashCode(), "list", new TypeToken<ArrayList<CarItem>>() {
                });
        // With no cached list, the ListView has no adapter until the handler delivers one.
        if (userCarList != null) {
            carItems = userCarList;
            auhCarListAdapter = new AuhCarListAdapter(getActivity(), userCarList);
            list_mycar.setAdapter(auhCarListAdapter);
        }
        // Each reply is handled in its own case of the handler, so neither request depends on the
        // other.
        HttpUtil.getInstance().DoGetCarList(handler);
        // The user id comes from saved preferences; if none was saved, null is passed on.
        HttpUtils.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        list_mycar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarDetailAct.class);
                // position indexes carItems, the same list the current adapter was built over, so
                // the chosen item matches the row tapped.
                intent.putExtra("carInfo",carItems.get(position));
                // Request code 110 is checked in onActivityResult to reload the list after the
                // detail screen returns OK.
                startActivityForResult(intent,110);
            }
        });

        // Both receivers are registered on the host activity rather than the fragment, so they
        // must be unregistered from that activity.
        refreshRecevier = new RefreshRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldarel.SUPPLY_ACTION");
        getActivity().registerReceiver(refreshRecevier,filter);
        imgRefreshReceiver  = new ImgRefreshReceiver();
        IntentFilter imgFilter = new IntentFilter();
        imgFilter.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver,imgFilter);

    }

    private void setUserInfoDetail() {
        // The placeholder stays until the stored face URL loads.
        Glide.with(getActivity()).load(PdcSpHelper.getString("face", null))
                .placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
        // These keys are written in the handler's user info case, so they show the values from the
        // last successful fetch.
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture", null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_send:
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }
    /**
     * Every listed id shares this method; the view binder attaches the listeners and forwards each
     * click here.
     */
    @OnClick({R.id.iv_check_selected,R.id.tab_move_car_record, R.id.tab_take_pic_record, R.id.tab_order_record, R.id.tab_get_order_record, R.id.ll_mine_head, R.id.ll_to_fens, R.id.ll_to_follows,R.id.tab_my_cash_account,R.id.tv_to_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_selected:
                Intent carIntent = new Intent(getActivity(), CarActivity.class);
                carIntent.putExtra("pos",1);
                // Request code 120 lets onActivityResult reload the car list when this screen
                // returns OK.
                startActivityForResult(carIntent, 120);
                break;
            case R.id.tv_to_setting:
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.ll_mine_head:
                AccountActivity.newInstance(getActivity(),3);
                break;

            case R.id.ll_to_fens:
                Intent intent_1 = new Intent(getActivity(), PublicAct.class);
                intent_1.putExtra("pos",1);
                startActivity(intent_1);
                break;

            case R.id.ll_to_follows:
                Intent intent_2 = new Intent(getActivity(), PublicAct.class);
                intent_2.putExtra("pos",2);
                startActivity(intent_2);
                break;
            case R.id.tab_my_cash_account:
                // has_car holds info.validate as saved by the handler; only the exact string "0"
                // opens CarActivity, and any other value, including a missing one, opens
                // AccountActivity.
                if ("0".equals(PdcSpHelper.getString("has_car", null))) {
                    CarActivity.newInstance(getActivity(), 1);
                } else {
                    AccountActivity.newInstance(getActivity(), 4);
                }
                break;
            case R.id.tab_move_car_record:
                // Each record entry opens PublicAct with its own pos value, 6 to 9, as the fans
                // and follows entries do with 1 and 2.
                Intent recordIntent = new Intent(getActivity(), PublicAct.class);
                recordIntent.putExtra("pos",6);
                startActivity(recordIntent);

                break;
            case R.id.tab_take_pic_record:
                Intent recordIntent_1 = new Intent(getActivity(), PublicAct.class);
                recordIntent_1.putExtra("pos",7);
                startActivity(recordIntent_1);
                break;
            case R.id.tab_order_record:
                Intent myOrderIntent = new Intent(getActivity(), PublicAct.class);
                myOrderIntent.putExtra("pos",8);
                startActivity(myOrderIntent);
                break;
            case R.id.tab_get_order_record:
                Intent orderIntent = new Intent(getActivity(), PublicAct.class);
                orderIntent.putExtra("pos",9);
                startActivity(orderIntent);
                break;
        }
    }

    /**
     * Starts empty so the item click listener and clear() never meet null before the first list
     * arrives.
     */
    private ArrayList<CarItem> carItems = new ArrayList<>();

    private AuhCarListAdapter auhCarListAdapter;

    /**
     * A Handler built without a looper uses the looper of the thread that creates the fragment,
     * and replies posted here run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // msg.what selects the reply: 10000 carries an ArrayList of CarItem and 10007 a
                // UserInfo, and any other code is ignored.
                switch (msg.what) {
                    case 10000:
                        // The old list is emptied in place before the field points at the new one,
                        // and a new adapter is then built over the new list.
                        carItems.clear();
                        carItems = (ArrayList<CarItem>) msg.obj;
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // Saves the fresh list as JSON under the key layoutInit reads, so the next
                        // start shows it immediately.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(), DisplayUtil.getGson().toJson(carItems), "list", null);
                        break;
                    case 10007:
                        UserInfo info  = (UserInfo) msg.obj;
                        // The limit is the measured length of a 13-character Chinese string, so
                        // long nicknames are cut against that width rather than against a fixed
                        // character count.
                        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
                        if (SysTools.getStrLength(info.nickname)>maxLength){
                            StringBuffer sb = new StringBuffer();
                            // The loop appends characters while the measured length is still below
                            // the limit and the name has more characters. Because the check comes
                            // before each append, the kept part ends at or just past the limit
                            // before "..." is added.
                            for (int i = 0;SysTools.getStrLength(sb.toString())<maxLength&&i<info.nickname.length();i++){
                                sb.append(info.nickname.charAt(i));
                            }
                            sb.append("...");
                            tvUserName.setText(sb.toString());
                        }else {
                            tvUserName.setText(info.nickname);
                        }
                        // The full nickname is saved, not the shortened text, so setUserInfoDetail
                        // shows it untruncated on the next start.
                        PdcSpHelper.putString("nick_name",info.nickname);
                        PdcSpHelper.putString("face",info.face);
                        PdcSpHelper.putString("signture", info.signature);
                        PdcSpHelper.putString("role", info.role_id);
                        PdcSpHelper.putString("cash", info.extcredits8);
                        PdcSpHelper.putString("cashid", info.companyid);
                        PdcSpHelper.putString("phone_num", info.phone);
                        PdcSpHelper.putString("cashaccount", info.company);
                        // Two fields are saved under similar keys: hasCar from ishavecar and
                        // has_car from validate, and onClick reads only has_car.
                        PdcSpHelper.putInt("hasCar", info.ishavecar);
                        PdcSpHelper.putString("has_car", info.validate);
                        // An empty or null signature shows a default text resource instead.
                        if (!TextUtils.isEmpty(info.signature)) {
                            tvUserIntro.setText(info.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity()).load(info.face).placeholder(R.mipmap.default_user_face)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
                        // Concatenating with an empty string gives setText a String; a bare int
                        // would be read as a resource id.
                        tv_attention_count.setText(info.follow_count+"");
                        tv_fens_count.setText(info.fans_count+"");
                        tv_my_account.setText(info.extcredits8);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload, and request codes 110 and 120 refetch the car list
        // in the same way.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
            } else if (requestCode ==110){
                HttpUtils.getInstance(getActivity()).DoGetCarList(handler);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip receivers that were never registered; unregistering an unknown
        // receiver throws IllegalArgumentException.
        if (refreshRecevier!=null){
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver!=null){
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }

    /** 刷新车辆列表*/
    class RefreshRecevier extends BroadcastReceiver{

        /**
         * Refetches the car list on the "com.teldarel.SUPPLY_ACTION" broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            HttpUtil.getInstance().DoGetCarList(handler);
        }
    }

    /**刷新头像信息*/
    class ImgRefreshReceiver extends BroadcastReceiver{

        /**
         * On "com.teldarel.ACTION_REFRESH_IMG", reloads the whole user info, which redraws the avatar
         * through case 10007.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the stored user_id on each broadcast, so it uses whatever id is saved at that
            // moment.
            HttpUtils.getInstance(getActivity()).
                    DoGetUserInfo(PdcSpHelper.getString("user_id",null),handler);
        }
    }
}
