/*
 * Opens TaskDetailActivity for the tapped row, passing the task id as "taskid" and the task's
 * visible field as "taskcando".
 */
package com.bratelor.findm.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratelor.findm.activity.TaskDetailActivity;
import com.bratelor.findm.model.Task;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
	final AllTaskView allTaskView;

	TaskItemClickListener(AllTaskView allTaskView) {
		this.allTaskView = allTaskView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used directly as the adapter index.
		Task task = (Task) allTaskView.adapter.getItem(position);
		Intent intent = new Intent(allTaskView.context,
				TaskDetailActivity.class);
		intent.putExtra("taskid", task.getTaskId());
		intent.putExtra("taskcando", task.visible);
		allTaskView.context.startActivity(intent);
	}

}
