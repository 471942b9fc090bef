/*
 * Requests one page of the current user's own tasks off the main thread. It builds a JSON object
 * from the stored client id and the page number, and encrypts its text with DesCipher. That goes
 * into the json query parameter of AppConstants.clientOwnTaskUrl. The answer is parsed by
 * JsonParser.parseMyTasks and handed to the callback on the main thread.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.os.AsyncTask;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.http.HttpUtils;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class MyTasksTask extends AsyncTask {
    final DataCenter owner;

    private final Context context;
    private final int page;
    private final ResultCallback callback;

    MyTasksTask(DataCenter dataCenter, Context context, int page, ResultCallback callback) {
        owner = dataCenter;
        this.context = context;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // For page 2 the request text is {"clientId":<stored id>,"current":2}; the id is read from
        // UserPrefs at run time, not when the task is built.
        JSONObject request = new JSONObject();
        try {
            request.put("clientId", UserPrefs.getClientId(context));
            request.put("current", page);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request goes out with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }
        String encrypted = DesCipher.encrypt(request.toString());
        // The encrypted text is appended exactly as DesCipher returns it, with no URL encoding
        // added here.
        return JsonParser.parseMyTasks(HttpUtils.entityToString(HttpUtils.fetchEntity(
                AppConstants.clientOwnTaskUrl + "?json=" + encrypted, context), context));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Here the callback runs before super.onPostExecute, the reverse of the sibling tasks.
        if (callback != null) {
            callback.onResult(obj);
        }
        super.onPostExecute(obj);
    }
}
