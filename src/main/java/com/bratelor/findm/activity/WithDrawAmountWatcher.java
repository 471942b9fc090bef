/*
 * Normalizes the withdrawal amount as it is typed. Digits after the decimal point are cut to two,
 * and leading zeros before a digit are stripped. The cleaned text is then written back, with the
 * cursor kept where it was when it still fits.
 */
package com.bratelor.findm.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WithDrawAmountWatcher implements TextWatcher {

	final WithDrawActivity activity;
	
	/**
	 * Guards against re-entry. The setText below fires afterTextChanged again, and that nested
	 * call does nothing while this flag is true.
	 */
	private boolean editing;
	
	WithDrawAmountWatcher(WithDrawActivity activity) {
		this.activity = activity;
		this.editing = false;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (editing == false) {
			int pos = activity.amountEdit.getSelectionStart();// 光标跳动的修复
			editing = true;
			String amountStr = s.toString();
			if (amountStr.contains(".")) {
				int index = amountStr.indexOf(".");
				// 最多保留两位小数
				if (index < amountStr.length() - 2 - 1) {
					amountStr = amountStr.substring(0, index + 2 + 1);
				}
			}

			int i = 0;
			for (; i < amountStr.length();) {
				char c = amountStr.charAt(i);
				// Strips zeros from the front one at a time but keeps a zero that is last or
				// followed by a dot. For example, "007" becomes "7", while "0.5" and "0" stay as
				// they are.
				if (c == '0'
						&& i != amountStr.length() - 1
						&& amountStr.charAt(i + 1) != '.') {
					amountStr = amountStr.substring(1, amountStr.length());
				} else
					break;
			}
			activity.amountEdit.setText(amountStr);
			// The saved cursor may now lie past the shortened text. In that case it is moved to
			// the end instead.
			if (pos < amountStr.length()) {
				activity.amountEdit.setSelection(pos);// 设置光标位置
			} else {
				activity.amountEdit.setSelection(activity.amountEdit.length());// 设置光标位置

			}
			editing = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
