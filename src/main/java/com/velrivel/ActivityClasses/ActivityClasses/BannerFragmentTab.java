/*
 * Shows a deals web page inside a tab fragment, together with a banner ad and an interstitial ad.
 * onCreateView builds the page URL from the stored "pref_deals_url" preference, or a fixed
 * fallback, plus the value from CollectionFunctions.getSimpleIMEI. It then starts loadAsynkTask,
 * whose onPreExecute calls loadPage on the UI thread to configure the WebView and load that URL
 * with device headers. adMobDraw runs on every view creation and every resume: it shows or hides
 * the banner by connectivity and requests both ads. When the interstitial finishes loading, its
 * listener calls displayInterstitial to show it, and page load errors hide the WebView behind a
 * retry message in texterror.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.HashMap;
import java.util.Map;

public class BannerFragmentTab  extends Fragment {
	View rootView = null;
	loadAsynkTask sTask = null;
	XMLCreateAndModify savePref = null;
	public Context context;
	private String URL;
	public static String TAG = "BannerFragmentTab";
	private WebView webView;
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * No-argument constructor; context may still be null here, so onCreateView and onPreExecute
	 * both retry getActivity() before using it.
	 */
	public BannerFragmentTab(){
		try{
			context = getActivity();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps the caller's context so onCreateView can skip the getActivity() lookup; the preference
	 * store is fetched again in onCreateView anyway.
	 */
	public BannerFragmentTab(Context coontext){
		context = coontext;
		savePref = XMLCreateAndModify.getInstance();
	}
	TextView texterror;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			rootView = inflater.inflate(R.layout.banner_fragment_tab,
					container, false);
			// Resolves the context if the constructor left it null, since the preference read,
			// device id lookup and ad setup below all go through it.
			if(context == null){
				try {
					context = getActivity();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			savePref = XMLCreateAndModify.getInstance();
			URL = savePref.ReadDataFromXML(context, "pref_deals_url", "");
			// The device IMEI is appended to the configured URL as the id
			if(URL != null && ! URL.equalsIgnoreCase("")){
				URL = URL + CollectionFunctions.getSimpleIMEI(context);
			}else{
			// Fallback used when no deals URL has been stored; the id is appended the same way as
			// on the other branch.
			URL = "http://ads.example:8080/offers/offers?id="
					+ CollectionFunctions.getSimpleIMEI(context);
			}
			
			webView  = (WebView)rootView.findViewById(R.id.webView1);
			texterror  = (TextView)rootView.findViewById(R.id.textview);
			// The page is loaded from the task's onPreExecute, so webView and texterror must be
			// bound before execute() is called.
			sTask = new loadAsynkTask();
			sTask.execute();
			adMobDraw(context);
			return rootView;
	
	}
	/**
	 * Needs rootView to be inflated first; because onCreateView and onResume both call it, each
	 * call creates a fresh InterstitialAd and issues new requests for both ads.
	 */
	public void adMobDraw(Context con) {
		// Create an ad.
		interstitial = new InterstitialAd(con);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		adView = (AdView) rootView.findViewById(R.id.adView);
		if(CollectionFunctions.GetNetConnected(con))
			adView.setVisibility(View.VISIBLE);
		else
			adView.setVisibility(View.GONE);
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("").build();
		// Begin loading your interstitial.
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// The listener shows the interstitial as soon as loading succeeds, so no separate trigger
		// is needed.
		interstitial.setAdListener(new AdListener() {

			// Called when an ad is loaded
			public void onAdLoaded() {
				displayInterstitial(con);
				
			};
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		adMobDraw(context);
	}
	// Invoke displayInterstitial() when you are ready to display an
	// interstitial.
	public void displayInterstitial(Context con) {
		// Re-checks connectivity so the banner is hidden when offline; the interstitial is shown
		// only if it has finished loading.
		if(CollectionFunctions.GetNetConnected(con))
			adView.setVisibility(View.VISIBLE);
		else
			adView.setVisibility(View.GONE);
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	/**
	 * Enables JavaScript, zoom, DOM storage, database and app cache, and routes navigation through
	 * HelloWebViewClient. It then loads the trimmed URL with imei, model_name and appversion
	 * headers, adding mmx_type only when the device is a tablet.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void loadPage() {
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//for js
		 webView.setWebChromeClient(new WebChromeClient(){});
		 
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
		webSettings
				.setAppCachePath("/data/data/com.velrivel.ActivityClasses/cache");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new HelloWebViewClient());
	
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("imei", CollectionFunctions.getSimpleIMEI(context));
		headers.put("model_name", CollectionFunctions.getModleName(context));
		headers.put("appversion", CollectionFunctions.getAppVersion(context));
		if (CollectionFunctions.IsTablet(context))
			headers.put("mmx_type", "Tablet");
		webView.loadUrl(URL.trim(), headers);
		
	}
	
	/**
	 * Keeps every followed link inside this WebView by loading it here and returning true; on a
	 * load error it hides the WebView so the message in texterror is what remains visible.
	 */
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			texterror.setText("There is a network problem.Please Retry.");
			view.setVisibility(View.GONE);
		}

	}
	/**
	 * The only work happens in onPreExecute on the UI thread, where loadPage is called;
	 * doInBackground returns an empty string.
	 */
	public class loadAsynkTask extends AsyncTask<String, Integer, String> {

		/* Before Network operations */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (context == null)
					context = getActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadPage();

		}

		@Override
		protected String doInBackground(String... param) {
			try {
				synchronized (this) {
					

				}
			} catch (Exception me) {
				me.printStackTrace();
			}
			return "";
		}

		/* After Network Operations */
		@Override
		protected void onPostExecute(String result) {
			// Clears the fragment's reference to this task once it has run; any exception here is
			// ignored.
			try {
				if (sTask != null)
					sTask.cancel(true);
				sTask = null;

			} catch (Exception e) {
			}

		}

	}
}
