/*
 * Holds totals about the user's fans: money, count, task count and a ratio, each stored exactly as
 * given.
 */
package com.bratelor.findm.model;

/**
 * 接受到我的粉丝的信息
 * count
 * money
 * ratio
 */
public class Invite {

	private double fansMoney;
	private int fansCount;
	private int fansTaskCount;
	/**
	 * Kept as a float, unlike fansMoney, which is a double; nothing here derives it from the other
	 * fields.
	 */
	private float fansRatio;
	
	public double getFansMoney() {
		return fansMoney;
	}
	public void setFansMoney(double fansMoney) {
		this.fansMoney = fansMoney;
	}
	public void setFansRatio(float fansRatio) {
		this.fansRatio = fansRatio;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setFansTaskCount(int fansTaskCount) {
		this.fansTaskCount = fansTaskCount;
	}
	public int getFansTaskCount() {
		return fansTaskCount;
	}
	public float getFansRatio() {
		return fansRatio;
	}
	@Override
	public String toString() {
		return "Invite [fansMoney=" + fansMoney + ", fansCount=" + fansCount
				+ ", fansTaskCount=" + fansTaskCount + ", fansRatio="
				+ fansRatio + "]";
	}
	
	
	
}
