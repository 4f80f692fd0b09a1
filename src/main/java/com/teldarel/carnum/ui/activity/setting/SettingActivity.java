package com.teldarel.carnum.ui.activity.setting;

import android.os.Bundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The settings screen the Mine page opens: its title and a back arrow.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.mine_setting);
        showBackButton(true);
    }
}
