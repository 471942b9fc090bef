/*
 * Handles the reply to a withdrawal request, with the cases checked in order. An accepted answer
 * clears the form, updates the cached balance and shows the success dialog for the requested
 * amount. A password answer reports a wrong password, and anything else, including null, reports a
 * network failure.
 */
package com.bratelor.findm.activity;

import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.model.WithDrawResult;
import com.bratelor.findm.util.DialogUtils;

class WithDrawResultCallback implements ResultCallback {

	final WithDrawActivity activity;
	private final double amount;
	
	WithDrawResultCallback(WithDrawActivity activity, double amount) {
		this.activity = activity;
		this.amount = amount;
	}
	
	@Override
	public void onResult(Object result) {
		activity.dismissLoadingDialog();
		WithDrawResult withdrawResult = (WithDrawResult) result;
		// The null check comes first in each branch, so a missing reply falls through to the
		// network-failure message.
		if (withdrawResult != null && withdrawResult.isAnswerYes()) {
			DialogUtils.showLongToast(activity.context,
					"恭喜，提现申请成功,请耐心等待");
			// The cached balance is flagged as unknown and the latest withdrawal as unfinished,
			// and then the available money returned by the server is stored.
			BalanceCache.balanceUnknown = true;
			BalanceCache.setLastWithdrawFinished(false);
			BalanceCache.setBalance(withdrawResult.getAvailableMoney());
			activity.amountEdit.setText("");
			activity.passwordEdit.setText("");
			// The amount passed in at construction is shown, not a value from the reply.
			activity.showSuccessDialog(amount);
		} else if (withdrawResult != null && withdrawResult.isAnswerPass()) {
			DialogUtils.showLongToast(activity.context,
					"密码错误");
			activity.remindText.setText("密码错误");
		} else {
			DialogUtils.showLongToast(activity.context,
					"提交失败，请检查网络连接");
			activity.remindText.setText("提交失败，请检查网络连接");
		}
	}

}
