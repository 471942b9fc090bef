/*
 * Fetches one page of the task list in the background and merges the parsed tasks into the owning
 * DataCenter. When the server returns nothing, a cached copy is used instead. The request JSON
 * holds the page number and the client id. It is encrypted with DesCipher and sent as the json
 * query parameter of AppConstants.searchTaskUrl. A non-empty response updates DataCenter.lastSync
 * and is stored under a per-page key, so page 2 is cached as keyjsonalltasks2.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratelor.findm.AppConstants;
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

    LoadAllTasksTask(DataCenter dataCenter, int page, Context context, ResultCallback callback) {
        owner = dataCenter;
        this.page = page;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        JSONObject request = new JSONObject();
        try {
            request.put("current", page);
            request.put("clientId", UserPrefs.getClientId(context));
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        String encrypted = DesCipher.encrypt(request.toString());
        String json = HttpUtils.entityToString(HttpUtils.fetchEntity(
                AppConstants.searchTaskUrl + "?json=" + encrypted, context), context);
        LogUtils.logDebug("datacenter-loadAllTasks--server json is " + json);

        if (!TextUtils.isEmpty(json)) {
            DataCenter.lastSync = System.currentTimeMillis();
            PrefsAccess.setValue(context, "keyjsonalltasks" + page, json);
        } else {
            LogUtils.logDebug("datacenter-loadAllTasks--server json is null,getting cache data");
            json = PrefsAccess.getValue(context, "keyjsonalltasks" + page);
        }

        // Parsing and merging run on the background thread, so they finish before onPostExecute
        // fires.
        owner.mergeTaskList(JsonParser.parseAllTasks(json));
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        if (callback != null) {
            // The callback fires after the merge whatever the source of the JSON, whether server
            // or cache.
            callback.onResult(52);
        }
        super.onPostExecute(obj);
    }
}
