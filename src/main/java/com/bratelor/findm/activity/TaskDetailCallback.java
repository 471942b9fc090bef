/*
 * Stores the fetched task on the detail activity, then renders it with showTask and closes the
 * loading dialog.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.util.LogUtils;

class TaskDetailCallback implements ResultCallback{

	final TaskDetailActivity activity;
	
	TaskDetailCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		// This is assigned before showTask, because TaskDetailHtmlRunnable reads activity.task for
		// its description.
		activity.task = (Task) result;
		LogUtils.logDebug("tanskll---"+activity.task);
		activity.showTask();
		activity.dismissLoadingDialog();
		
	}

}
