/*
 * Runs on its own thread and passes the path of the File held in field a of h to
 * ApkInstaller.install, using the parent callback's activity context.
 */
package com.bratelor.findm.activity;

import java.io.File;

import com.a.a.c.h;
import com.bratelor.findm.util.ApkInstaller;

class DownloadInstallTask implements Runnable {
	final MainDownloadCallback parent;

	private final h downloadResult;

	DownloadInstallTask(MainDownloadCallback parent, h downloadResult) {
		super();
		this.parent = parent;
		this.downloadResult = downloadResult;
	}

	@Override
	public void run() {
		ApkInstaller.install(parent.activity.context, ((File) downloadResult.a).getPath());
	}

}
