/*
 * Callback interface that delivers a single result, typed only as Object, to a listener.
 */
package com.bratelor.findm.http;

public interface ResultCallback {

	public void onResult(Object result);
	
}
