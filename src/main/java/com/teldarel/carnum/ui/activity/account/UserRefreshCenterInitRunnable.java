/*
 * Runnable that calls refreshOnStart on the given activity; init posts one to the refresh layout
 * so the first load runs after init.
 */
package com.teldarel.carnum.ui.activity.account;

final  class UserRefreshCenterInitRunnable implements Runnable {
	private final UserRefreshCenterAct act;

	private UserRefreshCenterInitRunnable(UserRefreshCenterAct act) {
		this.act = act;
	}

	public static Runnable create(UserRefreshCenterAct act) {
		return new UserRefreshCenterInitRunnable(act);
	}

	@Override
	public void run() {
		act.refreshOnStart();
	}
}
