/*
 * Refreshes the all-tasks list after the first page of tasks loads. It ignores the result argument
 * and reads the task list from DataCenter. The loading dialog always closes, but the adapter and
 * page loader are updated only when that list is non-null.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.TaskTotal;

class AllTaskCallback implements ResultCallback {
	final AllTaskActivity activity;
	
	AllTaskCallback(AllTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		activity.dismissLoadingDialog();
		// update list
		if (DataCenter.getInstance().getTaskList() != null) {
			TaskTotal taskTotal = DataCenter.getInstance().getTaskList();
			activity.taskAdapter.setItems(taskTotal.getTasks());
			// update page
			activity.pageLoader.setTotalCount(taskTotal.getTotal());
			// The page loader is set back to page one, so the next scroll load asks for the page
			// after the first.
			activity.pageLoader.setCurrentPage(1);
		}
	}

}
