/*
 * Fetches the prepared login URL on a background thread, parses the reply with
 * JsonParser.parseClientId and delivers it to the optional callback on the main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class LoginTask extends AsyncTask<String, Void, Object> {

    final DataCenter dataCenter;
	private final Context c;
	private final ResultCallback r;
	private final String url;

	LoginTask(DataCenter dataCenter, String url, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.url = url;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(String... params) {
		// The URL comes from the constructor; execute arguments are ignored.
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(url, c), c);

		return JsonParser.parseClientId(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (r != null) {
			r.onResult(result);
		}
	}
}
