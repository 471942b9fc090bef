package com.bratelor.findm.util;

import java.util.regex.Pattern;

public class Validator {

	private static final Pattern MOBILE = Pattern.compile("\\d+");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
