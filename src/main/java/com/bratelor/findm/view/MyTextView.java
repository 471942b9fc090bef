/*
 * TextView that recovers from ArrayIndexOutOfBoundsException thrown while measuring, setting
 * gravity or setting text. It replaces the text with its plain String form and tries once more.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 重写onMeasure，出现ArrayIndexOutOfBoundsException时重设文本后再测量 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// toString drops any spans, so the retry measures only the characters.
			setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// Same recovery as in onMeasure: the text is reset to a plain String before gravity is
			// applied again.
			setText(getText().toString());
			super.setGravity(gravity);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// setText(String) comes back through this override, now with a plain String.
			setText(text.toString());
		}
	}
}
