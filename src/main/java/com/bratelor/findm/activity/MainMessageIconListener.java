package com.bratelor.findm.activity;

import com.bratelor.findm.listener.IntValueListener;

class MainMessageIconListener implements IntValueListener {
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
