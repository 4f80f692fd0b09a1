/*
 * Sends a typed plate number to the backend and waits for the reply on a main-thread Handler.
 * HttpUtils posts the outcome to that Handler, which either closes the screen or shows a failure.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * Adds a car to the signed-in user: the plate number goes to {@link HttpUtils#postAuthCar};
 * when the backend takes it the screen closes with RESULT_OK. The extra "pos" says which page
 * opened it.
 */
public class CarActivity extends BaseActivity {

    private EditText etCarNum;

    /**
     * This Handler is built with no Looper, so it binds to the thread that creates the activity,
     * the main thread. Replies from HttpUtils arrive here by message code.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11111:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10008:
                    // msg.obj goes to BaseActivity's toastFailure unchanged, and the screen stays
                    // open so the user can fix the plate and submit again.
                    toastFailure(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public static void newInstance(Activity act, int pos) {
        Intent intent = new Intent(act, CarActivity.class);
        intent.putExtra("pos", pos);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.car_auth_title);
        showBackButton(true);
        etCarNum = findViewById(R.id.et_car_num);
        findViewById(R.id.btn_car_submit).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            // Leading and trailing spaces are trimmed, but an empty field still sends an empty
            // value, since nothing here checks it.
            params.addFormDataPart("chepai", etCarNum.getText().toString().trim());
            HttpUtils.getInstance(this).postAuthCar(params, handler, this);
        });
    }
}
