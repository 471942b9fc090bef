package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;

class HandleDownloadTask extends AsyncTask {
    final DataCenter owner;

    private final Context context;
    private final ResultCallback callback;

    HandleDownloadTask(DataCenter dataCenter, Context context2, ResultCallback callback2) {
        owner = dataCenter;
        context = context2;
        callback = callback2;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return JsonParser.parseWithDraw(HttpUtils.entityToString(
                HttpUtils.fetchEntity((String) objArr[0], context), context));
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (callback != null) {
            callback.onResult(obj);
        }
    }
}
