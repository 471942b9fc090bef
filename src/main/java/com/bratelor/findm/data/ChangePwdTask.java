/*
 * Runs one GET on a URL built by the caller, off the main thread. doInBackground fetches the
 * entity with HttpUtils, turns it into a string and parses it with JsonParser.parseClientId.
 * onPostExecute then hands whatever that returns, null included, to the callback on the main
 * thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class ChangePwdTask extends AsyncTask {
    final DataCenter owner;

    private final String url;
    private final Context context;
    private final ResultCallback callback;

    ChangePwdTask(DataCenter dataCenter, String url, Context context, ResultCallback callback) {
        owner = dataCenter;
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The URL comes from the constructor, so execute() needs no arguments and any that are
        // passed are ignored.
        return JsonParser.parseClientId(HttpUtils.entityToString(HttpUtils.fetchEntity(url, context),
                context));
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A null callback is allowed; the request still runs and its answer is dropped.
        if (callback != null) {
            callback.onResult(obj);
        }
    }
}
