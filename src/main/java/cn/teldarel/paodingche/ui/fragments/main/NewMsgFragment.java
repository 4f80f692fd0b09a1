/*
 * Message tab screen: two radio buttons switch the child container msg_content between a
 * MessageFragment and a SysTemNoticeFragment. layoutInit shows the MessageFragment first, then
 * attaches listeners that act only when a button becomes checked. onRefresh shows or hides the
 * chat indicator image. The bound fields must be set before layoutInit or onRefresh runs.
 */
package cn.teldarel.paodingche.ui.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import cn.teldarel.paodingche.ui.fragments.main.message.MessageFragment;
import cn.teldarel.paodingche.ui.fragments.main.message.SysTemNoticeFragment;

import com.teldarel.carnum.R;
import com.teldarel.paodingche.ui.fragments.base.BaseFragment;

public class NewMsgFragment extends BaseFragment {

    @BindView(R.id.tv_page1)
    RadioButton tvPage1;
    @BindView(R.id.iv_hasChat_message)
    ImageView ivHasChatMessage;
    @BindView(R.id.tv_page2)
    RadioButton tvPage2;
    @BindView(R.id.iv_hasSys_message)
    ImageView ivHasSysMessage;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_new_msg;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Each replace commits a new fragment instance, so switching tabs discards the previous
        // page instead of reusing it.
        getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new MessageFragment()).commit();
        tvPage1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Unchecking the other button fires its listener with isChecked false, which does
                // nothing, so the two listeners never call each other in a loop.
                tvPage1.setChecked(true);
                tvPage2.setChecked(false);
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new MessageFragment()).commit();
            }
        });
        tvPage2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPage1.setChecked(false);
                tvPage2.setChecked(true);
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new SysTemNoticeFragment()).commit();
            }
        });

    }


    /**
     * Only 0 shows the indicator. Any other value, for example 1 or -1, sets it to GONE, which
     * also frees its layout space.
     */
    public void onRefresh(int visiStatus) {
        // 0 means there are unread chat messages
        if (visiStatus == 0) {
            ivHasChatMessage.setVisibility(View.VISIBLE);
        } else {
            ivHasChatMessage.setVisibility(View.GONE);
        }
    }
}
