/*
 * An activity that, on first launch, reports an install to a tracking URL and then hands off to
 * DeveloperActivity. onCreate opens a preferences file named after the app label. If its "install"
 * flag is already set, it goes straight to the developer activity. Otherwise it builds the URL
 * from the "firstLaunchUrl" extra plus referrer fields and device details, and starts a background
 * thread that finishes the activity and sends the request. The static prefs field is shared by
 * onCreate, buildQueryString and that thread, so prefs and context must be set before either of
 * the other two runs.
 */
package mobi.cyleren.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.developer.DeveloperActivity;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CylerenLaunchNotifier extends Activity implements Runnable{
	private long startTime, endTime, elapsed;
	private Thread thread;
	private boolean running = false;
	private Context context;
	private Bundle extras;
	private boolean requestPending = false;
	public static SharedPreferences prefs;
	private String trackingUrl = "";

	private String referrer;


	/**
	 * Every parameter starts with "&", so the result is appended directly to firstLaunchUrl. If
	 * handling the referrer fields throws, only what was built so far is returned and no device
	 * fields are added.
	 */
	private String buildQueryString() {
		String queryString="";

		referrer = prefs.getString("referrer", null);
		try{
			if(referrer!=null){
				// For example, "a_b_c_d_e" gives trackerid=e and cyleren=b_c_d. Missing fields fall
				// back to the literal values TRACKERID and CYLEREN.
				String[] srcs = referrer.split("_");       				

				String trackerId=null;
				try{
					trackerId = srcs[4];
				}catch (Exception e) {}

				String cyleren=null;
				try{
					cyleren = srcs[1]+"_"+srcs[2]+"_"+srcs[3];
				}catch (Exception e) {}


				if(trackerId!=null && trackerId.length()>0){
					queryString+="&"+"trackerid"+"="+URLEncoder.encode(trackerId, "UTF-8");
				}else{
					queryString+="&"+"trackerid"+"="+"TRACKERID";
				}

				if(cyleren!=null && cyleren.length()>0){
					queryString+="&"+"cyleren"+"="+URLEncoder.encode(cyleren, "UTF-8");
				}else{
					queryString+="&"+"cyleren"+"="+"CYLEREN";
				}
			}

		}catch (Exception e) {
			return queryString;
		}


		try{
			// Each device field has its own try, so a failure drops only that parameter and the
			// rest are still added.
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);	
			if(androidId!=null){
				queryString+="&"+"aid"+"="+URLEncoder.encode(androidId, "UTF-8");
			}
		}
		catch(Exception e){}

		try{
			String model = Build.MODEL;
			if(model!=null){
				queryString+="&"+"m"+"="+URLEncoder.encode(model, "UTF-8");
			}
		}
		catch(Exception e){}


		try{
			// buildQueryString is only called from onCreate, so this WebView is created on the
			// main thread.
			String userAgentString = new WebView(context).getSettings().getUserAgentString();
			if(userAgentString!=null){
				queryString+="&"+"ua"+"="+URLEncoder.encode(userAgentString, "UTF-8");
			}
		}
		catch(Exception e){}

		try{
			PackageManager pm = context.getPackageManager();
			String mobileappname = (String) pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(pm);

			if(mobileappname!=null){
				queryString+="&"+"mn"+"="+URLEncoder.encode(mobileappname, "UTF-8");
			}
		}
		catch(Exception e){}


		return queryString;
	}

	/**
	 * Calling finish first clears running, so the background loop ends after its current pass. The
	 * developer activity starts only when the "launchActivity" extra is true.
	 */
	private void launchDeveloperActivity() {
		finish();
		if (extras.getBoolean("launchActivity")) {
			startActivity(new Intent(this, DeveloperActivity.class));
		}
	}

	/**
	 * Clearing running here is what stops the run loop.
	 */
	@Override
	public void finish() {
		super.finish();
		running = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getBaseContext();
		extras = getIntent().getExtras();


		try{
			PackageManager packageManager = getApplicationContext().getPackageManager();
			String applicationLabel = (String) packageManager.getApplicationInfo(getApplicationContext().getPackageName(), android.content.pm.PackageManager.GET_META_DATA).loadLabel(packageManager);

			// Naming the file after the app label keeps the install flag across launches, so the
			// report is sent until one succeeds.
			prefs = getSharedPreferences(applicationLabel+"_notifier", MODE_PRIVATE);

			Boolean install = prefs.getBoolean("install", false);       

			if(install){
				launchDeveloperActivity();
				return;
			}

			else{
				running = true;

				trackingUrl = extras.getString("firstLaunchUrl");
				trackingUrl +=buildQueryString();



				requestPending = true;
				thread = new Thread(this);
				thread.start();
			}
		}
		catch(Exception e){
			// Any setup failure still moves on to the developer activity, but no request is sent.
			launchDeveloperActivity();
		}
	}

	/**
	 * On the first pass the request is pending, and launchDeveloperActivity clears running through
	 * finish. The request is then sent and the loop exits, so in practice it runs once.
	 */
	public void run() {
		try{
			while (running) {
				startTime = System.currentTimeMillis();
				if (requestPending) {
					launchDeveloperActivity();
					handleTracking(trackingUrl);
					requestPending = false;                
				}
				endTime = System.currentTimeMillis();
				elapsed = endTime - startTime;
				// Each pass is padded to at least 80 ms; for example, a pass of 30 ms sleeps for
				// 50 ms.
				if (elapsed < 80) {
					Thread.sleep(80 - elapsed);
				} else
					Thread.yield();
			}
		} catch (Exception e) {
		}
	}

	// Follows redirects by hand; the install is only recorded once the tracker answers 200.
	private void handleTracking(String url) {
		// Each hop opens a new connection, which is closed in finally. A code that is neither a
		// redirect nor 200 ends without setting the flag, so the next launch tries again. All
		// exceptions are swallowed.
		try {
			do{
				Log.d("MyNotifierLog","URL:"+url);
				URL trackUrl = new URL(url);
				HttpURLConnection conn = 
					(HttpURLConnection) trackUrl.openConnection();
				try {

				conn.setInstanceFollowRedirects(false);
				conn.setAllowUserInteraction(false);

				conn.setRequestMethod("GET");
				conn.connect();

				int responseCode = conn.getResponseCode();
				Log.d("MyNotifierLog","response:"+responseCode);
				if(responseCode==HttpURLConnection.HTTP_MOVED_TEMP ||
				   responseCode==HttpURLConnection.HTTP_MULT_CHOICE ||
				   responseCode==HttpURLConnection.HTTP_MOVED_PERM ||
				   responseCode==HttpURLConnection.HTTP_SEE_OTHER  ||
				   responseCode==307){
					// The Location header becomes the next URL. If it is missing, new URL(null)
					// throws and the loop ends.
					url = conn.getHeaderField("location");
				}else if(responseCode==HttpURLConnection.HTTP_OK){
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("install", true);	
					// commit writes synchronously, which is acceptable because this runs on the
					// background thread.
					editor.commit();
					break;
				}
				else{
					break;
				}
				} finally {
					conn.disconnect();
				}
			}while(true);

		} catch (MalformedURLException e) {
		} catch (Exception e) {
		}

	}



}
