/*
 * Applies a loaded page of the user's task history. The page goes to updateTasks. The adapter,
 * page loader and empty-state view are then refreshed from the activity's stored taskHistory
 * rather than from the page itself.
 */
package com.bratelor.findm.activity;

import android.view.View;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.TaskTotal;

class MyTaskHistoryCallback implements ResultCallback{

	final MyTaskHistory history;
	
	MyTaskHistoryCallback(MyTaskHistory history){
		this.history = history;
	}
	
	@Override
	public void onResult(Object result) {
		TaskTotal taskTotal = (TaskTotal) result;
		history.updateTasks(taskTotal);
		history.taskAdapter.setItems(history.taskHistory.getTasks());
		history.pageLoader.setTotalCount(history.taskHistory.getTotal());
		// This runs after the server total is set and passes the number of tasks now held.
		history.pageLoader.updateTotalCount(history.taskHistory.getTasks().size());
		history.dismissLoadingDialog();
		history.noDataView
				.setVisibility(history.taskAdapter.getCount() > 0 ? View.GONE
						: View.VISIBLE);
	}

}
