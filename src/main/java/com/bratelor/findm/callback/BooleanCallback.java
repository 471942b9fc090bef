/*
 * Callback interface through which code hands a single boolean value to a listener.
 */
package com.bratelor.findm.callback;

public interface BooleanCallback {

	public void onValue(boolean value);
}
