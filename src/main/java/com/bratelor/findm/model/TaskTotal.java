/*
 * Holds a set of tasks along with a current id, a host string and a total count.
 */
package com.bratelor.findm.model;

import java.util.ArrayList;
import java.util.List;

public class TaskTotal {

	private int currentId;
	private String host;
	private int total;
	/**
	 * Starts empty, but setTasks replaces the reference, so passing null makes getTasks return
	 * null.
	 */
	private List tasks = new ArrayList();
	
	public int getCurrentId() {
		return currentId;
	}
	public void setCurrentId(int currentId) {
		this.currentId = currentId;
	}
	public void setTasks(List tasks) {
		this.tasks = tasks;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getHost() {
		return host;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotal() {
		return total;
	}
	public List getTasks() {
		return tasks;
	}
	@Override
	public String toString() {
		return "TaskTotal [currentId=" + currentId + ", host=" + host
				+ ", total=" + total + ", tasks=" + tasks + "]";
	}
	
	
}
