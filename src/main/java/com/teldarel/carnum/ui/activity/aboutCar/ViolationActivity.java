package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The violation-lookup screen: its title and a back arrow. The extra "pos" says which page opened
 * it.
 */
public class ViolationActivity extends BaseActivity {

    public static void launch(Activity act, int pos) {
        Intent intent = new Intent(act, ViolationActivity.class);
        intent.putExtra("pos", pos);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(R.string.violation_title);
        showBackButton(true);
    }
}
