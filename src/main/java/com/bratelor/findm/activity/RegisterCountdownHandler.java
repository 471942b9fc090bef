/*
 * Runs the once-per-second countdown that keeps the registration SMS button disabled. Each message
 * 120 lowers the static smsCountdown, relabels the button with the seconds left and reposts
 * itself. When the count reaches zero, the original label is restored and the button is enabled
 * again.
 */
package com.bratelor.findm.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

class RegisterCountdownHandler extends Handler {

	final RegisterActivity activity;
	

	RegisterCountdownHandler(RegisterActivity activity) {
		this.activity = activity;
		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 120:
			// The count is lowered before the check, so starting from 120 the button first reads
			// 119, and the last repost happens when it shows 1.
			RegisterActivity.smsCountdown--;
			if (RegisterActivity.smsCountdown > 0) {
				activity.smsButton.setClickable(false);
				activity.smsButton.setEnabled(false);
				activity.smsButton.setText("重新获取" + RegisterActivity.smsCountdown);
				activity.timerHandler.sendMessageDelayed(
						activity.timerHandler.obtainMessage(120), DateUtils.SECOND_IN_MILLIS);
			} else {
				// Reset to exactly zero in case the count had already dropped below it.
				RegisterActivity.smsCountdown = 0;
				activity.smsButton.setText("获取验证码");
				activity.smsButton.setClickable(true);
				activity.smsButton.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}

}
