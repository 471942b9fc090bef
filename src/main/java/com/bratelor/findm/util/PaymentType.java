/*
 * Two payment methods, bank and Alipay, each holding a display label.
 */
package com.bratelor.findm.util;

public enum PaymentType {
	BANK("银行"), ALIPAY("支付宝");

	private String label;

	private PaymentType(String label) {
		this.label = label;
	}

}
