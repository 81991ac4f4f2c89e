/*
 * Shows an ad landing page in a WebView, reports the ad view to a tracking URL, and can download
 * and install an APK. onCreate reads the target URL and ad data from the intent, restarts the
 * bubble service for some launch sources, sends the tracking hit on a background thread, then
 * starts loadAsynkTask. That task shows a spinner and calls loadPage, and waits until the
 * WebChromeClient reports 100% progress. loadPage and HelloWebViewClient route each URL the same
 * way: store links go to an external view intent, ".apk" links go to DownloadManager(), and
 * anything else loads in the WebView. The download id is kept in preferences under "request_id",
 * and every cancel or exit path reads it back to remove the download.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class NewCpiLandingPage extends Activity {
	static final String TAG = "NewWebViewLandingPage";
	/**
	 * Set to this activity in onCreate, and used as the Context by dialogs, preferences and helper
	 * calls.
	 */
	Context ct;
	WebView webView;
	loadAsynkTask sTask=null;
	int progressPercentage=0;
	/**
	 * URL, AdId and TrackingUrl come from the intent extras. AdName and PcpPoints keep their empty
	 * defaults here, so the analytics event sends an empty AdName.
	 */
	String URL=""; String AdId=""; String AdName=""; String PcpPoints=""; String TrackingUrl="";
	String from="";
	/**
	 * Last path segment of the APK URL. It is shared by deletefile(), statusMessage() and
	 * install() to rebuild the file path.
	 */
	private String apkfilename = "";
	XMLCreateAndModify savePref;
	/**
	 * isFromplay is set once a store link is opened from inside the page, and it stops onStop from
	 * finishing the activity after a home press.
	 */
	DownloadManager downloadManager; private boolean isFromplay=false;private String View_From="";
	ImageView tnimage;
	private ImageView imageView;
	/**
	 * Static, so once any instance reaches 100% page progress it stays true for later instances in
	 * the same process.
	 */
	static boolean isProcessComplete = false;
	private ProgressDialog progressDialog;
	private Button reload;
	/**
	 * isfailedwebview is set by onReceivedError and stops the progress callback from showing the
	 * WebView again over the failure layout.
	 */
	private boolean isfromfailed = false;
	private boolean isfailedwebview = false;
	
	private RelativeLayout faillyt;

	/**
	 * Runs the tracking request started by SendReq, and is interrupted in onDestroy.
	 */
	Thread httpThread_new = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.webview);
		ct=this; 
		
		// The intent must carry "From", because from.equalsIgnoreCase below throws if it is
		// missing.
		Bundle bundle = getIntent().getExtras();
		URL = bundle.getString("URL");
		AdId = bundle.getString("ID");
		TrackingUrl=bundle.getString("tracker_url");
		from = bundle.getString("From");
		View_From = bundle.getString("view_from");
		savePref = XMLCreateAndModify.getInstance();

		savePref.WriteDataIntoXML(ct, "from_App_install", "false");
		// For the "app" and "call" sources a flag is stored and the bubble service is stopped if
		// running and started again, so it always starts fresh with the new flag.
		if(from.equalsIgnoreCase("app")) {
			savePref.WriteDataIntoXML(ct, "is_from_pre_app", "true");

			if (CollectionFunctions.isServiceRunning(ct,BubbleService.class)) {
				ct.stopService(new Intent(ct, BubbleService.class));
			}
			ct.startService(new Intent(ct, BubbleService.class));
		} else if(from.equalsIgnoreCase("call")) {
			savePref.WriteDataIntoXML(ct, "is_from_call", "true");
			
			if (CollectionFunctions.isServiceRunning(ct,BubbleService.class)) {
				ct.stopService(new Intent(ct, BubbleService.class));
			}
			ct.startService(new Intent(ct, BubbleService.class));
		}
		
		tnimage=(ImageView)findViewById(R.id.tnimage);
		downloadtext=(TextView)findViewById(R.id.downloadtext);
		
		mainlyt = (RelativeLayout)findViewById(R.id.mainlyt);
		faillyt = (RelativeLayout)findViewById(R.id.webviewfail);
		reload = (Button)findViewById(R.id.reload);
		
		webView   = (WebView)findViewById(R.id.webView1);
		
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageResource(R.drawable.backbtn);
		// Same back logic as onBackPressed. It steps back in WebView history while an earlier
		// entry exists, otherwise it may open MenuActivity and then finishes.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(imageView!=null)
					imageView.setImageResource(R.drawable.backbtn3);
				
				if(webView!=null && webView.copyBackForwardList().getCurrentIndex() > 0)
					webView.goBack();
				else {
					if(from.trim().equalsIgnoreCase("advr")) {
						Intent intent = new Intent(ct, MenuActivity.class);
						intent.putExtra("From", "First");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						startActivity(intent);
					}
					finish();	
				}
			}
		});

		imageView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn3));
					break;
				case MotionEvent.ACTION_MOVE:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn));
					break;
				case MotionEvent.ACTION_UP:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn3));
					break;
				}
				return false;
			}
		});
		
		TextView tvpoint  = (TextView) findViewById(R.id.textView2);
		
		TextView view = (TextView) findViewById(R.id.textView1);

		// The stored value must parse as a long. A negative balance is shown as 0 and appended to
		// the label's existing text.
		String save = savePref.ReadDataFromXML(ct, "EarnPoints", "0");
		long EarnPoints = Long.parseLong(save);
		
		if(EarnPoints<0) {
			EarnPoints = 0;
		}
		
		String Temp = tvpoint.getText().toString() ;

		Temp = Temp + EarnPoints;
		tvpoint.setText(Temp);

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relpowered);
		// The "relpowered" layout is shown only when the stored "PoweredShow" value is "true",
		// ignoring case.
		String PariPoranRL = savePref.ReadDataFromXML(ct, "PoweredShow","false");
		if(PariPoranRL.equalsIgnoreCase("true"))
			rl.setVisibility(View.VISIBLE);
		else
			rl.setVisibility(View.GONE);

		sTask = new loadAsynkTask();
		sTask.execute();
		
		// Retry after a load error cancels the running task and resets progressPercentage to 0, so
		// the new task waits again for the page to reach 100%.
		reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					if(sTask!=null) {
						sTask.cancel(true);
						sTask = null;
					}
					isfailedwebview =false;
					isfromfailed = true;
					progressPercentage = 0;
					sTask = new loadAsynkTask();
					sTask.execute();
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The tracking hit is sent only with a network connection, a non-blank tracker URL and a
		// non-null ad id. It runs on its own thread because the request blocks.
		if(CollectionFunctions.GetNetConnected(ct)) {
			if(TrackingUrl!=null && !TrackingUrl.trim().equalsIgnoreCase("") && AdId!=null) {
				SendReq();
			}
		}
	}
	
	private void SendReq() {
		httpThread_new = new Thread(new Runnable() {
			@Override
			public void run() {
				makeRequest(TrackingUrl, AdId);
			}
		});
		httpThread_new.start();
	}

	// Sends the tracking hit for the ad; returns the response body, or "" on failure.
	private String makeRequest(String url, String AdId){
		// Connect timeout of 120000 ms, which is two minutes.
		int connectionTimeOut = 120000;
		String result = "";

		HttpURLConnection urlConnection = null;
		InputStream is = null;
		ByteArrayBuffer baf = null;

		try {

			url = url.trim().replaceAll(" ", "%20");

			URL getUrl = new URL(url.trim());

			urlConnection = (HttpURLConnection) getUrl.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(connectionTimeOut);

			String Temp = CollectionFunctions.getIMEI(ct);
			// An empty or null value from getIMEI falls back to getIMEIWhenNULLENCRY for the
			// session_id header.
			if(Temp!=null && !Temp.equalsIgnoreCase("")) {
				urlConnection.setRequestProperty("session_id", Temp);
			} else {
				String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
				urlConnection.setRequestProperty("session_id", Temp1);
			}

			urlConnection.setRequestProperty("app_version", CollectionFunctions.getAppVersion(ct));
			urlConnection.setRequestProperty("model_name", CollectionFunctions.getModleName(ct));
			urlConnection.setRequestProperty("medium", CollectionFunctions.getConnectionType(ct));
			urlConnection.setRequestProperty("build_number", CollectionFunctions.getBuildNumber());
			urlConnection.setRequestProperty("roaming_status",CollectionFunctions.getRoamingStatus(ct)); 
			urlConnection.setRequestProperty("view_time",CollectionFunctions.getCurrentTimeFormat());
			// A view_from of "-3" leaves the header out.
			if(View_From!=null && !View_From.trim().equalsIgnoreCase("-3")) {
				urlConnection.setRequestProperty("view_from",View_From);		
			}
			urlConnection.setRequestProperty("ad_id", AdId);
			urlConnection.setRequestProperty("reg_id",XMLCreateAndModify.getInstance().ReadDataFromXML(ct,"GcmReqId",""));

			if (200 == urlConnection.getResponseCode()) {

				is = urlConnection.getInputStream();
				baf = new ByteArrayBuffer(1024);
				int current = 0;
				while ((current = is.read()) != -1) {
					baf.append((char) current);
				}
				result = new String(baf.toByteArray());
			}

		}
		catch (Exception exc) {
			result = "";
			CollectionFunctions.ShowLog(TAG, "PCP trcking http exc "+exc.toString());
		} finally {
			// Each cleanup step has its own try, so a null connection, stream or buffer after an
			// early failure does not stop the rest.
			try{urlConnection.disconnect();}catch(Exception e){}
			try{is.close();}catch(Exception e){}
			try{baf.clear();}catch(Exception e){}
		}

		return result;

	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onBackPressed() {
		// Steps back through page history while the WebView has an earlier entry. At the first
		// page, an "advr" launch reopens MenuActivity on top of a cleared stack before this
		// activity finishes.
		if(webView!=null && webView.copyBackForwardList().getCurrentIndex() > 0)
			webView.goBack();
		else {
			if(from.trim().equalsIgnoreCase("advr")) {
				Intent intent = new Intent(ct, MenuActivity.class);
				intent.putExtra("From", "First");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			}
			finish();
		}
	}

	TextView tvContentCount; TextView tvPer; RelativeLayout mainlyt; TextView downloadtext;
	/**
	 * onPreExecute opens the spinner and starts the page load on the UI thread. doInBackground
	 * just sleeps in 850 ms steps until the WebChromeClient sets progressPercentage to 100, and
	 * onPostExecute closes the dialogs.
	 */
	public class loadAsynkTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			DismissProgressDialog();
			progressDialog = new ProgressDialog(ct, R.style.MyTheme);
			progressDialog.show();
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress)); 
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);

			// Cancelling the spinner also aborts any APK download: it removes the stored download
			// id, resets it to "0", deletes the partial file, stops the polling thread and cancels
			// this task.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					DismissProgressDialog();
					try {
						String temp = savePref.ReadDataFromXML(ct, "request_id","0");
						downloadManager.remove(Long.parseLong(temp));
						savePref.WriteDataIntoXML(ct, "request_id", "0");
						deletefile();
					}catch(Exception e) {}

					try{
						if(httpThread!=null){
							httpThread.interrupt();
							httpThread = null;
						}
					}catch(Exception e){}

					try{
						DismissDialog();
						if(sTask!=null) sTask.cancel(true);
						sTask = null;
					}catch(Exception e) {}
				}
			});

			loadPage();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				synchronized (this) {
					// Ends only when onProgressChanged writes 100, or when cancel(true) interrupts
					// the sleep and the exception leaves the loop.
					while(progressPercentage != 100){
						Thread.sleep(850);
						publishProgress(progressPercentage);
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			DismissDialog();
			DismissProgressDialog();
		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public void loadPage(){
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int progress){
				// At 100% this closes both dialogs. DismissDialog also cancels sTask. The WebView
				// is shown and the failure layout hidden only if no load error was recorded.
				if(progress == 100){
					progressPercentage = 100;
					if(!isProcessComplete) isProcessComplete  = true;
					
					DismissDialog();
					DismissProgressDialog();
					
					if(!isfailedwebview) {
						isfromfailed = false;
						if(faillyt!=null)
							faillyt.setVisibility(View.GONE);
						
						if(webView!=null)
							webView.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setAppCachePath("/data/data/com.velrivel.ActivityClasses/cache");

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);		
		webView.setWebViewClient(new HelloWebViewClient());
		// These headers go only with this first load. Links followed in shouldOverrideUrlLoading
		// are loaded without them.
		Map<String, String> headers = new HashMap<>();
		headers.put("campaignid", AdId);
		headers.put("imei", CollectionFunctions.getSimpleIMEI(ct));
		headers.put("appversion", CollectionFunctions.getAppVersion(ct));
		
		String Temp = CollectionFunctions.getIMEI(ct);
		if(Temp!=null && !Temp.equalsIgnoreCase("")) {
			headers.put("session_id",Temp);
		} else {
			Temp = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
			headers.put("session_id",Temp);
		}
		headers.put("model_name", CollectionFunctions.getModleName(ct));
		// The mmx_type header is added only on tablets.
		if(CollectionFunctions.IsTablet(ct))
			headers.put("mmx_type", "Tablet");
			
		if(URL.contains("play.google.com") || URL.contains("https://play.google.com/store/search?") || URL.contains("apps/details?id=") || URL.contains("market://")) {
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);	
				String finalurl = URL.indexOf("?id")>=0 ? URL.substring(URL.indexOf("?id")+3) : null;
				intent.setData(finalurl!=null ? Uri.parse("market://details?id"+finalurl) : Uri.parse(URL));
				webView.clearCache(true);
				webView.clearHistory();
				startActivity(intent);
			}catch(Exception e){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(URL));
				startActivity(intent);	
			}
		}else if(URL.endsWith(".apk")) {
			DownloadManager(URL);
		}else {
			webView.loadUrl(URL.trim(), headers);
		}
		
		// Logs an analytics event on every call, whichever branch was taken.
		CollectionFunctions.callGA(ct,"NewWebLoading","PCP",AdId,AdName,CollectionFunctions.getCurrentTimeFormat(),"");

	}

	/**
	 * Cancels the load task and closes the download dialog. It does not touch progressDialog,
	 * which DismissProgressDialog handles.
	 */
	private void DismissDialog() {
		try{if(sTask!=null) sTask.cancel(true);}catch(Exception e) {}
		sTask = null;
		try{
			if(mErrorAlert!=null)
			{mErrorAlert.cancel();mErrorAlert.dismiss();}
		}catch(Exception e) {}
	}

	private Dialog mErrorAlert;
	AlertDialog.Builder builder;
	/**
	 * Must run after showLoading creates mErrorAlert. The back key then aborts the download the
	 * same way as the spinner's cancel, and is consumed by returning true; other keys pass
	 * through.
	 */
	private void DialogDismissOnBackKey() {
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (KeyEvent.KEYCODE_BACK == keyCode)
				{
					try{
						String temp = savePref.ReadDataFromXML(ct, "request_id","0");

						downloadManager.remove(Long.parseLong(temp));
						savePref.WriteDataIntoXML(ct, "request_id", "0");

						deletefile();
					}catch(Exception e) {}
					try{
						httpThread.interrupt();
						httpThread = null;
					}catch(Exception e){}

					try{
						DismissDialog();
						if(sTask!=null) sTask.cancel(true);
						sTask = null;
					}catch(Exception e) {}

					ret = true;
				}
				return ret;
			}
		});
	}

	private class HelloWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			isfromfailed = false;
			if(faillyt!=null)
				faillyt.setVisibility(View.GONE);
			
			if(mainlyt!=null)
				mainlyt.setBackgroundColor(Color.BLACK);
			
			if(webView!=null)
				webView.setVisibility(View.VISIBLE);
			
			isfailedwebview = false;
			if(url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=") || url.contains("market://")) {
				isFromplay = true;
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);	
					String finalurl = url.indexOf("?id")>=0 ? url.substring(url.indexOf("?id")+3) : null;
					intent.setData(finalurl!=null ? Uri.parse("market://details?id"+finalurl) : Uri.parse(url));
					webView.clearCache(true);
					webView.clearHistory();
					startActivity(intent);	
				}catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);	
				}				
			}else if(url.endsWith(".apk")) {				
				DownloadManager(url);
			}else {
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			isfailedwebview = true;
			
			if(faillyt!=null)
				faillyt.setVisibility(View.VISIBLE);
			
			if(mainlyt!=null)
				mainlyt.setBackgroundColor(Color.WHITE);
				
			TextView tv = (TextView) findViewById(R.id.textview);
			tv.setText("There is a network problem.Please Retry.");
			view.setVisibility(View.GONE);
		}
	};
	
	boolean isHomeKey = false ;
	long userInteractionTime = 0 ;
	@Override
	public void onUserInteraction() {
		// Records when the user last touched the screen. onUserLeaveHint compares this time with
		// the moment the activity is left.
		userInteractionTime = System.currentTimeMillis() ;
		isHomeKey = false ;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction is taken as a home-key press. For
		// example, a touch at t and a hint at t+40 ms sets isHomeKey.
		if(System.currentTimeMillis() - userInteractionTime < 100) {
			isHomeKey = true ;
		}
		super.onUserLeaveHint() ;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		// After a home press the download is removed, the page stops and the dialogs close. The
		// activity finishes unless a store link was opened from the page.
		if(isHomeKey) {
			isHomeKey = false ;
			if(downloadManager!=null) {
				String temp = savePref.ReadDataFromXML(ct, "request_id","0");
				downloadManager.remove(Long.parseLong(temp));
			}
			
			try {
				if(webView!=null) {
					webView.stopLoading();
					webView = null;
				}
			}catch(Exception e) {}
			
			DismissDialog();
			DismissProgressDialog();
			
			if(!isFromplay)
				finish();
		}
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Every cleanup step is wrapped on its own, so a thread that was never started, and is
		// therefore null, does not stop the rest.
		try{
			httpThread_new.interrupt();
			httpThread_new = null;
		} catch(Exception e) {}

		try{
			httpThread.interrupt();
			httpThread = null;
		}catch(Exception e){}
		
		loading = null;
		try{
			DismissDialog();
			DismissProgressDialog();
			if(sTask!=null) sTask.cancel(true);
			sTask = null;
		}catch(Exception e){}
		
		isfromfailed = false;
		
		// downloadManager is non-null only if a download was started. The stored id defaults to
		// "0" when none was saved.
		if(downloadManager!=null) {
			String temp = savePref.ReadDataFromXML(ct, "request_id","0");
			downloadManager.remove(Long.parseLong(temp));
		}
			
		try {
			if(webView!=null) {
				webView.stopLoading();
				webView.destroy();
				webView = null;
			}
		}catch(Exception e) {}
		
		super.onDestroy();
	}

	NewLoading loading = null;
	/**
	 * The order matters. Any old file is deleted, the file name is taken from the URL, and a file
	 * with the new name is deleted too. Then the download is queued, and its id is saved before
	 * showLoading creates the views that downloadProgress's thread writes to.
	 */
	private void DownloadManager( String url ) {
		try {
			final File dwldsPath = Environment	.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS);
			dwldsPath.mkdirs();

			deletefile();
			
			Uri source = Uri.parse( url );

			DownloadManager.Request request = new DownloadManager.Request( source );
			request.setDescription( "downloading..." );
			request.setTitle( "" );
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}
			apkfilename = url.substring(url.lastIndexOf("/")+1);
			if(apkfilename.equalsIgnoreCase(""))
				apkfilename = "download.apk";
			
			deletefile();
			request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOWNLOADS, apkfilename);

			// get download service and enqueue file
			downloadManager = (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE );
			long id = downloadManager.enqueue( request );
			
			if(savePref==null)
				savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "request_id", ""+id);
			savePref.WriteDataIntoXML(ct, "FromWebView", "false");
			
			showLoading();
			
			downloadProgress();
			
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void deletefile() {
		try {

			String finalPath = Environment.getExternalStorageDirectory()+ File.separator+"download" + File.separator + apkfilename;

			File pfile = new File(finalPath);
			// Deletes only an existing, non-empty regular file. Errors such as missing storage are
			// swallowed.
			if(pfile!=null && pfile.isFile() && pfile.length()>0) {
				pfile.delete();
			}
			
		}catch(Exception e) {

		}
	}

	/**
	 * Closes any earlier dialog first, then builds a non-cancelable dialog from
	 * R.layout.progressdialog. It keeps its image and text views in fields for the polling thread.
	 * Clearing the two window flags lets the dialog window take focus.
	 */
	private void showLoading() {
		DismissDialog();

		builder = new AlertDialog.Builder(ct);
		builder.setCancelable(false);

		mErrorAlert = builder.create();
		mErrorAlert.setCancelable(false);
		mErrorAlert.show();

		LayoutInflater inflater = (LayoutInflater)ct.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View dialogView = inflater.inflate(R.layout.progressdialog, null);

		mErrorAlert.setContentView(dialogView);

		loadingimage = (ImageView)dialogView.findViewById(R.id.tnimage);

		tvContentCount  = (TextView)dialogView.findViewById(R.id.tvCount);
		tvPer=(TextView)dialogView.findViewById(R.id.tvper);
		
		DialogDismissOnBackKey();
		mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@SuppressLint("NewApi")
	private void install(String fileName) {
		File pfile = new File(fileName);
		// Starts the package installer only for an existing, non-empty file. finishAffinity then
		// closes this task's activities.
		if(pfile!=null && pfile.exists() && pfile.length()>0) {

			Intent in = new Intent(Intent.ACTION_VIEW);
			in.setDataAndType(Uri.fromFile(pfile), "application/vnd.android.package-archive");
			startActivity(in);
			finishAffinity();
		}
	}
	
	ImageView loadingimage; Thread httpThread = null;
	// Polls the download manager and updates the progress dialog until the download completes.
	private void downloadProgress() {
		// Busy-polls the queued download by its stored id until the thread is interrupted, the
		// status becomes successful or statusMessage reports a failure. Each pass posts the
		// percentage to the dialog on the UI thread.
		httpThread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean downloading = true;
				long requestId = Long.parseLong(savePref.ReadDataFromXML(ct, "request_id","0"));
				while(downloading && !Thread.currentThread().isInterrupted()) {
					DownloadManager.Query q = new DownloadManager.Query();
					q.setFilterById(requestId);
					Cursor cursor = downloadManager.query(q);
					if(cursor!=null && cursor.getCount()>0) {
						cursor.moveToFirst();
						int bytes_downloaded  = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
							DismissDialog();
							try{Thread temp = Thread.currentThread();
							temp.interrupt();
							temp.notify();
							temp.notifyAll();
							}catch(Exception e) {}
							downloading = false;
						}
						// Uses long arithmetic to avoid overflow. For example, 512 of 2048 bytes
						// gives 25, which shows frame a3. An unknown total size, reported as 0 or
						// -1, shows 0%.
						final int dl_progress = bytes_total>0 ? (int) ((bytes_downloaded*100L)/bytes_total) : 0;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(dl_progress<=10){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a1));
								}
								else if(dl_progress>10 && dl_progress<=20){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
								}
								else if(dl_progress>20 && dl_progress<=30){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a3));
								}
								else if(dl_progress>30 && dl_progress<=40){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a4));
								}
								else if(dl_progress>40 && dl_progress<=50){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a5));
								}
								else if(dl_progress>50 && dl_progress<=60){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a6));
								}
								else if(dl_progress>60 && dl_progress<=70){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a7));
								}
								else if(dl_progress>70 && dl_progress<=80){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a8));
								}
								else if(dl_progress>80 && dl_progress<=90){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a9));
								}
								else if(dl_progress>90 && dl_progress<=93){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a10));
								}
								else if(dl_progress>93 && dl_progress<=95){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a11));
								}
								else if(dl_progress>95 && dl_progress<=100){
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a12));
								}
								tvPer.setText("Download.."+dl_progress  + "%");
							}
						});
						// statusMessage is called on every pass, so its success case installs the
						// file and its failed case marks the stop.
						if(statusMessage(cursor).equals("Download failed!"))
							downloading = false;
						cursor.close();
					} else if(cursor!=null) {
						cursor.close();
					}
				}
			}
		});
		httpThread.start(); 
	}

	/**
	 * Maps the download status to a message. The failed and successful cases also stop the polling
	 * thread and set "FromWebView", and success launches install() for the file under the external
	 * "download" directory.
	 */
	private String statusMessage(Cursor c) {
		String msg = "";
		switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
		case DownloadManager.STATUS_FAILED:
			msg = "Download failed!";
			try{
				httpThread.interrupt();
				httpThread = null;
			}catch(Exception e) {}
			
			savePref.WriteDataIntoXML(ct, "FromWebView", "false");
			break;
		case DownloadManager.STATUS_PAUSED:
			msg = "Download paused!";
			break;
		case DownloadManager.STATUS_PENDING:
			msg = "Download pending!";
			break;
		case DownloadManager.STATUS_RUNNING:
			msg = "Download in progress!";
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			try{
				httpThread.interrupt();
				httpThread = null;
			}catch(Exception e) {}
			msg = "Download complete!";
			savePref.WriteDataIntoXML(ct, "FromWebView", "true");
			String path = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator + apkfilename;

			install(path);

			break;
		default:
			msg = "Download is nowhere in sight";
			break;
		}
		return (msg);
	}
	
	/**
	 * Can be called repeatedly: it dismisses a showing dialog and always clears the field, so a
	 * second call does nothing.
	 */
	private void DismissProgressDialog() {
		try{
			if(progressDialog!=null) { 
				if(progressDialog.isShowing())
					progressDialog.dismiss();

				progressDialog=null;		
			}
		}catch(Exception e){}
	}

}
