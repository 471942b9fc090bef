/*
 * Fetches money-detail records off the main thread from the URL passed to execute(). The body is
 * parsed with JsonParser.parseMoneyDetails, and the result goes to the callback on the main
 * thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class MoneyDetailsTask extends AsyncTask<String, Void, Object> {

    final DataCenter dataCenter;
	private final Context c;
	private final ResultCallback r;

	MoneyDetailsTask(DataCenter dataCenter, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(String... arg0) {
		// arg0[0] = URL
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(arg0[0], c), c);

		// Parse Json
		return JsonParser.parseMoneyDetails(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Without a callback the fetched details are discarded once the worker thread finishes.
		if (r != null) {
			r.onResult(result);
		}
	}
}
