/*
 * Sends multipart POST requests through a shared multi-threaded connection manager and returns the
 * response body as text. The constructor puts a one-minute connection timeout on that manager.
 * Each executePost call builds a fresh HttpClient over the same manager.
 */
package com.bratelor.findm.http;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.MultipartPostMethod;

public class HttpPostClient {

	// timeout 1 min
	private int connectionTimeout = 60*1000;
	private MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
	
	public HttpPostClient(){
		connectionManager.getParams().setConnectionTimeout(connectionTimeout);
	}
	
	/**
	 * 执行Post请求
	 * @param method
	 * @return 返回服务端响应
	 */
	public String executePost(MultipartPostMethod method){
		HttpClient client = new HttpClient(connectionManager);
		String json = "";
		client.setConnectionTimeout(connectionTimeout);
		client.getParams().setContentCharset("UTF-8");;
		
		try {  
            // A non-200 status throws just below, but the catch block absorbs that as well, so
            // callers get an empty string for both request errors and non-OK replies.
            int httpStatus = client.executeMethod(method);
            if (httpStatus == HttpStatus.SC_OK) {
            	json = method.getResponseBodyAsString();
			} else {
				throw new RuntimeException("service is not avaible");
			}
        } catch (Exception e) {
            e.printStackTrace();  
        } finally {
        	// Runs on every path so the pooled connection goes back to the shared manager.
        	method.releaseConnection();
        } 
		return json;
	}
	
}
