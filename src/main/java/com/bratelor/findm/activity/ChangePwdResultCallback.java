/*
 * Interprets the change-password reply, which is an integer user id. A positive id saves the user
 * and opens the main screen. Zero means the account is not registered, and any negative value is a
 * generic failure.
 */
package com.bratelor.findm.activity;

import android.content.Intent;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DialogUtils;

class ChangePwdResultCallback implements ResultCallback{
	final ChangePwdActivity activity;
	private final User user;
	
	ChangePwdResultCallback(ChangePwdActivity activity, User user) {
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
			message = "修改密码成功";
			/***保存用户信息*/
			UserPrefs.saveUser(activity.context, user, true);
			/**进入主页*/
			activity.context.startActivity(new Intent(activity.context,
					MainActivity.class));
			// Closes this screen so that back does not return to it. The toast and message text
			// below still run afterwards.
			activity.finish();
		} else if (userid == 0) {
			message = "账户未注册";
		} else {
			message = "修改密码失败，请检查输入信息";
		}
		DialogUtils.showShortToast(activity.context,
				message);
		activity.messageView.setText(message);
	}
	
}
