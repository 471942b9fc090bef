/*
 * Builds every server endpoint string once, when the class loads. The host comes from the
 * findm.server system property, with a built-in default, and a shared timeout value sits
 * alongside. Most endpoints append a page name to baseUrl, which is the host plus the client path.
 * updateInfoUrl adds its own path straight to the host.
 */
package com.bratelor.findm;

public class AppConstants {
	/**
	 * 9 * 1000 = 9000.
	 */
	public static int timeout = 9 * 1000;
	public static String serverHost = System.getProperty("findm.server", "http://tasks.example:18080");
	/**
	 * Keep this above the endpoint fields, because static initializers run in textual order. The
	 * fields are not final, but assigning a new serverHost later rebuilds none of the URLs.
	 */
	private static String baseUrl = serverHost + "/taskmanager/client/";
	public static String updateInfoUrl = serverHost + "/taskmanager/update/updateinfo.json";
	public static String registerUrl = baseUrl + "register.html";
	public static String sendCodeUrl = baseUrl + "sendcode.html";
	public static String loginUrl = baseUrl + "login.html";
	public static String changePwdUrl = baseUrl + "changepwd.html";
	public static String searchTaskUrl = baseUrl + "searchtask.html";
	public static String clientOwnTaskUrl = baseUrl + "clientowntask.html";
	public static String taskDetailsUrl = baseUrl + "taskdetails.html";
	public static String clientSubmitUrl = baseUrl + "clientsumbit.html";
	public static String tixianUrl = baseUrl + "clienttixian.html";
	public static String leftMoneyUrl = baseUrl + "leftm.html";
	public static String resourceUrl = baseUrl + "resource.html";
	public static String mutationUrl = baseUrl + "mutation.html";
	public static String fansGeneralUrl = baseUrl + "fensigeneral.html";
	public static String fansDetailsUrl = baseUrl + "fensidetails.html";
	public static String signInUrl = baseUrl + "qiandao.html";
	public static String messagesUrl = baseUrl + "messages.html";

}
