/*
 * Click handler for the home page's second task tile; each click opens AllTaskActivity through the
 * home page's openActivity.
 */
package com.bratelor.findm.view;

import android.view.View;

import com.bratelor.findm.activity.AllTaskActivity;

class AllTaskClickListener implements View.OnClickListener {
	final HomePageView homePageView;

	AllTaskClickListener(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onClick(View v) {
		homePageView.openActivity(AllTaskActivity.class);
	}

}
