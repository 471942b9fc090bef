/*
 * Subclasses d and overrides its three a methods for MainActivity. One logs progress values, one
 * picks a toast from network state and message text, and the one taking h opens file permissions
 * and then starts DownloadInstallTask on a new thread.
 */
package com.bratelor.findm.activity;

import java.io.File;

import com.a.a.b.b;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.bratelor.findm.util.DialogUtils;

import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NetworkUtils;

class MainDownloadCallback extends d {

	final MainActivity activity;

	MainDownloadCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		LogUtils.logDebug("download detail app onloading current is " + current + " total " + total + " isUploading " + isUploading);
		super.a(total, current, isUploading);
	}

	@Override
	public void a(b error, String message) {
		// The offline text wins over any message text. With a connection, a message containing
		// ConnectTimeoutException gets the timeout toast and anything else gets the generic one.
		if (!NetworkUtils.connected)
			DialogUtils.showLongToast(activity.context, "更新失败，网络未连接");
		else {
			if (message.contains("ConnectTimeoutException"))
				DialogUtils.showLongToast(activity.context, "更新连接超时，请检查你的网络并重启应用尝试");
			else
				DialogUtils.showLongToast(activity.context, "更新失败，请检查网络并重启应用尝试");
		}
	}

	@Override
	public void a(h result) {
		File apkDir = new File("/data/data/com.bratelor.findm/apkfile");
		// Makes the fixed apkfile directory readable and executable by every user, and the File in
		// h's field a readable by every user, all before the install thread starts.
		apkDir.setReadable(true, false);
		apkDir.setExecutable(true, false);
		((File) result.a).setReadable(true, false);
		// The install call runs on a separate thread, not on the thread that invoked this method.
		new Thread(new DownloadInstallTask(this, result)).start();
	}
}
