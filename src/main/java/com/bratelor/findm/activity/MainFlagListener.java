package com.bratelor.findm.activity;

import com.bratelor.findm.listener.BooleanValueListener;

class MainFlagListener implements BooleanValueListener {
	final MainActivity activity;

	MainFlagListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onValue(boolean hasNewTask) {
		if (hasNewTask) {
			if (activity.earnView != null) {
				activity.earnView.reload();
			}
		}
	}

}
