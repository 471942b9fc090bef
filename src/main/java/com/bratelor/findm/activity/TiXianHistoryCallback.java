/*
 * Applies a loaded page of withdrawal history. onHistoryLoaded receives the page. The adapter, the
 * page loader and the cached balance are then updated from the activity's stored history rather
 * than from the page itself.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.model.CashHistorySummary;

class TiXianHistoryCallback implements ResultCallback{

	final TiXianHistoryActivity activity;
	
	TiXianHistoryCallback(TiXianHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		CashHistorySummary loadedPage = (CashHistorySummary)result;
		// The lines below read activity.history, not loadedPage, so this must run first.
		activity.onHistoryLoaded(loadedPage);
		/**加载列表数据*/
		activity.adapter.setItems(activity.history.getCashHistories());
		// The money-left figure from the stored history also replaces the shared BalanceCache
		// value.
		BalanceCache.setBalance(activity.history.getMoneyLeft());
		activity.pager.setTotalCount(activity.history.getTotal());
		// This runs after the server total is set and passes the number of rows now held.
		activity.pager.updateTotalCount(activity.history.getCashHistories().size());
		activity.dismissLoadingDialog();
	}

}
