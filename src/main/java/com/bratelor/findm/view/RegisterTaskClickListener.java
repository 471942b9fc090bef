package com.bratelor.findm.view;

import android.view.View;

import com.bratelor.findm.youmi.YoumiManager;

class RegisterTaskClickListener implements View.OnClickListener {
	final HomePageView homePageView;

	RegisterTaskClickListener(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onClick(View v) {
		
		// Bound to the fourth item, 转发赚钱; opens the share wall.
		YoumiManager.showShareWall2(homePageView.context);
	}

}
