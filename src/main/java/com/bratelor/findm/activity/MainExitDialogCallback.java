/*
 * Handles an exit confirmation for MainActivity. The positive button dismisses the dialog and then
 * ends the process with System.exit(0); the negative button only dismisses.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.util.DialogCallback;
import com.bratelor.findm.util.DialogResult;

class MainExitDialogCallback implements DialogCallback {

	final MainActivity activity;

	MainExitDialogCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositive(DialogResult result) {
		if (result != null && result.dialogInterface != null)
			result.dialogInterface.dismiss();
		System.exit(0);
	}

	@Override
	public void onNegative(DialogResult result) {
		if (result != null && result.dialogInterface != null)
			result.dialogInterface.dismiss();
	}
}
