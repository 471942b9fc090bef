/*
 * Handles earned-points notifications. For each order in the list, it shows the order's message as
 * a long toast and logs the order's details.
 */
package com.bratelor.findm.youmi;

import android.content.Context;

import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;

import wr.oi.db.os.EarnPointsOrderInfo;
import wr.oi.db.os.EarnPointsOrderList;
import wr.oi.db.os.PointsEarnNotify;

class PointEarnListener implements PointsEarnNotify{

	public PointEarnListener() {
		super();
	}

	@Override
	public void onPointEarn(Context context, EarnPointsOrderList pointsEarnList) {
		for(int i=0;i<pointsEarnList.size();i++){
			EarnPointsOrderInfo info = pointsEarnList.get(i);
			// The "" prefix turns a null message into the text "null" rather than passing null to
			// the toast.
			DialogUtils.showLongToast(context, ""+info.getMessage());
			LogUtils.logDebug("youmi  pointsEarnNotify "+info.getMessage());
			LogUtils.logDebug("youmi  appname="+info.getAppName()+" channelid= "+info.getChannelId()+" getCustomUserID="+info.getCustomUserID()+" getOrderID= "+info.getOrderID()+" "  +
					"getPoints="+info.getPoints()+" getSettlingTime="+info.getSettlingTime()+"  getStatus="+info.getStatus());
		}
	}

}
