/*
 * Message screen with two radio-button tabs that swap the child fragment shown in msg_content. A
 * MessageFragment is shown at start and when the first tab is checked, and a SysTemNoticeFragment
 * when the second tab is checked. The four view fields must be bound before layoutInit runs,
 * because layoutInit uses tvPage1 and tvPage2 directly. onRefresh only toggles the chat indicator
 * image.
 */
package cn.teldarel.carnum.ui.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import cn.teldarel.carnum.ui.fragments.main.message.MessageFragment;
import cn.teldarel.carnum.ui.fragments.main.message.SysTemNoticeFragment;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;

/**
 * 消息
 */
public class NewMsgFragment extends BaseFragment {

    /**
     * These fields are package-private so that the binder in the same package can assign and clear
     * them.
     */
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
        // Shows a MessageFragment at once so the content area is filled before either tab is
        // checked; replace removes whatever child fragment was there.
        getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new MessageFragment()).commit();
        tvPage1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each listener acts only when its button becomes checked, so one tab selection
            // commits exactly one replace.
            if (isChecked) {
                // Unchecking the other tab fires that tab's listener with false, which does
                // nothing. Checking this button again leaves its state unchanged, so no second
                // callback fires.
                tvPage1.setChecked(true);
                tvPage2.setChecked(false);
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new MessageFragment()).commit();
            }
        });

        tvPage2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPage1.setChecked(false);
                tvPage2.setChecked(true);
                // A new fragment instance is created on every switch, so the previous tab's child
                // fragment is not reused.
                getChildFragmentManager().beginTransaction().replace(R.id.msg_content, new SysTemNoticeFragment()).commit();
            }
        });
    }

    /**
     * A visiStatus of 0 shows the chat indicator. Any other value, such as 1 or -1, hides it with
     * GONE so that it takes no layout space. ivHasSysMessage is never changed here.
     */
    public void onRefresh(int visiStatus){
        if(visiStatus == 0){
            ivHasChatMessage.setVisibility(View.VISIBLE);
        }else{
            ivHasChatMessage.setVisibility(View.GONE);
        }
    }

}
