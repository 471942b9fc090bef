/*
 * Holds one task row's icon, title, subtitle, price, rotated state badge and count TextView, plus
 * the TaskAdapter that built it.
 */
package com.bratelor.findm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.view.RotateTextView;

class TaskViewHolder {
	public ImageView icon;
	public TextView nameView;
	public TextView secondNameView;
	public TextView priceView;
	public RotateTextView stateView;
	public TextView restCountView;

	final TaskAdapter adapter;

	TaskViewHolder(TaskAdapter adapter) {
		this.adapter = adapter;
	}
}
