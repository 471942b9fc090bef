/*
 * Hides the loading dialog first and ignores result. If DataCenter holds a task list, its tasks go
 * into the adapter and the pager gets that list's total with the current page set to 1.
 */
package com.bratelor.findm.view;

import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.TaskTotal;

class TaskFirstPageCallback implements ResultCallback {
	final AllTaskView allTaskView;

	TaskFirstPageCallback(AllTaskView allTaskView) {
		this.allTaskView = allTaskView;
	}

	@Override
	public void onResult(Object result) {
		allTaskView.hideLoading();
		if (DataCenter.getInstance().getTaskList() != null) {
			TaskTotal taskTotal = DataCenter.getInstance().getTaskList();
			allTaskView.adapter.setItems(taskTotal.getTasks());
			allTaskView.pager.setTotalCount(taskTotal.getTotal());
			allTaskView.pager.setCurrentPage(1);
		}
	}

}
