/*
 * Fetches the configured update-info URL on a background thread, parses the body with
 * JsonParser.parseApkUpdate, and hands the parsed object to the callback on the main thread;
 * DataCenter.getConfig creates and starts it.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class ConfigTask extends AsyncTask<Object, Void, Object> {

    final DataCenter dataCenter;
	private final String url; // 请求地址
	private final Context c;
	private final ResultCallback r;

	ConfigTask(DataCenter dataCenter, String url, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.url = url;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(url, c), c);

		return JsonParser.parseApkUpdate(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// A null callback is allowed; the result is then dropped.
		if (r != null) {
			r.onResult(result);
		}
	}
}
