/*
 * Handles the reply to a task submission. The loading dialog is closed first in every case. A true
 * result then shows a success toast and closes the screen, while false keeps it open with a
 * network-error toast.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.DialogUtils;

class TaskSubmitCallback implements ResultCallback{

	final TaskSubmitActivity activity;
	
	TaskSubmitCallback(TaskSubmitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		activity.dismissLoadingDialog();
		boolean success = (Boolean) result;
		
		if (success) {
			DialogUtils.showLongToast(
					activity.context,
					"恭喜，提交成功");
			activity.finish();
		} else {
			DialogUtils.showLongToast(
					activity.context,
					"提交失败，请检查网络连接");
		}
		
	}

}
