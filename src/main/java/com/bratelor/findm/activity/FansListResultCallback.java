/*
 * Applies a fans page returned by a request to FansListActivity: the activity stores the result,
 * then the adapter rows, the page loader totals and the empty view are refreshed from the
 * activity's fansList.
 */
package com.bratelor.findm.activity;

import android.view.View;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.FansList;

class FansListResultCallback implements ResultCallback {
	final FansListActivity activity;

	FansListResultCallback(FansListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// The following lines read activity.fansList rather than result, so they see whatever
		// updateFans left there.
		activity.updateFans((FansList) result);
		activity.adapter.setItems(activity.fansList.getFans());
		activity.pageLoader.setTotalCount(activity.fansList.getTotalCount());
		activity.pageLoader.updateTotalCount(activity.fansList.getFans().size());
		activity.dismissLoadingDialog();

		// The empty view shows only when the adapter holds no rows; for example, a count of 0
		// gives VISIBLE and a count of 3 gives GONE.
		activity.emptyView.setVisibility((activity.adapter.getCount() > 0 ? View.GONE : View.VISIBLE));
	}
}
