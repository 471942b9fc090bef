/*
 * Stores the fetched message list on the home page through an unchecked cast to List, then posts
 * code 13 so HomeHandler updates the icon and the strip.
 */
package com.bratelor.findm.view;

import java.util.List;

import com.bratelor.findm.http.ResultCallback;

class MessagesLoadCallback implements ResultCallback {
	final HomePageView homePageView;

	MessagesLoadCallback(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	@Override
	public void onResult(Object result) {
		homePageView.messages = (List) result;
		homePageView.handler.sendEmptyMessage(13);
	}

}
