package com.bratelor.findm.activity;

import java.io.File;

import com.a.a.c.h;
import com.bratelor.findm.util.ApkInstaller;

class DownloadInstallTask implements Runnable {
	final MainDownloadCallback parent;

	private final h task;

	DownloadInstallTask(MainDownloadCallback parent, h task) {
		super();
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void run() {
		ApkInstaller.install(parent.activity.context, ((File) task.a).getPath());
	}

}
