/*
 * Opens TaskDetailActivity for a tapped row of MyTaskHistory, passing that task's id under the
 * extra key taskid.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bratelor.findm.model.Task;

class TaskHistoryItemClickListener implements OnItemClickListener {

	final MyTaskHistory activity;

	TaskHistoryItemClickListener(MyTaskHistory activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 点击列表中的任务后的事件处理方法
	 */

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int pos, long id) {
		Intent intent = new Intent(activity.context, TaskDetailActivity.class);
		// pos indexes taskHistory's task list directly, so that list and the adapter rows must be
		// in the same order.
		intent.putExtra("taskid", ((Task) activity.taskHistory.getTasks().get(pos)).getTaskId());
		activity.context.startActivity(intent);
	}
}
