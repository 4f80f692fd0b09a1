/*
 * Chooses its layout and title from the launching extra. In the login case, a button sends the
 * phone and password, and the reply runs through a chain on one Handler. A successful login saves
 * the session values, then asks for the profile through the same Handler, and that reply finishes
 * the screen.
 */
package com.teldarel.carnum.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.LoginResultInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The account screens, by the extra "pos": {@link #LOGIN} is the login by phone and password
 * ({@link HttpUtils#DoPhoneLogin}); once signed in it stores the user the app reads
 * ("user_id", "access_token2", "phone_num"), then the nickname and face of the user's profile
 * ("nick_name", "face"), and closes. A refused login shows the server's reason. 3 (profile) and
 * 4 (wallet) show their title.
 */
public class AccountActivity extends BaseActivity {
    public static final int LOGIN = 6;

    private EditText etPhone;
    private EditText etPassword;

    /**
     * This Handler is created on the main thread with no Looper, so every step of the login chain
     * runs there. It is passed to both requests, so both replies come back here.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    LoginResultInfo login = (LoginResultInfo) msg.obj;
                    // These values are stored before the profile request, so the session is kept
                    // even when the profile step ends in 10008 without storing a profile.
                    PdcSpHelper.putString("user_id", login.uid);
                    PdcSpHelper.putString("access_token2", login.access_token);
                    PdcSpHelper.putString("phone_num", login.phone);
                    // Passing this Handler on means the profile reply is handled by the cases
                    // below.
                    HttpUtils.getInstance(AccountActivity.this).DoGetUserInfo(login.uid, this);
                    break;
                case 10001:
                    Toast.makeText(AccountActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 10007:
                    UserInfo userInfo = (UserInfo) msg.obj;
                    PdcSpHelper.putString("nick_name", userInfo.nickname);
                    PdcSpHelper.putString("face", userInfo.face);
                    // The screen closes only after the profile is saved, so anything that reads
                    // nick_name and face after this screen is gone finds them set.
                    finish();
                    break;
                case 10008:
                    // Signed in; the profile is stored when the Mine page loads it.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    public static void newInstance(Activity act, int pos) {
        Intent intent = new Intent(act, AccountActivity.class);
        intent.putExtra("pos", pos);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // This must match init. Only the LOGIN value gets the layout with the phone, password and
        // button views; a missing extra gives 0 and the plain layout.
        return getIntent().getIntExtra("pos", 0) == LOGIN ? R.layout.activity_login : R.layout.activity_home_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // Views are bound only in the LOGIN case, so login() can be reached only from that
        // layout's button.
        switch (getIntent().getIntExtra("pos", 0)) {
            case LOGIN:
                setTitle(R.string.account_login_title);
                etPhone = findViewById(R.id.et_login_phone);
                etPassword = findViewById(R.id.et_login_password);
                findViewById(R.id.btn_login).setOnClickListener(v -> login());
                break;
            case 3:
                setTitle(R.string.account_profile_title);
                break;
            case 4:
                setTitle(R.string.account_wallet_title);
                break;
            default:
                break;
        }
    }

    private void login() {
        // Unlike the phone, the password is sent untrimmed, so spaces in it count. It is also
        // passed to DoPhoneLogin on its own, beside the form.
        String password = etPassword.getText().toString();
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", etPhone.getText().toString().trim());
        params.addFormDataPart("password", password);
        HttpUtils.getInstance(this).DoPhoneLogin(NetConfig.PHONE_LOGIN, password, params, this, handler);
    }
}
