package com.teldarel.carnum.ui.activity.findMaster;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.erica.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.FindResultInfo;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.http.HttpUtils;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * Offers a reward to find the owner of a car: the plate number and the reward make a pre-order
 * ({@link HttpUtils#DoPostPreOrder}), which is then placed ({@link HttpUtils#DoPostOrder});
 * once placed the screen closes with RESULT_OK, a refusal shows the server's reason. The extra
 * "fromPos" says which page opened it.
 */
public class FindMasterActivity extends BaseActivity {

    private EditText etChepai;
    private EditText etMoney;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10003:
                    RequestParams params = new RequestParams();
                    params.addFormDataPart("orderid", ((FindResultInfo) msg.obj).orderid);
                    HttpUtils.getInstance(FindMasterActivity.this).DoPostOrder(NetConfig.POST_ORDER, params, this);
                    break;
                case 10005:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10004:
                case 10006:
                    Toast.makeText(FindMasterActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_master;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.find_master_title);
        showBackButton(true);
        etChepai = findViewById(R.id.et_find_chepai);
        etMoney = findViewById(R.id.et_find_money);
        findViewById(R.id.btn_find_send).setOnClickListener(v -> {
            RequestParams params = new RequestParams();
            params.addFormDataPart("chepai", etChepai.getText().toString().trim());
            params.addFormDataPart("money", etMoney.getText().toString().trim());
            HttpUtils.getInstance(this).DoPostPreOrder(NetConfig.POST_PRE_ORDER, params, handler, this);
        });
    }
}
