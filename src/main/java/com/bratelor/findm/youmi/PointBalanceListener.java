/*
 * Logs each points-balance change reported by the SDK's points manager; YoumiManager registers it
 * during initYoumi.
 */
package com.bratelor.findm.youmi;

import com.bratelor.findm.util.LogUtils;

import wr.oi.db.os.PointsChangeNotify;

class PointBalanceListener implements PointsChangeNotify{

	public PointBalanceListener() {
		super();
	}

	@Override
	public void onPointBalanceChange(float balance) {
		LogUtils.logDebug("youmi  pointsChangeNotify 积分余额："+ balance);
	}

}
