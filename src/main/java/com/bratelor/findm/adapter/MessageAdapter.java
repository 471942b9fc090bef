/*
 * Lists UserMessage entries numbered from 1, each with a title and description. Read messages are
 * light gray with a gray circle behind the number. Unread ones are black with a black circle and
 * dark gray content. getView reuses inflated item_messages views through a MessageViewHolder in
 * the tag, and bindView skips rows whose item is missing.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.UserMessage;

import java.util.List;

public class MessageAdapter extends BaseListAdapter {

	public MessageAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_messages, null);
			holder.contentView = (TextView) findView(R.id.tv_msgcontent, convertView);
			holder.titleView = (TextView) findView(R.id.tv_msgtitile, convertView);
			holder.noView = (TextView) findView(R.id.tv_msgno, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}

	private void bindView(int position, MessageViewHolder holder) {
		UserMessage msg = (UserMessage) getItem(position);
		if (msg == null) {
			return;
		}

		// The number comes from the list position, not from the message. Position 0 shows 1, and
		// numbers shift when the list is replaced or reordered.
		holder.noView.setText((position + 1) + "");
		// Appending an empty string makes a null title or description display as the text "null".
		holder.titleView.setText(msg.getTitle() + "");
		holder.contentView.setText(msg.getDescription() + "");
		// Both branches set the background and all three colours, so a reused row never keeps the
		// other state's look.
		if (msg.isReadFlag()) {
			holder.noView.setBackgroundResource(R.drawable.img_circle_gray);
			int color = context.getResources().getColor(R.color.light_gray);
			holder.noView.setTextColor(color);
			holder.titleView.setTextColor(color);
			holder.contentView.setTextColor(color);
		} else {
			holder.noView.setBackgroundResource(R.drawable.img_circle_black);
			holder.noView.setTextColor(Color.BLACK);
			holder.titleView.setTextColor(Color.BLACK);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
	}
}
