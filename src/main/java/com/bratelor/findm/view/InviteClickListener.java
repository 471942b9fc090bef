/*
 * Click handler for the third home task tile; it calls HomePageView.inviteFriend, which checks
 * login and the invite code.
 */
package com.bratelor.findm.view;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final HomePageView homePageView;

	InviteClickListener(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onClick(View v) {
		homePageView.inviteFriend();
	}

}
