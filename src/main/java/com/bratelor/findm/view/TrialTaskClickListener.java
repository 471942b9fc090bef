/*
 * Click handler for the first home task tile; it opens the offers wall with the home page's
 * context.
 */
package com.bratelor.findm.view;

import android.view.View;

import com.bratelor.findm.youmi.YoumiManager;

class TrialTaskClickListener implements View.OnClickListener {
	final HomePageView homePageView;

	TrialTaskClickListener(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onClick(View v) {
		YoumiManager.showOffersWall(homePageView.context);
	}

}
