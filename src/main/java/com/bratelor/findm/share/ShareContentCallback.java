package com.bratelor.findm.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareContentCallback implements ShareContentCustomizeCallback {
	final ShareHelper owner;

	ShareContentCallback(ShareHelper helper, String s, String s1) {
		owner = helper;
		text = s;
		url = s1;
	}

	public void onShare(Platform platform, ShareParams shareparams) {
		if ("SinaWeibo".equals(platform.getName())) {
			shareparams.setText((new StringBuilder(String.valueOf(text)))
					.append(url).toString());
		}
	}

	private final String text;

	private final String url;
}
