/*
 * Plain record of one cash entry, holding an amount, time text, CashWay and note, plus a public
 * checked flag.
 */
package com.bratelor.findm.model;

public class CashHistory {

	private double money;
	private String time;
	/**
	 * Has a setter but no getter, so it can be read only through toString.
	 */
	private CashWay cashWay;
	private String note;
	/**
	 * Public, mutable and false at start; toString leaves it out, as it does the note.
	 */
	public boolean checked = false;
	
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setCashWay(CashWay cashWay) {
		this.cashWay = cashWay;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	@Override
	public String toString() {
		return "CashHistory [money=" + money + ", time=" + time + ", cashWay="
				+ cashWay + "]";
	}
	
	
}
