/*
 * On click, builds a share message containing the money amount fixed at construction. It passes
 * the text, with the owning adapter's context, to ShareUtils.shareApp.
 */
package com.bratelor.findm.adapter;

import android.view.View;

import com.bratelor.findm.share.ShareUtils;

class ShareClickListener implements View.OnClickListener {

	final HistoryTaskAdapter adapter;
	private final double money;

	ShareClickListener(HistoryTaskAdapter adapter, double money) {
		this.adapter = adapter;
		this.money = money;
	}

	@Override
	public void onClick(View v) {
		// The double is joined by string concatenation, so an amount of 3.0 appears as "3.0", not
		// "3".
		String shareText = "我在“天天兼职”里完成任务，赚了"+ money +"元，如果你不怕做土豪，就赶紧来试试吧！";
		ShareUtils.shareApp(adapter.context, shareText);
	}

}
