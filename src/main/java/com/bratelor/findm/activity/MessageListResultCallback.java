/*
 * Appends a loaded batch of messages to MessageListActivity after restoring their stored read
 * flags, and records the last message's id for the next load.
 */
package com.bratelor.findm.activity;

import java.util.List;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.db.MessageDbManager;
import com.bratelor.findm.model.UserMessage;

class MessageListResultCallback implements ResultCallback {

	final MessageListActivity activity;

	MessageListResultCallback(MessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// The dialog is dismissed even when the batch is null or empty, and in that case the list
		// stays as it was.
		activity.loadMoreDialog.dismiss();
		List<UserMessage> messages = (List<UserMessage>) result;
		if (messages != null && messages.size() > 0) {
			// lastMessageId takes the id of the batch's final element; for example, ids 20, 19, 18
			// leave 18.
			activity.lastMessageId = messages.get(messages.size() - 1).getMsgId();
			activity.messages.addAll(MessageDbManager.getInstance(activity.context).markReadStatus(messages));
			activity.messageAdapter.setItems(activity.messages);
		}
	}
}
