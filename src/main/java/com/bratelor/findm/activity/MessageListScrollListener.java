/*
 * Loads more messages when the user stops scrolling at the bottom of MessageListActivity's list.
 * onScroll keeps the last visible index in the activity, and onScrollStateChanged compares it with
 * the adapter count.
 */
package com.bratelor.findm.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.bratelor.findm.model.UserMessage;
import com.bratelor.findm.util.LogUtils;

class MessageListScrollListener implements OnScrollListener {
	final MessageListActivity activity;

	MessageListScrollListener(MessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// index of the last visible item
		activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// once scrolling stops at the end of a list that has messages, load more while the last message id is above 1
		if (!activity.messages.isEmpty() && activity.lastVisibleIndex >= activity.messageAdapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// The element is read from activity.messages, not from the adapter, and a null element
			// stops the load just as an id of 0 or 1 does.
			UserMessage message = (UserMessage) activity.messages.get(activity.messages.size() - 1);
			if (message != null && message.getMsgId() > 1) {

				LogUtils.logDebug("allmessagelist ready to get next page curpage msgid=" + activity.lastMessageId + " ");
				// loadMessages takes no argument, so where loading resumes comes from activity
				// state such as the lastMessageId shown in the log.
				activity.loadMessages();
			}
		}
	}
}
