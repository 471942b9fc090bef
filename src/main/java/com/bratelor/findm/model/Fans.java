/*
 * Record of one fan with a name, a task count and a money amount; FansList compares fans by name
 * alone.
 */
package com.bratelor.findm.model;

/**
 * 我的粉丝类
 *
 */
public class Fans {

	private String name;
	private int taskCount;
	/**
	 * Set and read exactly as given; nothing here rounds or checks the value.
	 */
	private double takeMeMoney;
	
	public String getName() {
		return name;
	}
	public void setTakeMeMoney(double takeMeMoney) {
		this.takeMeMoney = takeMeMoney;
	}
	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTaskCount() {
		return taskCount;
	}
	public double getTakeMeMoney() {
		return takeMeMoney;
	}
	@Override
	public String toString() {
		return "Fans [name=" + name + ", taskCount=" + taskCount
				+ ", takeMeMoney=" + takeMeMoney + "]";
	}
	
	
}
