/*
 * Opens a tapped message. The item is marked read and saved through MessageDbManager, and its
 * title and description go to MessageDetailActivity as the extras msgtitle and msgdetail.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bratelor.findm.db.MessageDbManager;
import com.bratelor.findm.model.UserMessage;

class MessageListItemClickListener implements OnItemClickListener {
	final MessageListActivity activity;

	MessageListItemClickListener(MessageListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 点击列表中的消息后的事件处理方法
	 */

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int pos, long id) {
		// pos indexes the adapter, so the row is taken from messageAdapter; a null item is ignored
		// and nothing opens.
		UserMessage message = (UserMessage) activity.messageAdapter.getItem(pos);
		if (message != null) {
			// Saving the read flag lets markReadStatus restore it when the same msgId arrives in a
			// later list load.
			message.setReadFlag(true);
			MessageDbManager.getInstance(activity.context).insertOrUpdateMessage(message);
			Intent intent = new Intent(activity.context, MessageDetailActivity.class);
			intent.putExtra("msgtitle", message.getTitle());
			intent.putExtra("msgdetail", message.getDescription());
			activity.context.startActivity(intent);
			return;
		}
	}
}
