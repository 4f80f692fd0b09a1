/*
 * Shows one of three pages at a time in main_content under the bottom tab bar, with the bar's
 * selections driving the switch. Each page is added lazily under the tag "tab" plus its index the
 * first time it is chosen, and is hidden rather than removed afterwards. After a recreate, the
 * pages the fragment manager restored under those tags replace the new instances, so nothing is
 * added twice.
 */
package cn.teldarel.carnum.ui.activitys.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.teldarel.carnum.ui.fragments.main.NewMsgFragment;
import cn.teldarel.carnum.ui.widgt.BottomTabBar;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.fragments.main.NewHomeFragment;
import com.teldarel.carnum.ui.fragments.main.MineFragment;

/**
 * The launcher: the bottom tab bar over the Home, Messages and Mine pages.
 */
public class MainAct extends AppCompatActivity implements BottomTabBar.OnTabSelectedListener {
    private final Fragment[] fragments = {new NewHomeFragment(), new NewMsgFragment(), new MineFragment()};
    private BottomTabBar hostBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hostBottom = findViewById(R.id.host_bottom);
        // Must come before selectTab(0): selectTab reports only through this listener, so without
        // it the first page would never be added.
        hostBottom.setOnTabSelectedListener(this);
        // After a recreate the fragment manager holds the pages it restored: use those.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Runs after the restore loop so a restored page is shown instead of added again; the bar
        // always starts on index 0.
        hostBottom.selectTab(0);
    }

    public BottomTabBar getHostBottom() {
        return hostBottom;
    }

    @Override
    public void onTabSelected(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    // The tag lets the loop in onCreate find this page again after a recreate.
                    transaction.add(R.id.main_content, fragments[i], "tab" + i);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // Committed at once, so isAdded is already true when the next tab is chosen.
        transaction.commitNow();
    }
}
