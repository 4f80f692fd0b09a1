package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The plate-test screen: its title and the plate number of the extra "chepai". The extra
 * "pos" says which page opened it.
 */
public class TestCarNumAct extends BaseActivity {

    public static void launch(Activity act, int pos, String chepai) {
        Intent intent = new Intent(act, TestCarNumAct.class);
        intent.putExtra("pos", pos);
        intent.putExtra("chepai", chepai);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.test_car_num_title);
        showBackButton(true);
        ((TextView) findViewById(R.id.tv_home_plain)).setText(getString(R.string.home_car_num, getIntent().getStringExtra("chepai")));
    }
}
