/*
 * Edits or removes one car passed in by the caller. The form is filled from that car, each button
 * posts a request carrying the car's id, and a single Handler takes the reply for both actions.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * One car (the extra "carInfo"): its plate number can be changed ({@link HttpUtils#updateCar})
 * or the car deleted ({@link HttpUtils#deleteCar}); either closes the screen with RESULT_OK
 * once the backend has done it.
 */
public class CarDetailAct extends BaseActivity {

    private CarItem carInfo;
    private EditText etCarNum;

    /**
     * The update and delete buttons share this Handler, so code 10000 closes the screen the same
     * way whichever request succeeded.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10001:
                    // String.valueOf keeps a null msg.obj from throwing; it is shown as the text
                    // null.
                    Toast.makeText(CarDetailAct.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.car_detail_title);
        showBackButton(true);
        // The extra must be present, because a null carInfo fails at the setText call below.
        carInfo = (CarItem) getIntent().getSerializableExtra("carInfo");
        etCarNum = findViewById(R.id.et_car_num);
        etCarNum.setText(carInfo.chepai);
        findViewById(R.id.btn_car_update).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            // The id comes from the passed car, not from the form, so only the plate number can
            // change.
            params.addFormDataPart("id", carInfo.id);
            params.addFormDataPart("chepai", etCarNum.getText().toString().trim());
            HttpUtils.getInstance(this).updateCar(params, handler, this);
        });
        findViewById(R.id.btn_car_delete).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            // Delete sends only the id, so whatever is in the text field is ignored.
            params.addFormDataPart("id", carInfo.id);
            HttpUtils.getInstance(this).deleteCar(params, handler, this);
        });
    }
}
