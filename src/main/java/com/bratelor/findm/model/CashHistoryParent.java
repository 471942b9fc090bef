/*
 * Holds one page of cash data in raw, untyped Lists: current and total counters, a list of
 * applying cashes and a list of cash histories. The history list can be replaced, extended after
 * its existing entries, or extended before them.
 */
package com.bratelor.findm.model;

import java.util.ArrayList;
import java.util.List;

public class CashHistoryParent {

	private int current;
	private int total;
	/**
	 * Both lists start empty, but the setters may replace them with null.
	 */
	private List applyingCashes = new ArrayList();
	private List cashHistories = new ArrayList();
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	/**
	 * Stores the reference as given, so a null here makes getApplyingCashes return null.
	 */
	public void setApplyingCashes(List applyingCashes) {
		this.applyingCashes = applyingCashes;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setCashHistories(List cashHistories) {
		this.cashHistories = cashHistories;
	}
	public List getApplyingCashes() {
		return applyingCashes;
	}
	public void addCashHistories(List list) {
		// Null or empty input is ignored and leaves cashHistories unchanged, even when it is null.
		if(null != list && list.size() > 0)
		{
			// Recreates the list when setCashHistories has set it to null.
			if(cashHistories == null)
			{
				cashHistories = new ArrayList();
			}
			cashHistories.addAll(list);
		}
	}
	public List getCashHistories() {
		return cashHistories;
	}
	
	public void prependCashHistories(List list) {
		if(null != list && list.size() > 0)
		{
			if(cashHistories == null)
			{
				cashHistories = new ArrayList();
			}
			// Inserts at index 0 and keeps the given list's order, e.g. [c] with [a, b] prepended
			// gives [a, b, c].
			cashHistories.addAll(0, list);
		}
	}
	
	@Override
	public String toString() {
		return "CashHistoryParent [current=" + current + ", total=" + total
				+ ", applyingCashes=" + applyingCashes + ", cashHistories="
				+ cashHistories + "]";
	}
	
	
}
