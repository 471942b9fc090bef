/*
 * Fetches the fans summary, saves any non-empty body to preferences with a new
 * DataCenter.lastFansTime, and hands JsonParser.parseFansGeneral's result to the callback on the
 * main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.LogUtils;

class FansGeneralTask extends AsyncTask<String, Void, Object> {

    final DataCenter dataCenter;
	private final Context c;
	private final ResultCallback r;

	FansGeneralTask(DataCenter dataCenter, Context c, ResultCallback r) {
	    this.dataCenter = dataCenter;
		this.c = c;
		this.r = r;
	}

	@Override
	protected Object doInBackground(String... arg0) {
		// arg0[0] = URL
		String json = HttpUtils.entityToString(HttpUtils.fetchEntity(arg0[0], c), c);

		// Only a non-empty body refreshes the cache and the timestamp; an empty one falls back to
		// the stored copy and leaves the timestamp alone, so getFansGeneral keeps asking the
		// network.
		if (!TextUtils.isEmpty(json)) {
			DataCenter.lastFansTime = System.currentTimeMillis();
			PrefsAccess.setValue(c, "keyjsonfansgeneral", json);
		}
		else {
			LogUtils.logDebug("datacenter-getFansGeneral--server json is null,getting cache data");
			json = PrefsAccess.getValue(c, "keyjsonfansgeneral");
		}

		return JsonParser.parseFansGeneral(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (r != null) {
			r.onResult(result);
		}
	}
}
