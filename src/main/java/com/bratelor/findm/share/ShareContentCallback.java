/*
 * Changes the share parameters just before they are sent: for the platform named SinaWeibo the
 * text becomes the given text with the URL appended, and every other platform keeps what
 * ShareHelper set.
 */
package com.bratelor.findm.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareContentCallback implements ShareContentCustomizeCallback {
	final ShareHelper owner;

	ShareContentCallback(ShareHelper helper, String text, String url) {
		owner = helper;
		this.text = text;
		this.url = url;
	}

	public void onShare(Platform platform, ShareParams shareparams) {
		if ("SinaWeibo".equals(platform.getName())) {
			// String.valueOf turns a null text into the literal "null", so a null text with url U
			// sends "nullU".
			shareparams.setText((new StringBuilder(String.valueOf(text)))
					.append(url).toString());
		}
	}

	private final String text;

	private final String url;
}
