/*
 * Opens the detail screen for a tapped row of the all-tasks list. The task is looked up by
 * position in the activity's taskAdapter, and its id and visible flag are passed as the extras
 * taskid and taskcando.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratelor.findm.model.Task;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
	final AllTaskActivity activity;
	
	TaskItemClickListener(AllTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Task clickedTask = (Task) activity.taskAdapter.getItem(pos);

		Intent intent = new Intent(activity.context,
				TaskDetailActivity.class);
		intent.putExtra("taskid",
				clickedTask.getTaskId());
		intent.putExtra("taskcando",
				clickedTask.visible);
		activity.context.startActivity(intent);
	}

}
