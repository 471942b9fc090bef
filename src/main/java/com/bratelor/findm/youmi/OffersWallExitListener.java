/*
 * Receives the callback when the offers wall activity is destroyed and only writes a debug log
 * line.
 */
package com.bratelor.findm.youmi;

import android.content.Context;

import com.bratelor.findm.util.LogUtils;

import wr.oi.db.listener.Interface_ActivityListener;

class OffersWallExitListener implements Interface_ActivityListener {
	public OffersWallExitListener() {
		super();
	}

	@Override
	public void onActivityDestroy(Context context) {
		LogUtils.logDebug("youmi "+"有米积分墙退出了");
	}

}
