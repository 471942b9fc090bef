/*
 * Loads a fans list off the main thread. The URL is passed to execute() as its first argument, and
 * the body is parsed with JsonParser.parseFansList. The parsed result, possibly null, goes to the
 * callback on the main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class FansListTask extends AsyncTask<String, Integer, Object> {

    final DataCenter dataCenter;
	private final Context c;
	private final ResultCallback r;

	FansListTask(DataCenter dataCenter, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(String... arg0) {
		// arg0[0] = URL
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(arg0[0], c), c);
		// Calling execute() with no URL throws ArrayIndexOutOfBoundsException here on the worker
		// thread, and the callback is then never called.
		return JsonParser.parseFansList(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (r != null) {
			r.onResult(result);
		}
	}
}
