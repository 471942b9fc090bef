/*
 * Runs the once-per-second countdown that keeps the change-password SMS button disabled. Each
 * message 120 lowers the static counter, relabels the button with the seconds left and reposts
 * itself. When the counter reaches zero, the original label is restored and the button is enabled
 * again.
 */
package com.bratelor.findm.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

class ChangePwdHandler extends Handler {

	final ChangePwdActivity activity;
	

	ChangePwdHandler(ChangePwdActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 120:
			// The counter is lowered before the check, so starting from 120 the button first reads
			// 119, and the last repost happens when it shows 1.
			ChangePwdActivity.counter--;
			if (ChangePwdActivity.counter > 0) {
				activity.smsButtonView.setClickable(false);
				activity.smsButtonView.setEnabled(false);
				activity.smsButtonView.setText("重新获取" + ChangePwdActivity.counter);
				// Each repost queues exactly one new message, so only one countdown chain runs per
				// successful send.
				activity.handler.sendMessageDelayed(
						activity.handler.obtainMessage(120), DateUtils.SECOND_IN_MILLIS);
			} else {
				// Reset to exactly zero in case the counter had already dropped below it.
				ChangePwdActivity.counter = 0;
				activity.smsButtonView.setText("获取验证码");
				activity.smsButtonView.setClickable(true);
				activity.smsButtonView.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}

}
