/*
 * Fetches a URL with an HTTP GET and turns the returned entity into a UTF-8 string, reporting
 * problems through logs and asynchronous toasts. fetchEntity returns null when the URL is empty,
 * the network is unavailable, the status is not 200 or the request throws. Its result can be
 * passed straight to entityToString, which returns null for a null entity.
 */
package com.bratelor.findm.http;

import android.content.Context;
import android.text.TextUtils;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.R;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils
{
	public static String entityToString(HttpEntity entity, Context context)
	{
		String jsonString = null;
		if (entity == null)
		{
			LogUtils.logDebug("getEntityString return null by httpEntity is null ");
			return jsonString;
		}
		// From here on, a failure yields an empty string rather than null, so null signals only a
		// missing entity.
		jsonString = "";
		long contentLength;
		try
		{
			contentLength = entity.getContentLength();
			// Consumes the entity's content stream and decodes it as UTF-8.
			jsonString = EntityUtils.toString(entity, HTTP.UTF_8);
			LogUtils.logDebug("getEntityString-httpentity content lenght is " + contentLength + " jsonString " + jsonString);
		}
		catch (Exception e)
		{
			LogUtils.logDebug("getEntityString error " + e);
			// The toast tells the user about the parse failure, while the caller still receives
			// the empty string.
			DialogUtils.showToastAsync(context.getString(R.string.error_parse), context, true);
			e.printStackTrace();
		}
		return jsonString;
	}

	public static HttpEntity fetchEntity(String url, Context context)
	{
		HttpEntity httpEntity = null;
		if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable(context))
		{
			// Only spaces are percent-encoded, e.g. "a b" becomes "a%20b"; every other character
			// passes through unchanged.
			url = url.replaceAll(" ", "%20");
			LogUtils.logDebug("doGetRequest--url is " + url);
			try
			{
				HttpGet httpRequest = new HttpGet(url);
				
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// The same AppConstants.timeout value bounds both connecting and waiting for data.
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, AppConstants.timeout);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, AppConstants.timeout);
				httpClient.getConnectionManager().closeExpiredConnections();
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if(null == httpResponse || null == httpResponse.getStatusLine()){
					LogUtils.logError("doGetRequest-The Http Response is null or statusline is null");
				}
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Any status other than 200 leaves httpEntity null and shows no toast.
				if (HttpStatus.SC_OK == statusCode)
				{
					httpEntity = httpResponse.getEntity();
				}
			}
			catch (Exception e)
			{
				LogUtils.logError("doGetRequest- connect error");
				DialogUtils.showToastAsync(context.getString(R.string.error_netconnect_please_checknet), context, true);
				e.printStackTrace();
			}
		}
		else
		{
			// Reached when the URL is null or empty or no network is available; the log reports
			// NetworkUtils.connected.
			LogUtils.logDebug("doGetRequest--returned by url= " + url + " netisconnect= " + NetworkUtils.connected);
			DialogUtils.showToastAsync(context.getString(R.string.error_net_notconnect), context, true);
		}
		return httpEntity;
	}
}
