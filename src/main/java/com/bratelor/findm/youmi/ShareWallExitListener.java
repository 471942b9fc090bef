/*
 * Logs a debug line when the full-screen share task wall activity is destroyed; showShareWall
 * passes a new instance each time.
 */
package com.bratelor.findm.youmi;

import android.content.Context;

import com.bratelor.findm.util.LogUtils;

import wr.oi.db.listener.Interface_ActivityListener;

class ShareWallExitListener implements Interface_ActivityListener {
	public ShareWallExitListener(){
		super() ;
	}
	@Override
	public void onActivityDestroy(Context context) {
		LogUtils.logDebug("youmi "+"全屏分享任务积分墙退出了");
	}

}
