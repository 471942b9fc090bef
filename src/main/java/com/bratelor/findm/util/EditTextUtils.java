/*
 * Moves the caret after the last character by setting a zero-length selection at the text length.
 * Text that is not Spannable is left untouched.
 */
package com.bratelor.findm.util;

import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

public class EditTextUtils {
	
	public static void moveCursorToEnd(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
