/*
 * Caches one history row's views and the HistoryTaskAdapter it belongs to. The views are the
 * rotated state badge, icon, title, finish time, failure reason, price and share button. The
 * adapter is fixed once the holder is built.
 */
package com.bratelor.findm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.view.MyButton;
import com.bratelor.findm.view.RotateTextView;

class HistoryTaskViewHolder {
	public RotateTextView stateView;
	public ImageView icon;
	public TextView nameView;
	public TextView finishTimeView;
	public TextView failReasonView;
	public TextView priceView;
	public MyButton shareButton;

	final HistoryTaskAdapter adapter;

	HistoryTaskViewHolder(HistoryTaskAdapter adapter) {
		this.adapter = adapter;
	}
}
