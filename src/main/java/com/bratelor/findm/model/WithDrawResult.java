/*
 * Holds a withdrawal reply made of an answer string and a leftover amount, and chooses from the
 * answer which balance to report.
 */
package com.bratelor.findm.model;

import android.text.TextUtils;

import com.bratelor.findm.data.BalanceCache;

public class WithDrawResult {

	private String answer;
	private double leftMoney;
	
	public void setLeftMoney(double leftMoney) {
		this.leftMoney = leftMoney;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public boolean isAnswerYes()
	{
		// An exact, case-sensitive match, e.g. "Yes", "yes " or null all give false.
		return !TextUtils.isEmpty(answer) && answer.equals("yes");
	}
	
	public boolean isAnswerPass()
	{
		// Follows the same exact match rule as isAnswerYes, but for "pass".
		return !TextUtils.isEmpty(answer) && answer.equals("pass");
	}
	
	public double getAvailableMoney()
	{
		// Only a "yes" answer returns leftMoney. Any other answer, "pass" included, returns
		// BalanceCache.getBalance().
		if(isAnswerYes())
			return leftMoney;
		return BalanceCache.getBalance();
	}
	@Override
	public String toString() {
		return "WithDrawResult [answer=" + answer + ", leftMoney=" + leftMoney
				+ "]";
	}
	
	
}
