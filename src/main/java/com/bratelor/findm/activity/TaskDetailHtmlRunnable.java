/*
 * Converts the task description from HTML to styled text, fetching images through the activity's
 * image getter. It posts the result as message 101 to the activity's handler for display.
 */
package com.bratelor.findm.activity;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;

class TaskDetailHtmlRunnable implements Runnable {

	final TaskDetailActivity activity;
	Message message;
	
	TaskDetailHtmlRunnable(TaskDetailActivity activity)  {
		this.activity = activity;
		// One Message is obtained per instance and sent by run, and a sent Message cannot be sent
		// again, so each instance should run only once.
		message = Message.obtain();
	}
	
	@Override
	public void run() {
		Spanned span = Html.fromHtml(activity.task.getTaskDesc(),
				activity.imageGetter, null);
		message.what = 101;
		message.obj = span;
		activity.handler.sendMessage(message);

		
	}

}
