package cn.teldarel.carnum.ui.fragments.main.message;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;

/**
 * The 系统通知 page of the Messages tab.
 */
public class SysTemNoticeFragment extends BaseFragment {

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_system_notice;
    }
}
