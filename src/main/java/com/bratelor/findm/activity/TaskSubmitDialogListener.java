/*
 * Dialog callback for the task-submit screen whose two buttons do the same thing. Each dismisses
 * the dialog, but only when the result and its dialogInterface are both non-null, and does nothing
 * else.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.util.DialogCallback;
import com.bratelor.findm.util.DialogResult;

class TaskSubmitDialogListener implements DialogCallback {
	final TaskSubmitActivity activity;
	
	TaskSubmitDialogListener(TaskSubmitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPositive(DialogResult result) {
		if (result != null && result.dialogInterface != null) {
			result.dialogInterface.dismiss();
		}
	}

	@Override
	public void onNegative(DialogResult result) {
		if (result != null && result.dialogInterface != null) {
			result.dialogInterface.dismiss();
		}
	}

}
