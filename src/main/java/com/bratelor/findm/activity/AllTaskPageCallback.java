/*
 * Handles a further page for the all-tasks list. It rebinds the whole task list held by
 * DataCenter, ignoring the result argument, and gives the size of that list to the page loader
 * before closing the load-more dialog.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.DataCenter;

class AllTaskPageCallback implements ResultCallback{

	final AllTaskScrollListener scrollListener;
	
	AllTaskPageCallback(AllTaskScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	@Override
	public void onResult(Object result) {
		scrollListener.activity.taskAdapter.setItems(DataCenter.getInstance()
				.getTaskList().getTasks());
		scrollListener.activity.pageLoader.updateTotalCount(DataCenter
				.getInstance().getTaskList().getTasks().size());
		scrollListener.activity.loadMoreDialog.dismiss();
	}

}
