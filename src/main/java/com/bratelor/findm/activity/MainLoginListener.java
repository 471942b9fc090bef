/*
 * On both login and logout it calls refreshHeaders, refreshEarn and refreshMine on MainActivity in
 * the same order, ignoring the object passed in.
 */
package com.bratelor.findm.activity;

import cn.sharesdk.onekeyshare.listener.UserLoginListener;

class MainLoginListener implements UserLoginListener {

	final MainActivity activity;

	MainLoginListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void login(Object obj) {
		activity.refreshHeaders();
		activity.refreshEarn();
		activity.refreshMine();
	}

	@Override
	public void loginout(Object obj) {
		activity.refreshHeaders();
		activity.refreshEarn();
		activity.refreshMine();
	}

}
