/*
 * Reacts to the result of a verification-code request on the change-password screen. On success it
 * reports in blue, disables the SMS button and starts a 120-step countdown by posting message 120
 * one second ahead to the activity's handler. On failure it reports in red and leaves the button
 * usable.
 */
package com.bratelor.findm.activity;

import android.graphics.Color;
import android.text.format.DateUtils;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.DialogUtils;

class ChangePwdCodeCallback implements ResultCallback {

	final ChangePwdActivity activity;
	
	ChangePwdCodeCallback(ChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		activity.dismissLoadingDialog();
		// The button is made clickable first, so a failed send lets the user try again. The
		// success branch turns it off once more.
		activity.smsButtonView.setClickable(true);
		boolean success = (Boolean) result;
		String message;
		
		if (success) {
			message = "验证码发送成功";
			activity.messageView.setText(message);
			activity.messageView.setTextColor(Color.BLUE);
			DialogUtils.showShortToast(activity.context,
					message);
			// This static counter is shared with ChangePwdHandler, which lowers it by one for each
			// message 120.
			ChangePwdActivity.counter = 120;
			activity.smsButtonView.setClickable(false);
			activity.smsButtonView.setEnabled(false);
			// The what code 120 must match the case the handler's handleMessage checks, or the
			// countdown never advances.
			activity.handler.sendMessageDelayed(
					activity.handler.obtainMessage(120), DateUtils.SECOND_IN_MILLIS);
		} else {
			message = "验证码发送失败";
			activity.messageView.setText(message);
			activity.messageView.setTextColor(Color.RED);
			DialogUtils.showShortToast(activity.context,
					message);
		}
	}

}
