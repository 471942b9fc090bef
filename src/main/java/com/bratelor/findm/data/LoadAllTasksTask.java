package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.model.TaskTotal;
import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.DesCipher;
import com.bratelor.findm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadAllTasksTask extends AsyncTask {
    final DataCenter owner;

    private final int page;
    private final Context context;
    private final ResultCallback callback;

    LoadAllTasksTask(DataCenter dataCenter, int i, Context context2, ResultCallback callback2) {
        owner = dataCenter;
        page = i;
        context = context2;
        callback = callback2;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("current", page);
            jSONObject.put("clientId", UserPrefs.getClientId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encrypt = DesCipher.encrypt(jSONObject.toString());
        String entityToString = HttpUtils.entityToString(HttpUtils.fetchEntity(
                AppConstants.searchTaskUrl + "?json=" + encrypt, context), context);
        LogUtils.logDebug("datacenter-loadAllTasks--server json is " + entityToString);

        if (!TextUtils.isEmpty(entityToString)) {
            DataCenter.lastSync = System.currentTimeMillis();
            PrefsAccess.setValue(context, "keyjsonalltasks" + page, entityToString);
        } else {
            LogUtils.logDebug("datacenter-loadAllTasks--server json is null,getting cache data");
            entityToString = PrefsAccess.getValue(context, "keyjsonalltasks" + page);
        }

        TaskTotal parseAllTasks = JsonParser.parseAllTasks(entityToString);
        owner.mergeTaskList(parseAllTasks);
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        if (callback != null) {
            callback.onResult(52);
        }
        super.onPostExecute(obj);
    }
}
