/*
 * Fetches the user's money figures off the main thread from the URL given to execute(). It parses
 * them with JsonParser.parseLeftMoney, which also receives the context, and passes the result to
 * the callback on the main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

/**
 * 获取左侧用户信息，并记录请求时间
 */
class LeftMoneyTask extends AsyncTask<String, Void, Object> {

    final DataCenter dataCenter;
	private final Context c;
	private final ResultCallback r;

	LeftMoneyTask(DataCenter dataCenter, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(String... arg0) {
		// arg0[0] = URL
		DataCenter.lastRequestTime = System.currentTimeMillis();
		// DataCenter.lastRequestTime has already been stamped on the worker thread, so it marks
		// when the request began, even if the fetch or the parse later fails.
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(arg0[0], c), c);
		return JsonParser.parseLeftMoney(c, json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (r != null) {
			r.onResult(result);
		}
	}
}
