/*
 * Holds a page of cash histories with current and total counters and a remaining money amount. New
 * pages are appended through addCashHistories.
 */
package com.bratelor.findm.model;

import java.util.ArrayList;
import java.util.List;

public class CashHistorySummary {

	private int current;
	private int total;
	/**
	 * Stored exactly as passed to setMoneyLeft; no arithmetic on it happens here.
	 */
	private double moneyLeft;
	private List cashHistories = new ArrayList();
	
	public int getCurrent() {
		return current;
	}
	public void setMoneyLeft(double moneyLeft) {
		this.moneyLeft = moneyLeft;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setCashHistories(List cashHistories) {
		this.cashHistories = cashHistories;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void addCashHistories(List list) {
		// Null or empty input is skipped; otherwise a null list is recreated before appending, so
		// entries keep the order in which they arrive.
		if(null != list && list.size() > 0)
		{
			if(cashHistories == null)
			{
				cashHistories = new ArrayList();
			}
			cashHistories.addAll(list);
		}
	}
	public double getMoneyLeft() {
		return moneyLeft;
	}
	public List getCashHistories() {
		return cashHistories;
	}
	@Override
	public String toString() {
		return "CashHistoryParent [current=" + current + ", total=" + total
				+ ", moneyLeft=" + moneyLeft + ", cashHistories="
				+ cashHistories + "]";
	}
	
	
}
