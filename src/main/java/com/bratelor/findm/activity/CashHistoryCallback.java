/*
 * Applies a loaded page of cash history. The page goes to the activity's updateCashHistory, and
 * then the adapter, the page loader and the empty-state view are all driven from the activity's
 * stored cashHistory.
 */
package com.bratelor.findm.activity;

import android.view.View;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.CashHistoryParent;

class CashHistoryCallback implements ResultCallback{
	final CashHistoryActivity activity;
	
	CashHistoryCallback(CashHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		CashHistoryParent loadedPage = (CashHistoryParent) result;
		// The lines below read activity.cashHistory, not loadedPage, so this must run first.
		activity.updateCashHistory(loadedPage);
		// bind data
		activity.adapter.setItems(activity.cashHistory.getCashHistories());
		// update page
		activity.pageLoader.setTotalCount(activity.cashHistory.getTotal());
		// This runs after the server total is set and passes the number of rows the stored history
		// now holds.
		activity.pageLoader.updateTotalCount(activity.cashHistory
				.getCashHistories().size());
		activity.dismissLoadingDialog();
		// The placeholder shows only when the adapter is still empty after the rebind.
		activity.noDataView
				.setVisibility(activity.adapter.getCount() > 0 ? View.GONE
						: View.VISIBLE);
	}

}
