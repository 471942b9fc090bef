/*
 * Caches a cash history row's three TextViews so recycled rows skip findViewById. The owning
 * adapter is fixed at construction.
 */
package com.bratelor.findm.adapter;

import android.widget.TextView;

class CashHistoryViewHolder {
	public TextView nameView;
	public TextView moneyView;
	public TextView timeView;

	final CashHistoryAdapter adapter;

	CashHistoryViewHolder(CashHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
