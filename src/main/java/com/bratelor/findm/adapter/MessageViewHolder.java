/*
 * Holds one message row's content, title and number TextViews and the MessageAdapter that built
 * it.
 */
package com.bratelor.findm.adapter;

import android.widget.TextView;

class MessageViewHolder {
	public TextView contentView;
	public TextView titleView;
	public TextView noView;

	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
