/*
 * Receives an image resource id through IntCallback and sets it as the message image in the header
 * of MainActivity's allTaskView.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.callback.IntCallback;

class MainMessageIconListener implements IntCallback {
	final MainActivity activity;

	MainMessageIconListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onValue(int imageRes) {
		activity.allTaskView.getViewHeader().setIvMessageImgResource(imageRes);
	}
}
