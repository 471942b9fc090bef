/*
 * Three states a cash record can be in: APPLY, FAILED and HANDLED.
 */
package com.bratelor.findm.model;

public enum CashState {
	APPLY,FAILED,HANDLED;
}
