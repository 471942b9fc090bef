/*
 * A plain View that keeps the Context it was built with in a protected field for subclasses; each
 * of the three constructors stores it after calling super.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View基类
 */
public class ContextView extends View {

	protected Context context;

	public ContextView(Context context) {
		super(context);
		this.context = context;
	}

	public ContextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ContextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
}
