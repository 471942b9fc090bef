/*
 * Three states a task can have: WAITING, PASSED and REJECT.
 */
package com.bratelor.findm.model;

public enum TaskState {
	
	WAITING,
	PASSED,
	REJECT;
}
