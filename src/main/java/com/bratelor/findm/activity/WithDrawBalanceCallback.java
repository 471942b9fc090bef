/*
 * Takes the fetched balance, a Double, and stores it both in BalanceCache and on the activity. It
 * then shows the balance in yuan and closes the loading dialog.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.BalanceCache;

class WithDrawBalanceCallback implements ResultCallback{

	final WithDrawActivity activity;
	
	WithDrawBalanceCallback(WithDrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		double balance = (Double) result;
		BalanceCache.setBalance(balance);
		activity.balance = balance;
		String message = "目前账户余额为：  " + balance + "(元)";
		activity.balanceText.setText(message);
		activity.dismissLoadingDialog();
		
	}

}
