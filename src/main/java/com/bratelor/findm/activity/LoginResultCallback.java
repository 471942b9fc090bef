/*
 * Handles the login reply. The result is an Integer client id that is stored on the pending User,
 * and only a positive id counts as success, which saves the user and closes the login screen.
 * Either way, the outcome text is both toasted and shown in the activity's message view.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.NetworkUtils;

class LoginResultCallback implements ResultCallback {
	final LoginActivity activity;

	private final User user;

	LoginResultCallback(LoginActivity activity, User user) {
		super();
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onResult(Object result) {
		String message = "";
		// The unboxing cast throws if result is null or not an Integer.
		int clientId = (Integer) result;
		user.setClientId(clientId);
		if (clientId > 0) {
			message = "登录成功";
			UserPrefs.saveUser(activity.context, user, true);
			activity.finish();
		} else {
			// A failure is blamed on the network only when none is available; otherwise the text
			// points to the username and password.
			if (!NetworkUtils.isNetworkAvailable(activity.context))
				message = "登录失败，网络未连接";
			else
				message = "登录失败，请检查用户名和密码";
		}
		DialogUtils.showShortToast(activity.context, message);
		activity.messageView.setText(message);
	}
}
