/*
 * Holds one withdrawal row's amount, status and time TextViews and the WithdrawHistoryAdapter that
 * built it.
 */
package com.bratelor.findm.adapter;

import android.widget.TextView;

class WithdrawHistoryViewHolder {
	public TextView moneyView;
	public TextView stateView;
	public TextView timeView;

	final WithdrawHistoryAdapter adapter;

	WithdrawHistoryViewHolder(WithdrawHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
