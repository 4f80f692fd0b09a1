package cn.teldarel.carnum.ui.activitys.account;

import android.os.Bundle;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The page of one car, opened from the home page's best plate numbers: its title and the car id of
 * the extra "carId".
 */
public class NewCarCenterAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.new_car_center_title);
        showBackButton(true);
        ((TextView) findViewById(R.id.tv_home_plain)).setText(getString(R.string.home_car_id, getIntent().getStringExtra("carId")));
    }
}
