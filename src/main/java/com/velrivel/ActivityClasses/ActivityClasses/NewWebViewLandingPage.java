/*
 * Shows the offer named by the launching intent's extras. Play Store links go to the market app,
 * URLs ending in ".apk" are fetched through the system DownloadManager and then installed, and any
 * other URL loads into a WebView with campaign headers. onCreate also fills the points label from
 * stored preferences and sends a tracking GET on a background thread. A loadAsynkTask shows a
 * spinner, calls loadPage, and polls progressPercentage until the WebChromeClient sets it to 100.
 * Leaving through the back image or the back key opens either MenuActivity or a redeem page,
 * chosen by the "From" extra.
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
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

public class NewWebViewLandingPage extends Activity {

	/**
	 * Set to null in onStop after a home press and in onDestroy, so later uses check for null
	 * first.
	 */
	WebView 			webView;
	/**
	 * The page-load task that is running now. Every cancel path also sets it to null, so a reload
	 * can always start a fresh task.
	 */
	loadAsynkTask 		sTask =null;
	private ProgressDialog progressDialog;
	/**
	 * Written as 100 on the UI thread by the WebChromeClient and read by the polling loop in
	 * doInBackground. Reload resets it to 0.
	 */
	int 				progressPercentage =0;
	static final String	TAG							= "NewWebViewLandingPage";
	private ImageView	imageView;
	/**
	 * Static, so its value is shared by every instance. It is set to true on the first full page
	 * load, and nothing here sets it back to false.
	 */
	static boolean		isProcessComplete	 		= false;
	public XMLCreateAndModify 	savePref;
	/** Url to load */
	String URL="";
	/** Id of AD */
	String AdId="";

	/** Name of AD */
	String AdName="";

	/** PCP Points */
	String PcpPoints="";

	/** PCP Tracking Url */
	String TrackingUrl="";
	/**
	 * The "From" extra. It decides where the back image, the points labels and the back key send
	 * the user.
	 */
	String from ="";

	ImageView loadingimage;
	private DownloadManager downloadManager;
	private TextView tvPer;
	private RelativeLayout faillyt;
	private Button reload;
	private RelativeLayout mainlyt;
	private String apkname = "";
	/**
	 * Stays -1 until enqueue returns an id. The polling thread filters its DownloadManager queries
	 * by this id.
	 */
	private long downloadId = -1;
	Context ct;
	/**
	 * Set when a link is handed to the market app, so a home press in onStop does not finish this
	 * activity.
	 */
	private boolean isFromplay = false;
	/**
	 * Set by onReceivedError. While it is true, reaching 100% progress keeps the failure layout
	 * visible instead of showing the WebView.
	 */
	private boolean isfailedwebview = false;
	/**
	 * Holds the download progress dialog built by showLoading.
	 */
	private Dialog mErrorAlert;
	AlertDialog.Builder builder;
	boolean exitFlag=false;
	NewLoading loading = null;
	/**
	 * First holds the tracking-request thread and later the download poller. onDestroy and
	 * statusMessage interrupt whichever one it holds at that moment.
	 */
	Thread httpThread = null;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		ct = this;
		Bundle bundle= (Bundle) getIntent().getExtras();

		// Each value comes straight from the intent extras. Any key that is missing yields null.
		URL 			= 	bundle.getString("URL");
		from 			= 	bundle.getString("From");
		AdId 			= 	bundle.getString("ID");
		AdName 			= 	bundle.getString("Name");
		PcpPoints 		= 	bundle.getString("Points");
		TrackingUrl 	= 	bundle.getString("TrackingUrl");

		webView 			= (WebView) findViewById(R.id.webView1);
		savePref 			= XMLCreateAndModify.getInstance();
		imageView			= (ImageView)findViewById(R.id.imageView1);
		faillyt=(RelativeLayout)findViewById(R.id.webviewfail);
		mainlyt=(RelativeLayout)findViewById(R.id.rlayout);
		reload=(Button)findViewById(R.id.reload);

		imageView.setImageResource(R.drawable.backbtn);
		// Back button: goes to the menu unless the page came from "CallEnd", then finishes in both
		// cases.
		imageView.setOnClickListener(new Button.OnClickListener() 
		{  
			public void onClick(View v) 
			{
				ImageView im = imageView;
				if(im!=null)
					imageView.setImageResource(R.drawable.backbtn3);

				if(!from.trim().equalsIgnoreCase("CallEnd"))
				{
					Intent i = new Intent(ct, MenuActivity.class);
					i.putExtra("From", "First");
					i.setFlags(339869696);
					startActivity(i);	
				}
				else
				{
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					// The redeem URL is the stored pre_redeem_url, or the default shown, with the
					// value of CollectionFunctions.getSimpleIMEI appended.
					String preRedeemUrl = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.offers.example:8080/offers/offers?id=");
					String redeemUrl = preRedeemUrl + CollectionFunctions.getSimpleIMEI(ct);
					Intent i = new Intent(ct, WebPageView.class);	
					i.putExtra("From", "Call");  
					i.putExtra("url", redeemUrl);  
					i.setFlags(339869696);
					startActivity(i);
				}
				finish();
			}
		});
		// Only swaps the background image. Returning false lets the click listener above still
		// receive the tap.
		imageView.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn3));
					break;
				case MotionEvent.ACTION_UP:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn3));
					break;
				case MotionEvent.ACTION_MOVE:
					imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtn));
					break;
				}
				return false;
			}
		});

		TextView tvpoint 	 = (TextView)findViewById(R.id.textView2);
		TextView tvpointTitle= (TextView)findViewById(R.id.textView1);

		String save = savePref.ReadDataFromXML(ct, "EarnPoints", "0");
		// A negative stored value is clamped to 0. The number is appended to the layout's own
		// label text, so a label "Points: " with a stored "-5" shows "Points: 0".
		long	 EarnPoints	 = Long.parseLong(save);
		if(EarnPoints < 0)
			EarnPoints =  0;

		String Temp = tvpoint.getText()+"";
		Temp= Temp+EarnPoints;
		tvpoint.setText(Temp);
		
		// Both point labels open the redeem page only in "CallEnd" mode. Otherwise a tap does
		// nothing.
		tvpointTitle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if(from.trim().equalsIgnoreCase("CallEnd"))
				{
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					String preRedeemUrl = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.offers.example:8080/offers/offers?id=");
					String redeemUrl = preRedeemUrl + CollectionFunctions.getSimpleIMEI(ct);
					Intent i = new Intent(ct, WebPageView.class);
					i.putExtra("From", "Call");  
					i.putExtra("url", redeemUrl);  
					i.setFlags(339869696);
					startActivity(i);
					finish();
				}
			}
		});
		
		tvpoint.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if(from.trim().equalsIgnoreCase("CallEnd"))
				{
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					String preRedeemUrl = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.offers.example:8080/offers/offers?id=");
					String redeemUrl = preRedeemUrl + CollectionFunctions.getSimpleIMEI(ct);
					Intent i = new Intent(ct, WebPageView.class);
					i.putExtra("From", "Call");  
					i.putExtra("url", redeemUrl);  
					i.setFlags(339869696);
					startActivity(i);
					finish();
				}
			}
		});

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relpowered);
		// With no stored value the default "false" applies, which hides the "powered" bar.
		String PoweredShow = savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		if(PoweredShow.equalsIgnoreCase("true"))
			rl.setVisibility(View.VISIBLE);
		else
			rl.setVisibility(View.GONE);
		
		// A null URL returns here, before the reload listener is attached and before the tracking
		// request is sent.
		if(URL == null)
			return;
		if(URL.contains("play.google.com") || URL.contains("https://play.google.com/store/search?") || URL.contains("apps/details?id=") || URL.contains("market://"))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String finalurl = URL.substring(URL.indexOf("?id")+3);
				intent.setData(Uri.parse(URL.contains("?id") ? "market://details?id"+finalurl : URL));
				webView.clearCache(true);
				webView.clearHistory();
				startActivity(intent);
				finish();
			}catch(Exception e){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(URL));
				startActivity(intent);
				finish();
			}
		}
		else if(URL.endsWith(".apk"))
		{
			DownloadManager(URL);
		}
		else
		{
			// Any other URL is loaded from the task's onPreExecute, which calls loadPage.
			sTask = new loadAsynkTask();
			sTask.execute();
		}
		// Retry cancels any running task, clears the error flag and progress, then starts a new
		// task and with it a new page load.
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try
				{
					if(sTask != null)
					{
						sTask.cancel(true);
						sTask = null;
					}
					isfailedwebview = false;
					progressPercentage = 0;
					sTask = new loadAsynkTask();
					sTask.execute();
				}catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		// Tracking and the NewLoading request run only when CollectionFunctions.GetNetConnected
		// reports a connection.
		if(CollectionFunctions.GetNetConnected(ct))
		{
			if(TrackingUrl != null && AdId != null)
			{
				SendReq();
			}
			if(from.trim().equalsIgnoreCase("CallEnd"))
			{
				try{
					// Sleeps 50 microseconds on the UI thread before preparing the request.
					TimeUnit.MICROSECONDS.sleep(50);
					loading = new NewLoading();
					// These fields are all set before PrepareRequest is called.
					loading.iBundle = 2;
					loading.ct 		= this.ct;
					loading.pxv 	= new ParseXmlValue(ct);
					loading.savePref = savePref;
					loading.PrepareRequest();
				}
				catch(Exception e){}
			}
		}
	}
	@TargetApi(Build.VERSION_CODES.ECLAIR) 
	@Override public void onBackPressed() {
		// These three origins return to the menu. Every other origin goes to the redeem page built
		// from pre_redeem_url.
		if(from.equalsIgnoreCase("VideoActivity") || from.equalsIgnoreCase("NONINCENT_CAMPIAGN") || from.trim().equalsIgnoreCase("ViewVideoActivity"))
		{
			Intent i = new Intent(ct, MenuActivity.class);
			i.putExtra("From", "First");
			i.setFlags(339869696);
			startActivity(i);
		}
		else
		{
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			String preRedeemUrl = savePref.ReadDataFromXML(ct, "pre_redeem_url", "http://ads.offers.example:8080/offers/offers?id=");
			String redeemUrl = preRedeemUrl + CollectionFunctions.getSimpleIMEI(ct);
			Intent i = new Intent(ct, WebPageView.class);	
			i.putExtra("From", "Call");  
			i.putExtra("url", redeemUrl);  
			i.setFlags(339869696);
			startActivity(i);
		}
		finish();
	}
	/**
	 * Loads no data itself. It keeps the spinner up until the WebView reports full progress, then
	 * tears it down.
	 */
	public class loadAsynkTask extends AsyncTask <String, Integer, String>
	{
		TextView tvContentCount;
		@Override protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses any earlier spinner first, so only one spinner is ever showing.
			DismissProgressDialog();
			progressDialog = new ProgressDialog(ct, R.style.MyTheme);
			progressDialog.show();
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
			progressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the spinner also cancels the task, which interrupts the polling sleep.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					DismissProgressDialog();
					try{
					if(sTask!=null)
					{
						sTask.cancel(true);
						sTask = null;
					}
					}catch(Exception e){}
				}
			});
			// Runs on the UI thread because onPreExecute does, which loadPage's WebView calls
			// need.
			loadPage();
		}
		@Override protected String doInBackground(String... params) {
			String result = "";
			try 
			{
				synchronized (this)
				{
					// Checks every 850 ms. If the task is cancelled with interruption, sleep
					// throws, the catch logs it, and "" is returned.
					while (progressPercentage != 100) {
						Thread.sleep(850);
						publishProgress(progressPercentage);
					}
					result = "";
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		/**
		 * Published progress values are ignored.
		 */
		@Override protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}
		@Override protected void onPostExecute(String result) {
			DismissProgressDialog();
			try{
			if(sTask!=null)
			{
				sTask.cancel(true);
				sTask = null;
			}
			}catch(Exception e){}	
		}
	}
	/**
	 * =========================================================================
	 *   Load Page
	 * =========================================================================
	 */
	@TargetApi(Build.VERSION_CODES.FROYO) public void loadPage()
	{
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setUseWideViewPort(true); 		// to FIT WEBVIEW
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		/*
		 * SET: WebChromeClient for PROGRESS CHANGE
		 */
		webView.setWebChromeClient(new WebChromeClient() {// To receive loading progress from server
			// At 100% both dialogs close; DismissDialog also cancels sTask. The WebView is shown
			// only if no load error was recorded.
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) 
				{
					// hide progress bar
					DismissProgressDialog();
					DismissDialog();
					if(isfailedwebview==false)
					{
						if (faillyt!=null) {
							faillyt.setVisibility(View.GONE);
						}
						if (webView!=null) {
							webView.setVisibility(View.VISIBLE);
						}
					}
				}
				if (100 == progress)
				{
					// Setting 100 here is what lets the doInBackground loop end.
					progressPercentage = 100;	
					if(isProcessComplete == false)
						isProcessComplete = true;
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
		// LOAD_NO_CACHE makes each load fetch from the network, whatever the app-cache settings
		// above.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new HelloWebViewClient());

		// These headers go only with this first load. Links followed through HelloWebViewClient
		// are loaded without them.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("campaignid", AdId);
		headers.put("imei"      , CollectionFunctions.getSimpleIMEI(ct));
		headers.put("appversion", CollectionFunctions.getAppVersion(ct));
		// The mmx_type header is added only when CollectionFunctions.IsTablet is true.
		if(CollectionFunctions.IsTablet(ct))
			headers.put("mmx_type"  , "Tablet");
		try{
			webView.loadUrl(URL.trim(), headers);
		}catch(Exception e){
			Toast.makeText(ct, "Cannot open Web Browser.", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// The analytics event is logged even when loadUrl threw.
		CollectionFunctions.callGA(ct,"NewWebLoading", "PCP", AdId, AdName, CollectionFunctions.getCurrentTimeFormat(), "");
	}
	/**
	 * ===========================================================================
	 * Class: To handle link when user click on it.
	 * ===========================================================================
	 */
	private class HelloWebViewClient extends WebViewClient 
	{
		/**
		 * Always returns true, so the WebView never navigates on its own. Ordinary links are
		 * reloaded explicitly in the last branch, and the failure view is reset before routing.
		 */
		@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
		{	
			if (faillyt!=null) {
				faillyt.setVisibility(View.GONE);
			}
			if (mainlyt!=null) {
				mainlyt.setBackgroundColor(Color.BLACK);
			}
			if (webView!=null) {
				webView.setVisibility(View.VISIBLE);
			}

			isfailedwebview=false;
			if(url.contains("play.google.com") 
					|| url.contains("https://play.google.com/store/search?")
					|| url.contains("apps/details?id=")
					|| url.contains("market://"))
			{
				try
				{
					// Unlike the same branch in onCreate, this one does not finish the activity;
					// the flag keeps it alive through onStop.
					isFromplay=true;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String finalurl = url.substring(url.indexOf("?id")+3);
					intent.setData(Uri.parse(url.contains("?id") ? "market://details?id"+finalurl : url));
					webView.clearCache(true);
					webView.clearHistory();
					startActivity(intent);
				}catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}
			else if(url.endsWith(".apk"))
			{
				// Links ending in ".apk" start the same download-and-install flow used in
				// onCreate.
				DownloadManager(url);
			}
			else
			{
				try{
					view.loadUrl(url);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return true;
		}
		@Override 
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Shows the failure layout with a retry message and hides the WebView. The reload
			// button restarts the whole load.
			isfailedwebview=true;
			if (faillyt!=null) {
				faillyt.setVisibility(View.VISIBLE);
			}
			if (mainlyt!=null) {
				mainlyt.setBackgroundColor(Color.WHITE);
			}
			TextView textview = (TextView)findViewById(R.id.textview);
			textview.setText("There is a network problem.Please Retry.");
			view.setVisibility(View.GONE);	
		}
	}
	/**
	 * =========================================================================
	 *   START PCP Tracking
	 * =========================================================================
	 */
	private void SendReq()
	{
		// Runs makeRequest off the UI thread. The response text it returns is not used.
		httpThread = new Thread(new Runnable(){
			@Override public void run() {
				makeRequest(TrackingUrl, AdId);
			}
		});
		httpThread.start();
	}
	/**
	 * =========================================================================
	 *   makeRequest
	 * =========================================================================
	 */
	private String makeRequest(String strUrl, String AdId)
	{
		URL    		Url 	 = null;
		String 		isSuccess= "";
		// Connect timeout of 120000 ms, which is two minutes.
		int 		ConnectionTimeOut=1000*120;
		InputStream in 		 = null;
		HttpURLConnection HC = null ;
		ByteArrayBuffer baf  = null ;
		try
		{
			String url = strUrl.trim().replaceAll(" ", "%20");
			Url = new URL(url);
			HC = (HttpURLConnection) Url.openConnection();
			HC.setRequestMethod("GET"); 
			HC.setDoOutput(true); 
			HC.setConnectTimeout(ConnectionTimeOut);  
			// session_id comes from getIMEI. When that is null or empty, getIMEIWhenNULLENCRY
			// supplies it instead.
			String Temp = CollectionFunctions.getIMEI(ct);
			if(Temp != null && !Temp.equalsIgnoreCase(""))
				HC.setRequestProperty("session_id", Temp);
			else
			{
				String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(ct);
				HC.setRequestProperty("session_id", Temp1);
			}
			HC.setRequestProperty("app_version"	 , CollectionFunctions.getAppVersion(ct));
			HC.setRequestProperty("model_name"	 , CollectionFunctions.getModleName(ct)); 
			HC.setRequestProperty("medium"		 , CollectionFunctions.getConnectionType(ct));  
			HC.setRequestProperty("build_number" , CollectionFunctions.getBuildNumber());   
			HC.setRequestProperty("roaming_status", CollectionFunctions.getRoamingStatus(ct));  
			HC.setRequestProperty("view_time"    , CollectionFunctions.getCurrentTimeFormat());  
			HC.setRequestProperty("ad_id"        , AdId);
			HC.setRequestProperty("reg_id", XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "GcmReqId", ""));
			// getResponseCode sends the request. Only a 200 body is read; any other code leaves
			// the result as "".
			int response = HC.getResponseCode();
			if (200 == response)
			{  
				in  = HC.getInputStream();	
				baf = new ByteArrayBuffer(1024);
				int ch = 0;
				while ((ch = in.read()) != -1) 
				{
					baf.append((char) ch);
				}
				isSuccess =  new String(baf.toByteArray()); //	Converting into string
			}
		}
		catch(Exception e)
		{
			// Any exception makes the method return "" after logging.
			isSuccess = "";
			CollectionFunctions.ShowLog(TAG, "PCP trcking http exc "+e.toString());
		}
		finally
		{
			// Each cleanup sits in its own try, so a null connection, stream or buffer (early
			// failure or a non-200 reply) does not skip the rest.
			try{	HC.disconnect();	}catch(Exception e){}
			try{ 	in.close();		}catch(Exception e)	{}
			try{ 	baf.clear();	}catch(Exception e)	{}
		}
		return isSuccess;
	}
	/**
	 * =========================================================================
	 *   DismissDialog
	 * =========================================================================
	 */
	private void DismissDialog()
	{
		try
		{
			// Also cancels the page task, so every call made to dismiss a dialog also ends the
			// spinner's polling.
			if(sTask!=null)
				sTask.cancel(true);
			sTask = null;
		}catch(Exception e){}
		if(mErrorAlert!=null)
		{
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}
	/**
	 * =========================================================================
	 *   Dialog Dismiss on BACK KEY Click
	 * =========================================================================
	 */
	private void DialogDismissOnBackKey()
	{	
		// The back key closes the download dialog and is consumed. The download itself and the
		// polling thread keep running.
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode)
				{
					try 
					{
						DismissDialog();
						if(sTask!=null)
							sTask.cancel(true);
						sTask = null;
					}
					catch (Exception e){
					}
					return true;
				}
				return false;
			}
		});
	}
	//  Stop Home Key Functionality
	/**
	 * =========================================================================
	 * The following code is capable to capture home key event
	 * =========================================================================
	 */
	boolean isHomeKey = false;
	long userInteractionTime = 0;
	@Override
	public void onUserInteraction() {
		// Records the time of the last touch or key. onUserLeaveHint compares against it.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}
	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction is taken as the home key: an
		// interaction at 1000 ms and a hint at 1060 ms gives 60, which is under 100.
		if ((System.currentTimeMillis() - userInteractionTime) < 100) 
		{
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this); // Google Analytics
	}
	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this); // Google Analytics

		// After a home press: stop the page, close dialogs, cancel the task, and finish unless the
		// user was sent to the market app.
		if (isHomeKey) {
			isHomeKey = false;
			try
			{
				if(webView != null)
				{
					webView.stopLoading();
					webView = null;
				}
			}catch(Exception e){}
			DismissProgressDialog();
			DismissDialog();
			try
			{
				if(sTask!=null)
					sTask.cancel(true);
				sTask = null;
			}catch(Exception e){}
			if(!isFromplay)
				finish();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		try
		{
			// Interrupts whichever thread httpThread holds. When it is null, the exception is
			// swallowed.
			httpThread.interrupt();
			httpThread = null;
		}catch(Exception e){}

		loading = null;
		try
		{
			DismissDialog();
			DismissProgressDialog();
			if(sTask != null)
				sTask.cancel(true);
			sTask = null;
		}catch(Exception e){

		}
		try
		{
			if(webView != null)
			{
				webView.stopLoading();
				// stopLoading runs before destroy, and the field is cleared so later callbacks see
				// null.
				webView.destroy();
				webView = null;
			}
		}catch(Exception e){}
		super.onDestroy();
	}
	/**
	 * =========================================================================
	 * Download Manager
	 * =========================================================================  
	 * @param url
	 */
	private void DownloadManager(String url)
	{
		try
		{
			// Makes sure the public Downloads directory exists before a destination inside it is
			// set.
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
			//1. set the url
			Uri source = Uri.parse(url);

			//2. create a download request for the url
			DownloadManager.Request request = new DownloadManager.Request(source);

			//3. set description an title which will  be shown in notification bar
			request.setDescription("downloading...");
			request.setTitle("");

			//4. check if the build version is honeycomb, and then call the method to have a download indicator
			if (Build.VERSION.SDK_INT >= 11) 
			{
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}

			// The file name is the last path segment: ".../files/game.apk" gives "game.apk". An
			// empty name falls back to "download.apk".
			apkname = url.substring(url.lastIndexOf("/")+1);

			if(apkname.equalsIgnoreCase(""))
				apkname = "download.apk";

			// Removes an existing non-empty file with that name before enqueueing.
			deletefile();
			//5. set the destination to the public downloads directory
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,apkname); 

			//6. get the system download service and instantiate Download manager

			downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

			long enqueue = downloadManager.enqueue(request);
			downloadId = enqueue;

			if(savePref == null)
				savePref = XMLCreateAndModify.getInstance();
			// The request id is stored and FromWebView is set to "false". statusMessage sets it to
			// "true" on success.
			savePref.WriteDataIntoXML(ct, "request_id", enqueue+"");
			savePref.WriteDataIntoXML(ct, "FromWebView", "false");

			// The dialog must exist before polling starts, because the poller updates its
			// loadingimage and tvPer views.
			showLoading();
			downloadProgress();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void deletefile() {

		try
		{
			// Only a file that exists and is not empty is deleted. Errors are ignored.
			String path = Environment.getExternalStorageDirectory()+File.separator+"download"+File.separator+apkname;
			File pfile  = new File(path);
			if(pfile != null && pfile.exists() && pfile.length() > 0)
				pfile.delete();
		}
		catch(Exception e){}
		catch(Throwable e){throw e;}
	}

	/**
	 * =========================================================================
	 * showing loading progress bar
	 * =========================================================================  
	 * 
	 */
	private void showLoading()
	{
		// Closing the previous dialog also cancels any page task.
		DismissDialog();
		builder = new AlertDialog.Builder(ct);
		builder.setCancelable(false);
		
		mErrorAlert = builder.create();
		mErrorAlert.setCancelable(false);
		mErrorAlert.show();
		
		LayoutInflater mInflater = (LayoutInflater) ct
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = mInflater.inflate(R.layout.progressdialog, null);
		
		// The custom layout is set after show(). loadingimage and tvPer come from that layout.
		mErrorAlert.setContentView(dialogView);
		
		loadingimage = (ImageView)dialogView.findViewById(R.id.tnimage);
		tvPer=(TextView)dialogView.findViewById(R.id.tvper);
		
		DialogDismissOnBackKey();
		// Clearing these flags lets the dialog window take focus and keyboard input.
		mErrorAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	/**
	 * =====================================================================================
	 * This Function is Used to install APK
	 * @param fileName path of the APK file
	 * =====================================================================================
	 */
	@SuppressLint("NewApi")
	private void install(String fileName)
	{
		File pfile  = new File(fileName);
		// The installer starts only for an existing, non-empty file. finishAffinity then closes
		// this activity and those below it in the task that share its affinity.
		if(pfile != null && pfile.exists() && pfile.length() > 0)
		{
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(pfile), "application/vnd.android.package-archive");
			startActivity(install);
			finishAffinity();
		}
	}
	private void downloadProgress()
	{
		httpThread = new Thread(new Runnable(){
			@Override
			public void run() {
				boolean downloading = true;
				// Queries again with no pause between rounds. The loop ends when the status is
				// successful or the thread is interrupted, and statusMessage interrupts it on
				// failure.
				while(downloading && !Thread.currentThread().isInterrupted())
				{
					
					DownloadManager.Query q = new DownloadManager.Query();
					q.setFilterById(downloadId);

					//9. get the cursor
					final Cursor cursor = downloadManager.query(q);


					//10. update the progress bar.
					if(cursor!=null&&cursor.getCount()>0) 
					{

						cursor.moveToFirst();
						int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

						if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL)
						{
							DismissDialog();
							try
							{
								Thread temp = Thread.currentThread();
								temp.interrupt();
								temp.notify();
								temp.notifyAll();
							}catch(Exception e){}
							catch(Throwable e){throw e;}
							downloading=false;
						}
						// The long multiply avoids int overflow: 512000 of 2048000 bytes gives 25.
						// An unknown total of 0 or less gives 0.
						final int  dl_progress = bytes_total > 0 ? (int)((bytes_downloaded * 100l) / bytes_total) : 0;
						runOnUiThread(new Runnable()
						{
							@Override
							public void run() {
								// animation
								if(dl_progress<=10)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a1));
								else if(dl_progress>10 && dl_progress<= 20)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
								else if(dl_progress>20 && dl_progress<= 30)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a3));
								else if(dl_progress>30 && dl_progress<= 40)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a4));
								else if(dl_progress>40 && dl_progress<= 50)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a5));
								else if(dl_progress>50 && dl_progress<= 60)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a6));
								else if(dl_progress>60 && dl_progress<= 70)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a7));
								else if(dl_progress>70 && dl_progress<= 80)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a8));
								else if(dl_progress>80 && dl_progress<= 90)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a9));
								else if(dl_progress>90 && dl_progress<= 93)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a10));
								else if(dl_progress>93 && dl_progress<= 95)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a11));
								else if(dl_progress>95 && dl_progress<= 100)
									loadingimage.setImageDrawable(getResources().getDrawable(R.drawable.a12));
								tvPer.setText("Download.."+dl_progress+"%");
							}
						});

						// Runs on this polling thread. On success it starts the installer.
						statusMessage(cursor);
						cursor.close();
					}
					else if(cursor!=null)
						cursor.close();
				}
			}
		});
		httpThread.start();
	}

	/**
	 * =========================================================================
	 * Getting Downloading Txt
	 * =========================================================================  
	 * 
	 */
	private String statusMessage(Cursor c)
	{
		String msg = "";
		// Maps the status to a message. A failure stops the poller and stores FromWebView "false";
		// a success stores "true" and installs from external storage/download/apkname.
		switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)))
		{
		case DownloadManager.STATUS_FAILED:
			try{
				httpThread.interrupt();
				httpThread = null;
			}catch(Exception e){}
			savePref.WriteDataIntoXML(ct, "FromWebView", "false");
			msg = "Download failed!";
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
			}catch(Exception e){}
			msg = "Download complete!";
			savePref.WriteDataIntoXML(ct, "FromWebView", "true");
			String path = Environment.getExternalStorageDirectory()+File.separator+"download"+File.separator+apkname;
			install(path);
			break; 
		default:
			msg = "Download is nowhere in sight";
			break;
		}
		return(msg);
	}
	private void DismissProgressDialog()
	{
		try
		{
			// Set to null after dismissing, so repeat calls do nothing until onPreExecute builds a
			// new dialog.
			if(progressDialog!=null)
			{	
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Exception e){
		}
	}
}
