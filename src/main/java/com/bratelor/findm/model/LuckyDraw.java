/*
 * Holds a lucky-draw outcome: remaining money, today's money and a TriState action. These are set
 * either through the three-argument constructor or through the setters.
 */
package com.bratelor.findm.model;

import com.bratelor.findm.result.TriState;

public class LuckyDraw {

	private double leftMoney;
	private double todayMoney;
	private TriState luckyDrawAction;
	
	/**
	 * Leaves both amounts at 0 and luckyDrawAction null.
	 */
	public LuckyDraw() {
	}
	
	/**
	 * The first argument, left, is stored as leftMoney.
	 */
	public LuckyDraw(double left,double todayMoney,TriState luckyDrawAction) {
		this.leftMoney = left;
		this.todayMoney = todayMoney;
		this.luckyDrawAction = luckyDrawAction;
	}
	public double getLeftMoney() {
		return leftMoney;
	}
	public void setLeftMoney(double leftMoney) {
		this.leftMoney = leftMoney;
	}
	public void setLuckyDrawAction(TriState luckyDrawAction) {
		this.luckyDrawAction = luckyDrawAction;
	}
	public double getTodayMoney() {
		return todayMoney;
	}
	public void setTodayMoney(double todayMoney) {
		this.todayMoney = todayMoney;
	}
	public TriState getLuckyDrawAction() {
		return luckyDrawAction;
	}
	
	@Override
	public String toString() {
		return "LuckyDraw [leftMoney=" + leftMoney + ", todayMoney="
				+ todayMoney + ", luckyDrawAction=" + luckyDrawAction + "]";
	}
	
	
}
