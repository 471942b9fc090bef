/*
 * Reacts to the balance check on MainActivity's behalf: a true value refreshes the earnings page,
 * if it exists yet, and false does nothing.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.callback.BooleanCallback;

class MainLeftMoneyCallback implements BooleanCallback {
	final MainActivity activity;

	MainLeftMoneyCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onValue(boolean hasNewTask) {
		if (hasNewTask) {
			if (activity.earnView != null) {
				activity.earnView.refresh();
			}
		}
	}

}
