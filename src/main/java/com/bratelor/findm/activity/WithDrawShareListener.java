/*
 * Dialog callback shown after a successful withdrawal. The positive button shares the app with a
 * text that includes the withdrawn amount. Both buttons dismiss the dialog when the result carries
 * one.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.R;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.DialogCallback;
import com.bratelor.findm.util.DialogResult;

class WithDrawShareListener  implements DialogCallback{
	private final double amount;
	final WithDrawActivity activity;
	
	WithDrawShareListener(WithDrawActivity activity, double amount) {
		this.activity = activity;
		this.amount = amount;
	}
	
	@Override
	public void onPositive(DialogResult result) {
		// amount + "" uses Java's default double formatting, so 50 appears as "50.0" in the
		// formatted share text.
		String text = String.format(activity.context
				.getResources().getString(
						R.string.tixiansuccess_sharecontent), amount + "");
		ShareUtils.shareApp(activity.context, text);

		if (result != null && result.dialogInterface != null) {
			result.dialogInterface.dismiss();
		}

	}

	@Override
	public void onNegative(DialogResult result) {
		if (result != null && result.dialogInterface != null) {
			result.dialogInterface.dismiss();
		}
	}

}
