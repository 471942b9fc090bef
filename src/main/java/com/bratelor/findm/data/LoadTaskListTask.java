package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class LoadTaskListTask extends AsyncTask {
    final DataCenter owner;

    private final Context context;
    private final int page;
    private final ResultCallback callback;

    LoadTaskListTask(DataCenter dataCenter, Context context2, int i, ResultCallback callback2) {
        owner = dataCenter;
        context = context2;
        page = i;
        callback = callback2;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("clientId", UserPrefs.getClientId(context));
            jSONObject.put("current", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encrypt = DesCipher.encrypt(jSONObject.toString());
        return JsonParser.parseMyTasks(HttpUtils.entityToString(HttpUtils.fetchEntity(
                AppConstants.clientOwnTaskUrl + "?json=" + encrypt, context), context));
    }

    @Override
    protected void onPostExecute(Object obj) {
        if (callback != null) {
            callback.onResult(obj);
        }
        super.onPostExecute(obj);
    }
}
