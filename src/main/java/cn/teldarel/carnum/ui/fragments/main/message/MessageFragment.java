package cn.teldarel.carnum.ui.fragments.main.message;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;

/**
 * The 聊天 page of the Messages tab.
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_message;
    }
}
