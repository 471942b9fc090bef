/*
 * Kinds of cash entry a CashHistory can carry, five constants in all.
 */
package com.bratelor.findm.model;

public enum CashWay {

	TIXIAN,TASK,RE_TASK,FRIEND,HONGBAO;
}
