/*
 * Receives the rendered task description and puts it into the detail text view. Only messages with
 * what 101, whose obj carries the text, are acted on.
 */
package com.bratelor.findm.activity;

import android.os.Handler;
import android.os.Message;

class TaskDetailHandler extends Handler {
	final TaskDetailActivity activity;
	
	TaskDetailHandler(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			activity.taskDetail.setText((CharSequence) msg.obj);
		}
		super.handleMessage(msg);
	}
}
