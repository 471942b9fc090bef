/*
 * Receives the fans summary for EarningsView as an Invite and stores it in the view's summary
 * field. It refreshes the summary labels before the invite text, because updateSummary sets the
 * ratio that updateInviteDetail reads.
 */
package com.bratelor.findm.view;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.Invite;

class EarningsSummaryCallback implements ResultCallback {
	final EarningsView earningsView;

	EarningsSummaryCallback(EarningsView earningsView) {
		this.earningsView = earningsView;
	}

	@Override
	public void onResult(Object data) {
		earningsView.summary = (Invite) data;
		earningsView.updateSummary();
		earningsView.updateInviteDetail();
	}
}
