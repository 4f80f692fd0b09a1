/*
 * Checks the message tab's fragment inside the main activity. Its two page buttons swap the child
 * fragment in msg_content between MessageFragment and SysTemNoticeFragment, and each tap unchecks
 * the other button. onRefresh drives the ivHasChatMessage badge: 0 shows it and 1 hides it.
 */
package cn.teldarel.carnum.ui.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.teldarel.carnum.ui.activitys.main.MainAct;
import cn.teldarel.carnum.ui.fragments.main.message.MessageFragment;
import cn.teldarel.carnum.ui.fragments.main.message.SysTemNoticeFragment;

import com.teldarel.carnum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMsgFragmentTest {

    /**
     * Child fragment transactions run on the main looper, so the looper is idled first; otherwise
     * the lookup could still find the previous page.
     */
    private static Fragment page(NewMsgFragment msg) {
        ShadowLooper.idleMainLooper();
        return msg.getChildFragmentManager().findFragmentById(R.id.msg_content);
    }

    @Test
    public void tabsSwitchPagesAndBadgeFollowsRefresh() {
        MainAct act = Robolectric.setupActivity(MainAct.class);
        act.getHostBottom().selectTab(1);
        NewMsgFragment msg = (NewMsgFragment) act.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(page(msg) instanceof MessageFragment);

        msg.tvPage2.performClick();
        assertTrue(page(msg) instanceof SysTemNoticeFragment);
        assertFalse(msg.tvPage1.isChecked());

        msg.tvPage1.performClick();
        assertTrue(page(msg) instanceof MessageFragment);
        assertFalse(msg.tvPage2.isChecked());

        // The badge is expected to follow only the value passed, whatever page is shown.
        msg.onRefresh(0);
        assertEquals(View.VISIBLE, msg.ivHasChatMessage.getVisibility());
        msg.onRefresh(1);
        assertEquals(View.GONE, msg.ivHasChatMessage.getVisibility());
    }
}
