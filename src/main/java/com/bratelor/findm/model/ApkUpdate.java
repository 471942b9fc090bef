/*
 * Holds update details for the app package: a server version number, a download URL, a must flag
 * and content text, all set through setters.
 */
package com.bratelor.findm.model;

public class ApkUpdate {

	/**
	 * Defaults to 0 when the server value is never set.
	 */
	private int serverVersion = 0;
	private String apkUrl;
	/**
	 * Stays false unless setMust is called with true.
	 */
	private boolean must = false;
	private String content;
	
	public int getServerVersion() {
		return serverVersion;
	}
	public void setServerVersion(int serverVersion) {
		this.serverVersion = serverVersion;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public void setMust(boolean must) {
		this.must = must;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isMust() {
		return must;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public String getContent() {
		return content;
	}
	@Override
	public String toString() {
		return "ApkUpdate [serverVersion=" + serverVersion + ", isMust="
				+ must + ", apkUrl=" + apkUrl + ", content=" + content + "]";
	}
	
	
	
}
