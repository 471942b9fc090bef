/*
 * Abstract RelativeLayout base for the app's custom views. Every constructor keeps the Context so
 * that subclasses can inflate layouts and start activities, findView returns an untyped lookup
 * that callers cast, and pagetag holds an int label that subclasses set.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseView extends RelativeLayout {
	protected Context context;
	
	public BaseView(Context context) {
		super(context);
		this.context = context;
		
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	protected Object findView(int id){
		return this.findViewById(id);
	}
	
	/**
	 * Starts the given activity class from the stored context, with no extras.
	 */
	protected void openActivity(Class clz) {
		Intent intent = new Intent(context, clz);
		context.startActivity(intent);
	}
	
	protected  int pagetag = 0;
	public int getPagetag() {
		return pagetag;
	}
	public void setPagetag(int pagetag) {
		this.pagetag = pagetag;
	}
}
