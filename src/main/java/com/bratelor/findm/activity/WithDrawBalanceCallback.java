package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.DownloadProgress;

class WithDrawBalanceCallback implements ResultCallback{

	final WithDrawActivity activity;
	
	WithDrawBalanceCallback(WithDrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		// The result must be a Double. It is kept on the activity for later use and shown in yuan.
		double balance = (Double) result;
		DownloadProgress.setProgress(balance);
		activity.balance = balance;
		String message = "目前账户余额为：  " + balance + "(元)";
		activity.suggestText.setText(message);
		activity.dismissLoadingDialog();
		
	}

}
