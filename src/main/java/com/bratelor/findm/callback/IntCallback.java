/*
 * Callback interface through which code hands a single int value to a listener.
 */
package com.bratelor.findm.callback;

public interface IntCallback {

	public void onValue(int value);
}
