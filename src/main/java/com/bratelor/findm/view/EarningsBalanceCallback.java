/*
 * Receives the balance fetched for EarningsView and expects it as a Double. It marks the cached
 * balance as known, stores it in BalanceCache and shows it through setMoney.
 */
package com.bratelor.findm.view;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.BalanceCache;

class EarningsBalanceCallback implements ResultCallback {
	final EarningsView earningsView;

	EarningsBalanceCallback(EarningsView earningsView) {
		this.earningsView = earningsView;
	}

	@Override
	public void onResult(Object data) {
		double money = (Double) data;
		BalanceCache.balanceUnknown = false;
		BalanceCache.setBalance(money);
		earningsView.setMoney(money);
	}
}
