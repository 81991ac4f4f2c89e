/*
 * After a call ends, this activity clears the call flag, loads the current ad's row from the local
 * AdInfo table by the stored AdId, and picks a route from its browse_type and pcp_enable values.
 * Non-native ads with PCP on open NewWebViewLandingPage, or DataEnableDisableActivity when
 * offline, and then credit points. Native ads with PCP on hand the PCP URL to an external browser
 * along with device headers. Otherwise GavePoints runs on a worker thread: it polls the system
 * call log for the last dialed number's duration, calls CheckForPointsAndFreq, and then opens the
 * next screen. CallDuration and GratificationType are shared between onCreate and that thread, and
 * the interaction, leave-hint and stop callbacks together finish the screen when Home is pressed.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

public class CallEndActivity extends Activity {
	Context ct;
	NewLoading loading;
	/**
	 * Duration in seconds from the call log, filled by GavePoints; it stays 0 when no log entry
	 * matches, and that 0 is still passed on for crediting.
	 */
	int CallDuration = 0;
	/**
	 * Body saved by SendRequest when the server answers HTTP 200.
	 */
	String ResponseData = "";
	/**
	 * Read from the ad row; null or "fv" makes GavePoints skip the call-log polling.
	 */
	String GratificationType = "";
	private final String TAG = CallEndActivity.class.getSimpleName();
	/**
	 * Time of the last user interaction, compared in onUserLeaveHint.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		// Get Instance of Context.
		ct = CallEndActivity.this;
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		// One-shot flag: it is reset here and also turns the app off by writing AppEnable as
		// false.
		if (CollectionObject.isdonotaskclick) {
			CollectionObject.isdonotaskclick = false;
			savePref.WriteDataIntoXML(ct, "AppEnable", "false");
		}
		savePref.WriteDataIntoXML(ct, "CallInProgress", "false");

		Cursor c = null;
		DataBase Db = null;
		// When no AdId is stored, "-1" is used, which matches no row, so the ad fields below keep
		// their empty defaults.
		String AdId = savePref.ReadDataFromXML(ct, "AdId", "-1");
		String PcpEnable = "";
		String PcpUrl = "";
		String AdName = "";
		String PcpPoint = "";
		String TrackingUrl = "";
		String browse_type = "";

		try {
			Db = new DataBase(ct);
			if (Db != null) {
				Db.open();
				// sqlEscapeString wraps the id in single quotes and doubles any inner quote, so
				// "12" becomes '12'.
				String Qurey = "SELECT * FROM AdInfo WHERE id=" + DatabaseUtils.sqlEscapeString(AdId) + ";";
				c = Db.QueryFire(Qurey);
				if (c != null) {
					// The result of moveToFirst is not checked; with no row, the first getString
					// throws, the catch swallows it, and every field read here stays "". An empty
					// GratificationType is neither null nor "fv", so polling still runs.
					c.moveToFirst();
					c.getString(c.getColumnIndex("BannerPath"));
					AdName = c.getString(c.getColumnIndex("name"));
					c.getString(c.getColumnIndex("PostAdUrl"));
					PcpEnable = c.getString(c.getColumnIndex("pcp_enable"));
					PcpUrl = c.getString(c.getColumnIndex("pcp_url"));
					c.getString(c.getColumnIndex("pcp_msg"));
					PcpPoint = c.getString(c.getColumnIndex("pcp_point"));
					TrackingUrl = c.getString(c.getColumnIndex("tracking_url"));
					browse_type = c.getString(c.getColumnIndex("browse_type"));
					GratificationType = c.getString(c.getColumnIndex("gratification"));
					c.close();
					// Nulling the cursor and the database after closing them stops the finally
					// block from closing them a second time.
					c = null;
				}
				Db.close();
				Db = null;
			}
		} catch (Exception ex) {
		} finally {
			// Only reached with non-null values when an exception skipped the normal close above.
			if (Db != null)
				Db.close();
			if (c != null)
				c.close();
		}

		// Any browse_type other than "native" (trimmed, case-insensitive), including null or
		// blank, takes this branch; "Native " goes to the else.
		if (browse_type == null || browse_type.trim().equalsIgnoreCase("") || !browse_type.trim().equalsIgnoreCase("native")) {
			if (PcpEnable != null && PcpEnable.equalsIgnoreCase("true")) {
				if (CollectionFunctions.GetNetConnected(ct)) {
					// The landing page's static completion flag is reset before it is launched.
					NewWebViewLandingPage.isProcessComplete = false;
					Intent i = new Intent(ct, NewWebViewLandingPage.class);
					i.putExtra("URL", PcpUrl);
					i.putExtra("From", "CallEnd");
					i.putExtra("ID", AdId);
					i.putExtra("Name", AdName);
					i.putExtra("Points", PcpPoint);
					i.putExtra("TrackingUrl", TrackingUrl);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
				} else {
					Intent i = new Intent(ct, DataEnableDisableActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "CallEnd");
					startActivity(i);
				}
				// The worker thread is started before finish() and keeps running afterward;
				// passing true makes it return right after crediting, because the landing page is
				// already open.
				GavePoints(true);
				finish();
			} else {
				GavePoints(false);
			}
		} else {
			if (PcpEnable != null && PcpEnable.equalsIgnoreCase("true")) {
				if (CollectionFunctions.GetNetConnected(ct)) {
					try {
						Map<String, String> mExtraHeaders = new HashMap<String, String>();
						mExtraHeaders.put("campaignid", AdId + "");
						mExtraHeaders.put("imei", CollectionFunctions.getSimpleIMEI(ct));
						mExtraHeaders.put("appversion", CollectionFunctions.getAppVersion(ct));
						String Temp = CollectionFunctions.getIMEI(ct);
						// session_id falls back to getIMEIWhenNULLENCRY when getIMEI gives null or
						// an empty string.
						if (Temp != null && !Temp.equalsIgnoreCase("")) {
							mExtraHeaders.put("session_id", Temp);
						} else {

							String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
							mExtraHeaders.put("session_id", Temp1);
						}
						mExtraHeaders.put("model_name", CollectionFunctions.getModleName(ct));

						// Open the URL in the browser, passing the values above as extra headers
						Intent i = new Intent(Intent.ACTION_VIEW);
						Bundle bundle = new Bundle();
						i.setData(Uri.parse(PcpUrl));
						if (mExtraHeaders != null) {
							for (String key : mExtraHeaders.keySet()) {
								bundle.putString(key, mExtraHeaders.get(key));
							}
						}
						// Each header goes into the bundle as a string under the extra key that
						// the stock Android browser reads as extra request headers.
						i.putExtra("com.android.browser.headers", bundle);
						startActivity(i);
						finish();
					} catch (Exception e) {
						Toast.makeText(ct, "Please Install Web Browser.", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					try {
						Intent i = new Intent(ct, DataEnableDisableActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "CallEndActivity");
						startActivity(i);
						finish();
					} catch (Exception e) {
						Toast.makeText(ct, "Please Install Web Browser.", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			} else {
				GavePoints(false);
			}
		}
	}

	/**
	 * Polls the call log for the duration of the most recent call to LastDialNum, credits points
	 * through CheckForPointsAndFreq, and then opens the next screen unless PcpEnalbe is true.
	 */
	public void GavePoints(final boolean PcpEnalbe) {
		// Runs off the main thread, so the waits for the call log don't freeze the screen.
		new Thread(new Runnable() {
		public void run() {
		XMLCreateAndModify savePref;
		try {
			savePref = XMLCreateAndModify.getInstance();
			// A non-numeric setting makes parseInt throw, which jumps to the outer catch and skips
			// crediting. With RetryTime 2 and RetryDelay 1500, there are up to 3 passes, each
			// sleeping 1.5 s first.
			int RetryTime = Integer.parseInt(savePref.ReadDataFromXML(ct, "RetryTime", "0"));
			int RetryDelay = Integer.parseInt(savePref.ReadDataFromXML(ct, "RetryDelay", "0"));

			if (GratificationType == null || GratificationType.equalsIgnoreCase("fv")) {
			} else {
				for (int iTime = 0; iTime <= RetryTime; iTime++) {
					try {
						// Sleeping before each query gives the system time to write the just-ended
						// call into the log.
						TimeUnit.MILLISECONDS.sleep(RetryDelay);
					} catch (Exception ex) {
					}

					String[] strFields = { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION };
					// Newest first, so the first match is the most recent call to that number.
					String strOrder = CallLog.Calls.DATE + " DESC";
					// A refused call-log permission or a null cursor raises an exception here that
					// reaches the outer catch.
					Cursor mCallCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, strFields, null, null, strOrder);
					mCallCursor.moveToFirst();

					String LastNum = savePref.ReadDataFromXML(ct, "LastDialNum", "");
					// With no stored LastDialNum the scan is skipped and CallDuration stays 0.
					if (!LastNum.equalsIgnoreCase("")) {
						int CallListNum = mCallCursor.getCount();
						for (int i = 0; i < CallListNum; i++) {
							String temp = mCallCursor.getString(mCallCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
							// A substring match, so a stored "1234567890" matches a logged
							// "+911234567890".
							if (temp.contains(LastNum)) {
								CallDuration = Integer.parseInt(mCallCursor.getString(mCallCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION)));
								break;
							}
							mCallCursor.moveToNext();
						}
					}
					mCallCursor.close();
					// Stops retrying once a positive duration is found; a match of 0 seconds keeps
					// polling.
					if (CallDuration > 0)
						break;
				}
				if (CallDuration <= 0) {
					// Toasts must be shown from the UI thread, not from this worker.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ct, "Call duration less", 1).show();
						}
					});
				}
			}
			// Call this function to give points to user
			CollectionFunctions.CheckForPointsAndFreq(ct, CollectionObject.RowId, CollectionObject.AdCurrentDuration,
			        CallDuration, CollectionObject.Gratification, "c", "call", CollectionObject.AdPoints, "", false);

			// With PcpEnalbe true, the thread ends here, skipping the InApp write and all
			// navigation below.
			if (PcpEnalbe) {
				CollectionFunctions.GetNetConnected(ct);
				return;
			} else {
				// When online, it opens NewLoading with Request 2 and returns; when offline, it
				// falls through to the block after this try.
				if (CollectionFunctions.GetNetConnected(ct)) {
					Intent in = new Intent(ct, NewLoading.class);
					in.putExtra("From", "");
					in.putExtra("Request", 2);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(in);
					finish();
					return;
				}
			}

		} catch (Exception e) {
			// Any failure above opens the offers page built from pre_redeem_url plus the simple
			// IMEI, or DataEnableDisableActivity with the same extras when offline; every path
			// here returns.
			if (CollectionFunctions.GetNetConnected(ct)) {
				String url = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "pre_redeem_url", "http://ads.adserver.example:8080/offers_app/offers?id=")
				        + CollectionFunctions.getSimpleIMEI(ct);

				Intent i = new Intent(ct, WebPageView.class);
				i.putExtra("From", "Call");
				i.putExtra("Name", "");
				i.putExtra("url", url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);

				finish();
				return;
			} else {
				String url = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "pre_redeem_url", "http://ads.adserver.example:8080/offers_app/offers?id=")
				        + CollectionFunctions.getSimpleIMEI(ct);

				Intent i = new Intent(ct, DataEnableDisableActivity.class);
				i.putExtra("From", "Call");
				i.putExtra("Name", "");
				i.putExtra("url", url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
				return;
			}
		}

		// Reached only when PcpEnalbe is false and the earlier connectivity check failed;
		// connectivity is checked again below, so it may have come back by then.
		try {

			savePref.WriteDataIntoXML(ct, "InApp", "false");

			if (CollectionFunctions.GetNetConnected(ct)) {
				String url = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.adserver.example:8080/offers_app/offers?id=") + CollectionFunctions.getSimpleIMEI(ct);

				Intent i = new Intent(ct, WebPageView.class);
				i.putExtra("From", "Call");
				i.putExtra("Name", "");
				i.putExtra("url", url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			} else {
				String url = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.adserver.example:8080/offers_app/offers?id=") + CollectionFunctions.getSimpleIMEI(ct);

				Intent i = new Intent(ct, DataEnableDisableActivity.class);
				i.putExtra("From", "Call");
				i.putExtra("Name", "");
				i.putExtra("url", url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			}
		} catch (Exception e) {

		}
		}
		}).start();
	}

	/**
	 * POSTs the XML from CreateXml(ct, 2) with device headers. It returns true only on HTTP 200
	 * with a body whose length matches Content-Length when one is given, and false on any
	 * exception.
	 */
	public boolean SendRequest() {
		boolean isSuccess = false;
		URL Url = null;
		HttpURLConnection HC = null;
		OutputStream out = null;
		// 120000 ms is a two-minute connect timeout; no read timeout is set.
		int ConnectionTimeOut = 120000;
		try {
			String strUrl = "http://ads.adserver.example:8080/ads_app/onlineadsview?";
			String XML = CollectionFunctions.CreateXml(ct, 2);
			Url = new URL(strUrl.trim());
			HC = (HttpURLConnection) Url.openConnection();
			HC.setRequestMethod("POST");
			HC.setDoOutput(true);
			HC.setDoInput(true);
			HC.setConnectTimeout(ConnectionTimeOut);

			String Temp = CollectionFunctions.getIMEI(ct);
			if (Temp != null && !Temp.equalsIgnoreCase("")) {
				HC.setRequestProperty("session_id", Temp);
			} else {

				String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
				HC.setRequestProperty("session_id", Temp1);
			}
			HC.setRequestProperty("app_version", CollectionFunctions.getAppVersion(ct));
			HC.setRequestProperty("model_name", CollectionFunctions.getModleName(ct));

			HC.setRequestProperty("medium", CollectionFunctions.getConnectionType(ct));
			HC.setRequestProperty("build_number", CollectionFunctions.getBuildNumber());
			HC.setRequestProperty("roaming_status", CollectionFunctions.getRoamingStatus(ct));
			HC.setRequestProperty("reg_id", XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
			HC.setRequestProperty("Content-Type", "text/xml");
			// Counts the bytes from getBytes(), whose default charset on Android is UTF-8, the
			// same as the writer below.
			HC.setRequestProperty("Content-Length", "" + Integer.toString(XML.getBytes().length));
			HC.setRequestProperty("Content-Language", "en-US");

			out = HC.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "UTF-8");
			wout.write(XML);
			wout.flush();
			wout.close();
			out.flush();
			out.close();
			out = null;

			// getContentLength gives -1 when the response has no Content-Length header, and that
			// case is accepted below.
			int readLength = HC.getContentLength();
			int ResponseCode = HC.getResponseCode();
			if (HttpURLConnection.HTTP_OK == ResponseCode) {
				ResponseData = GetData(HC);
				// Header 250 with a 250-byte body succeeds; a 248-byte body fails.
				if (readLength == -1 || ResponseData.getBytes().length == readLength) {
					isSuccess = true;
				} else
					isSuccess = false;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		} finally {
			try {
				// HC is null if the URL or the connection failed to open; the resulting exception
				// is swallowed.
				HC.disconnect();
			} catch (Exception e) {
			}
			// out is non-null here only when an exception interrupted the write above.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (Exception ex) {
				}
			}
		}
		return isSuccess;
	}

	public void parseData(String XML) {
		try {
			if (XML != null && !XML.equalsIgnoreCase("")) {
				ParseXmlValue parse = new ParseXmlValue(ct);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the response one byte at a time into a buffer that starts at 1024 bytes and grows,
	 * then decodes it with the default charset; it returns "" on any failure.
	 */
	public String GetData(HttpURLConnection hc) {
		String data = "";
		InputStream in = null;
		ByteArrayBuffer baf = null;
		try {
			in = hc.getInputStream();
			baf = new ByteArrayBuffer(1024);
			int ch;
			while ((ch = in.read()) != -1) {
				// Each value from 0 to 255 is stored as one byte.
				baf.append((char) ch);
			}
			data = new String(baf.toByteArray());
		} catch (Exception e) {
			data = "";
		} finally {
			try {
				if (in != null) {
					in.close();
					in = null;
				}
				if (baf != null) {
					baf.clear();
					baf = null;
				}
			} catch (Exception e) {
			}
			try {
				if (in != null)
					in.close();
				if (baf != null)
					baf.clear();
			} catch (Exception e) {
			}
		}
		return data;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not passed to super, so the default back handling never starts and this screen
		// stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onUserInteraction() {
		// Each interaction stamps the time and clears any earlier Home guess.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last user interaction is taken
		// as a Home key press
		if (System.currentTimeMillis() - userInteractionTime < 100) {
			// Example: an interaction at t=1000 followed by a leave hint at t=1060 gives 60 ms,
			// which is under 100, so this counts as Home.
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}

	// Finish the activity once Home has been pressed
	@Override
	protected void onStop() {
		if (isHomeKey) {
			// The flag is cleared before finishing so a later stop does not act on a stale value.
			isHomeKey = false;
			finish();
		}
		super.onStop();
	}

}
