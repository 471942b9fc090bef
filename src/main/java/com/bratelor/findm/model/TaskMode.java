package com.bratelor.findm.model;

/**
 * 任务模式类型
 * */
public enum TaskMode {

	/*单人模式*/
	SINGLE,
	
	/*多人任务*/
	MUTIP;
}
