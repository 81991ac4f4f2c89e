package com.velrivel.ActivityClasses.gcmimplementation;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Asynchronous GET requests to the push web service. The service's base URL is the setting
 * "gcm.web.url" (a system property); the page name is appended to it.
 */
public class Api_web {
	private static final String BASE_URL = System.getProperty("gcm.web.url", "http://api.example:8080/gcm/");

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(BASE_URL + url, params, responseHandler);
	}
}
