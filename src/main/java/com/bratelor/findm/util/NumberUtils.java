/*
 * Rounds to two decimals by formatting with US symbols, so the dot separator always parses back.
 * DecimalFormat's default half-even rounding applies.
 */
package com.bratelor.findm.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
	
	public static double roundTwoDecimals(double value) {
		DecimalFormat twoDForm = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(twoDForm.format(value));
	}
}
