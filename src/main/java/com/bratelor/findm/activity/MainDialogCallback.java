/*
 * Answers a MainActivity dialog. The positive button calls downloadApk before dismissing, and the
 * negative button only dismisses.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.util.DialogCallback;
import com.bratelor.findm.util.DialogResult;

class MainDialogCallback implements DialogCallback {

	final MainActivity activity;

	MainDialogCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositive(DialogResult result) {
		activity.downloadApk();
		// The null checks let a DialogResult without a dialog interface pass through without
		// dismissing anything.
		if (result != null && result.dialogInterface != null)
			result.dialogInterface.dismiss();
	}

	@Override
	public void onNegative(DialogResult result) {
		if (result != null && result.dialogInterface != null)
			result.dialogInterface.dismiss();
	}
}
