/*
 * Holds the three TextViews of one fans row and the FansAdapter that built it.
 */
package com.bratelor.findm.adapter;

import android.widget.TextView;

class FansViewHolder {
	public TextView nameView;
	public TextView takeMoneyView;
	public TextView taskCountView;

	final FansAdapter adapter;

	FansViewHolder(FansAdapter adapter) {
		this.adapter = adapter;
	}
}
