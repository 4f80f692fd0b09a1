/*
 * Shows a message screen with two checkable tabs that swap a child fragment in the msg_content
 * container between chat messages and system notices. It also shows or hides a chat unread marker.
 * inflateContentView supplies the layout. layoutInit installs the chat list first and then wires
 * the tab listeners that keep the two buttons mutually exclusive.
 */
package cn.teldarel.movecar.ui.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import cn.teldarel.movecar.ui.fragments.main.message.MessageFragment;
import cn.teldarel.movecar.ui.fragments.main.message.SysTemNoticeFragment;

import com.teldarel.carnum.R;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;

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

        // The chat tab's content is shown at startup without waiting for a check event.
        getChildFragmentManager().beginTransaction().replace(R.id.msg_content,new MessageFragment()).commit();

        // Each listener acts only when its button becomes checked. Unchecking the other button
        // fires that button's listener with false, which is ignored, so the calls don't loop.
        // Re-checking an already checked button changes nothing and fires nothing.
        tvPage1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPage1.setChecked(true);
                tvPage2.setChecked(false);
                // Every switch builds a new child fragment, so no state from the previous tab view
                // is kept.
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content,new MessageFragment()).commit();
            }
        });
        tvPage2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPage1.setChecked(false);
                tvPage2.setChecked(true);
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content,new SysTemNoticeFragment()).commit();
            }
        });
    }

    /**
     * Only 0 shows the chat marker, and every other value hides it; for example, 1 sets it to
     * GONE.
     */
    public void onRefresh(int visiStatus) {
        if (visiStatus == 0) {
            ivHasChatMessage.setVisibility(View.VISIBLE);
        } else {
            ivHasChatMessage.setVisibility(View.GONE);
        }
    }
}
