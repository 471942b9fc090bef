/*
 * Sends a withdrawal request off the main thread. The URL must be the first execute() argument and
 * a String; the answer is parsed by JsonParser.parseWithDraw and passed to the callback on the
 * main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class WithDrawTask extends AsyncTask {
    final DataCenter owner;

    private final Context context;
    private final ResultCallback callback;

    WithDrawTask(DataCenter dataCenter, Context context, ResultCallback callback) {
        owner = dataCenter;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return JsonParser.parseWithDraw(HttpUtils.entityToString(
                HttpUtils.fetchEntity((String) params[0], context), context));
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (callback != null) {
            callback.onResult(obj);
        }
    }
}
