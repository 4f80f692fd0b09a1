package com.teldarel.carnum.ui.activity.serach;

import android.os.Bundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The search screen the home page's search box opens: its title and a back arrow.
 */
public class SerachAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.serach_title);
        showBackButton(true);
    }
}
