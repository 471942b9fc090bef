/*
 * Opens the share wall from the home page when its item is clicked, using the home page view's
 * context at the moment of the click.
 */
package com.bratelor.findm.view;

import android.view.View;

import com.bratelor.findm.youmi.YoumiManager;

class ShareTaskClickListener implements View.OnClickListener {
	final HomePageView homePageView;

	ShareTaskClickListener(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onClick(View v) {
		
		// Bound to the fourth item, 转发赚钱; opens the share wall.
		YoumiManager.showShareWall(homePageView.context);
	}

}
