package com.bratelor.findm.util;

import java.text.DecimalFormat;

public class NumberUtils {
	
	/**
	 * Formats with pattern "#.00" and parses back. For example, 3.14159 becomes "3.14" and then
	 * 3.14.
	 */
	public static double roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.00");
		return Double.parseDouble(twoDForm.format(d));
	}
}
