/*
 * Interprets the registration reply, which is an integer user id. A positive id saves the user and
 * opens the main screen. Zero means the account already exists, and any negative value is a
 * generic failure. Both non-positive cases colour the message red.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.graphics.Color;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DialogUtils;

class RegisterResultCallback implements ResultCallback {
	final RegisterActivity activity;
	private final User user;
	
	RegisterResultCallback(RegisterActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onResult(Object result) {
		String message;
		int userid = (Integer) result;
		// The id is stored on the user before the check, so even a zero or negative value ends up
		// on it.
		user.setClientId(userid);
		
		if (userid > 0) {
			message = "注册成功";
			/***保存用户信息*/
			UserPrefs.saveUser(activity.context, user, true);
			/**进入主页*/
			activity.context.startActivity(new Intent(activity.context,
					MainActivity.class));
			// Closes the registration screen so that back does not return to it. The toast and
			// message text below still run.
			activity.finish();
		} else if (userid == 0) {
			// Zero is the only value that gets the existing-account message, which points the user
			// to the change-password screen.
			message = "账户已存在，可以在修改密码处重设密码找回账号";
			activity.messageView.setTextColor(Color.RED);
		} else {
			message = "注册失败，请检查输入信息";
			activity.messageView.setTextColor(Color.RED);
		}
		DialogUtils.showShortToast(activity.context,
				message);
		activity.messageView.setText(message);
	}

}
