package cn.teldarel.carnum.ui.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import cn.teldarel.carnum.holder.EmptyHolder;
import cn.teldarel.carnum.ui.fragments.main.NewMsgFragment;

import com.teldarel.carnum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Before
    public void startBackend() {
        // Resetting after start gives each test the seeded server state, so changes made by one
        // test do not reach the next.
        StandInServer.start().reset();
    }

    @Test
    public void opensOnHomeAndTabsSwitchPages() {
        MainAct act = Robolectric.setupActivity(MainAct.class);
        Fragment home = act.getSupportFragmentManager().findFragmentByTag("tab0");
        // The page must be both added and shown, because isAdded alone also holds for a hidden
        // page.
        assertTrue(home.isAdded() && !home.isHidden());

        act.findViewById(R.id.tab_msg).performClick();
        Fragment msg = act.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(msg instanceof NewMsgFragment);
        assertTrue(msg.isVisible());
        assertTrue(home.isHidden());

        // Index 2 belongs to the tab_mine view, which the last assertion expects to be selected.
        act.getHostBottom().selectTab(2);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab2").isAdded());
        assertFalse(msg.isVisible());
        assertTrue(act.findViewById(R.id.tab_mine).isSelected());
    }

    @Test
    public void aRecreatedActKeepsOnePagePerTab() {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        controller.get().getHostBottom().selectTab(1);
        // The restored fragment manager already holds "tab0" and "tab1". Selecting tab 1 again
        // must reuse the restored page, so exactly two "tab" tags are expected.
        MainAct act = controller.recreate().get();
        act.getHostBottom().selectTab(1);
        List<Fragment> pages = act.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.stream().filter(page -> page.getTag().startsWith("tab")).count());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
    }

    @Test
    public void emptyHolderRowIsTheEmptyLayout() {
        MainAct act = Robolectric.setupActivity(MainAct.class);
        // The holder is built on a bare FrameLayout, and its itemView is expected to be a TextView
        // holding the no_data text.
        EmptyHolder holder = new EmptyHolder(new FrameLayout(act));
        assertEquals(act.getString(R.string.no_data),
                ((android.widget.TextView) holder.itemView).getText().toString());
    }
}
