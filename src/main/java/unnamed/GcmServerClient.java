/*
 * Registers and unregisters a GCM registration id with the app's own server over HTTP POST. Both
 * public methods build a one-entry parameter map and hand it to post, which sends it as a form
 * body and throws IOException for any status other than 200. registerDevice retries with a growing
 * delay and records success through GCMRegistrar; unregisterDevice tries once. Progress and
 * results are reported with toasts.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.velrivel.ActivityClasses.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Operation on the 3rd party GCM based Application server.
 */
public final class GcmServerClient {
	/**
	 * Shared source of the random jitter added to the first retry delay.
	 */
	private static final Random random = new Random();

	private static void post(String endpoint, Map params) throws IOException {

		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// Rethrown as an unchecked exception, so the IOException handler in registerDevice
			// does not catch it and no retry happens.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}

		StringBuilder bodyBuilder = new StringBuilder();
		Iterator iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry param = (Map.Entry) iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("GCMDemo", "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Declaring the exact body length lets the connection stream the body; it has to be
			// set before the output stream is opened.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");

			OutputStream out = conn.getOutputStream();	// post the request
			out.write(bytes);
			out.close();						
			int status = conn.getResponseCode(); 	// handle the response
			// Only 200 counts as success; any other code, including other 2xx codes, reaches the
			// caller as a failure.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// conn stays null if openConnection throws, and the disconnect is skipped then.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Register this account with the server.
	 */
	public static boolean registerDevice(final Context context, String regId) {
		Log.i("GCMDemo", "registering device (regId = " + regId + ")");
		boolean registered = false;
		// The id is stored in preferences before any server attempt, so it is kept even when every
		// attempt fails.
		PrefsStore.getInstance().putPref(context, "GcmReqId", regId);
		String serverUrl = System.getProperty("gcm.server.url", "http://203.0.113.10:8080/app_gcm/GCMSend");
		Map params = new HashMap();
		params.put("regId", regId);
		// The first delay is 2000 to 2999 ms and doubles after each failed try; starting at 2500
		// the waits are 2500, 5000, 10000 and 20000 ms, four sleeps between five attempts, all
		// blocking the calling thread.
		long backoff = 2000 + random.nextInt(1000);
		for (int i = 1; i <= 5; i++) {
			Log.d("GCMDemo", "Attempt #" + i + " to register");
			try {
				ToastHelper.showToast(context, context.getString(
						R.string.server_registering, i, 5));
				post(serverUrl, params);
				GCMRegistrar.setRegisteredOnServer(context, true);
				String message = context.getString(R.string.server_registered);
				ToastHelper.showToast(context, message);
				registered = true;
				break;
			} catch (IOException e) {
				Log.e("GCMDemo", "Failed to register on attempt " + i, e);
				// The fifth failure breaks out without sleeping.
				if (i == 5) {
					break;
				}
				try {
					Log.d("GCMDemo", "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d("GCMDemo", "Thread interrupted: abort remaining retries!");
					// The interrupt flag is restored and the method returns false at once,
					// skipping the failure toast.
					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		if (!registered) {
			String message = context.getString(R.string.server_register_error,
					5);
			ToastHelper.showToast(context, message);
		}
		return registered;
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	public static void unregisterDevice(final Context context, final String regId) {
		Log.i("GCMDemo", "unregistering device (regId = " + regId + ")");
		// Same base URL as registration with "/unregister" appended.
		String serverUrl = System.getProperty("gcm.server.url", "http://203.0.113.10:8080/app_gcm/GCMSend") + "/unregister";
		Map params = new HashMap();
		params.put("regId", regId);
		try {
			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
			String message = context.getString(R.string.server_unregistered);
			ToastHelper.showToast(context, message);
		} catch (IOException e) {
			String message = context.getString(
					R.string.server_unregister_error, e.getMessage());
			ToastHelper.showToast(context, message);
		}
	}
}
