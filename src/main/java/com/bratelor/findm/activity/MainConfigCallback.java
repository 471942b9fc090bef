/*
 * Handles the answer to MainActivity's configuration request. It first closes the activity's
 * loading dialog, then stores the answer in updateInfo. The update dialog opens only when that
 * answer is non-null and carries a non-empty apk URL.
 */
package com.bratelor.findm.activity;

import android.text.TextUtils;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.ApkUpdate;

class MainConfigCallback implements ResultCallback {
	final MainActivity activity;

	MainConfigCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.dismissLoadingDialog();
		// The cast takes a null result as it is, and updateInfo becomes null; any other type than
		// ApkUpdate throws ClassCastException.
		activity.updateInfo = (ApkUpdate) result;
		if (activity.updateInfo != null && !TextUtils.isEmpty(activity.updateInfo.getApkUrl())) {
			activity.showUpdateDialog();
		}
	}
}
