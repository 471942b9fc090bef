/*
 * Plain record of one cash request, holding an amount, a CashState and time text, all read and
 * written through getters and setters.
 */
package com.bratelor.findm.model;

public class CashRecord {

	private double money;
	/**
	 * Null until setCashState is called, in which case toString prints null.
	 */
	private CashState cashState;
	private String time;
	public double getMoney() {
		return money;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setCashState(CashState cashState) {
		this.cashState = cashState;
	}
	public CashState getCashState() {
		return cashState;
	}
	public String getTime() {
		return time;
	}
	@Override
	public String toString() {
		return "CashHistory [money=" + money + ", cashState=" + cashState
				+ ", time=" + time + "]";
	}
	
	
}
