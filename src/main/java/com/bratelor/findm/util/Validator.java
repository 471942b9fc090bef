/*
 * Checks phone numbers and email addresses against whole-string regular expressions; null is
 * always rejected.
 */
package com.bratelor.findm.util;

import java.util.regex.Pattern;

public class Validator {

	/**
	 * Accepts any non-empty run of digits; "13800000001" and "03900000009" both match.
	 */
	private static final Pattern MOBILE = Pattern.compile("\\d+");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public static boolean isMobile(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	public static boolean isEmail(String address) {
		return address != null && EMAIL.matcher(address).matches();
	}
}
