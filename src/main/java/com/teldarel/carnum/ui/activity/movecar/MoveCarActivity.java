package com.teldarel.carnum.ui.activity.movecar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * Asks the owner of a car to move it: the plate number and a note go to
 * {@link HttpUtils#DoMoveCar}; when the backend takes them the screen closes with RESULT_OK,
 * a refusal shows the server's reason. The extra "pos" says which page opened it.
 */
public class MoveCarActivity extends BaseActivity {

    private EditText etChepai;
    private EditText etContent;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10007:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10008:
                    toastFailure(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.move_car_title);
        showBackButton(true);
        etChepai = findViewById(R.id.et_move_chepai);
        etContent = findViewById(R.id.et_move_content);
        findViewById(R.id.btn_move_send).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            params.addFormDataPart("chepai", etChepai.getText().toString().trim());
            params.addFormDataPart("content", etContent.getText().toString());
            HttpUtils.getInstance(this).DoMoveCar(params, handler, this);
        });
    }
}
