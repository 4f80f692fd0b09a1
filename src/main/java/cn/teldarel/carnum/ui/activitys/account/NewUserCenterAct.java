package cn.teldarel.carnum.ui.activitys.account;

import com.teldarel.carnum.ui.activity.account.UserRefreshCenterAct;

/**
 * The user page every avatar tap opens with the extra "uid": the user center of
 * {@link UserRefreshCenterAct} (header and that user's topics).
 */
public class NewUserCenterAct extends UserRefreshCenterAct {
}
