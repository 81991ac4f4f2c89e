/*
 * Shows either a campaign web page or a local thank-you message with a banner image, chosen from
 * the launching intent's extras. When online with a non-empty URL, it loads that URL with headers
 * for the campaign id, a device identifier and the app version. Offline, or when the URL is empty,
 * it renders an HTML message and a banner loaded from a local file, and tapping the banner loads
 * the banner URL with differently named headers. Back steps through WebView history first, then
 * opens WebPageView at a stored redeem URL plus the device identifier and finishes. A HOME press
 * detected by the same timing check also finishes the activity.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class WebViewActivity extends Activity {
	Context ct;
	WebView webView;
	String URL = "";
	String BannerPath = "";
	String AdId = "";
	String AdName = "";
	String AdBannerUrl = "", PcpMsg = "", PcpPoints = "";
	ImageView BannerImage, GratificationImage;
	boolean isLoadSuccess = false;

	final String TAG = "WebViewActivity";

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.webview);
		ct = WebViewActivity.this;
		Bundle bundle = this.getIntent().getExtras();

		// No extra is null-checked. URL, PcpMsg and AdBannerUrl are later used with string
		// methods, so the launcher must supply them.
		URL = bundle.getString("URL");
		BannerPath = bundle.getString("BannerPath");
		AdId = bundle.getString("ID");
		AdName = bundle.getString("Name");
		AdBannerUrl = bundle.getString("BannerUrl");
		PcpMsg = bundle.getString("MSG");
		PcpPoints = bundle.getString("Points");

		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		BannerImage = (ImageView) findViewById(R.id.imageBanner);
		BannerImage.setVisibility(View.GONE);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		String poweredby = savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		if (poweredby.equalsIgnoreCase("true")) {
			rl.setVisibility(View.VISIBLE);
		} else {
			rl.setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);

		if (CollectionFunctions.GetNetConnected(ct)) {
			if (!URL.equalsIgnoreCase("")) {
				if (!URL.contains("http")) {
					URL = "http://" + URL;
				}

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("campaignid", AdId);
				// An empty or null identifier from getSimpleIMEI falls back to getIMEIWhenNULL, so
				// the "imei" header is always set.
				if (CollectionFunctions.getSimpleIMEI(ct) != null
						&& !CollectionFunctions.getSimpleIMEI(ct).equalsIgnoreCase("")) {
					headers.put("imei", CollectionFunctions.getSimpleIMEI(ct));
				} else {
					headers.put("imei", CollectionFunctions.getIMEIWhenNULL(ct));
				}
				headers.put("appversion", CollectionFunctions.getAppVersion(ct));

				webView.loadUrl(URL.trim(), headers);
			} else {
				String StringText = "";
				// A non-empty PcpMsg is shown as it is. Otherwise a default sentence ending with
				// AdName is used.
				if (PcpMsg.equalsIgnoreCase("")) {
					StringText = "Thank you for using MAd. Your last call points sponsored by " + AdName;
				} else {
					StringText = PcpMsg;
				}

				String customHtml = "<html><body><h3>" + StringText + "</h3></body></html>";
				webView.loadData(customHtml, "text/html", "UTF-8");
				BannerImage.setVisibility(View.VISIBLE);
				// The banner is read from the local file at BannerPath rather than downloaded.
				BannerImage.setImageURI(Uri.fromFile(new File(BannerPath)));

				BannerImage.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.FROYO)
					@SuppressLint("SetJavaScriptEnabled")
					@Override
					public void onClick(View v) {

						Map<String, String> headers = new HashMap<String, String>();
						if (CollectionFunctions.getSimpleIMEI(ct) != null
								&& !CollectionFunctions.getSimpleIMEI(ct).equalsIgnoreCase("")) {

							headers.put("imei", CollectionFunctions.getSimpleIMEI(ct));
						} else {
							headers.put("imei", CollectionFunctions.getIMEIWhenNULL(ct));
						}
						// These header names use underscores ("app_version", "campaign_id"),
						// unlike the "appversion" and "campaignid" used when loading the main URL.
						headers.put("app_version", CollectionFunctions.getAppVersion(ct));
						headers.put("campaign_id", AdId);

						// The field itself is rewritten, so after the first tap it already
						// contains "http" and later taps do not add the prefix again.
						if (!AdBannerUrl.contains("http")) {
							AdBannerUrl = "http://" + AdBannerUrl;
						}
						webView.loadUrl(AdBannerUrl.trim(), headers);

					}
				});
			}
		} else {
			// The offline path builds the same message, banner and click handler as the empty-URL
			// path above.
			String StringText = "";
			if (PcpMsg.equalsIgnoreCase("")) {
				StringText = "Thank you for using MAd. Your last call points sponsored by " + AdName;
			} else {
				StringText = PcpMsg;
			}

			String customHtml = "<html><body><h3>" + StringText + "</h3></body></html>";
			webView.loadData(customHtml, "text/html", "UTF-8");
			BannerImage.setVisibility(View.VISIBLE);
			BannerImage.setImageURI(Uri.fromFile(new File(BannerPath)));

			BannerImage.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.FROYO)
				@SuppressLint("SetJavaScriptEnabled")
				@Override
				public void onClick(View v) {
					Map<String, String> headers = new HashMap<String, String>();
					if (CollectionFunctions.getSimpleIMEI(ct) != null
							&& !CollectionFunctions.getSimpleIMEI(ct).equalsIgnoreCase("")) {
						headers.put("imei", CollectionFunctions.getSimpleIMEI(ct));
					} else {
						headers.put("imei", CollectionFunctions.getIMEIWhenNULL(ct));
					}
					headers.put("app_version", CollectionFunctions.getAppVersion(ct));
					headers.put("campaign_id", AdId);

					if (!AdBannerUrl.contains("http")) {
						AdBannerUrl = "http://" + AdBannerUrl;
					}
					webView.loadUrl(AdBannerUrl.trim(), headers);
				}
			});
		}

		// Having a WebViewClient set keeps link navigation inside this WebView. The client is
		// attached after the first load call has been issued.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!isLoadSuccess) {
					// This records that at least one page has finished loading. Once true, it
					// stays true.
					isLoadSuccess = true;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An index above 0 means there is an earlier page in the history, so back navigates
			// there instead of leaving.
			if (webView.copyBackForwardList().getCurrentIndex() > 0) {
				webView.goBack();

			} else {
				String Temp = CollectionFunctions.getSimpleIMEI(ct);

				String url = "";
				if (Temp != null && !Temp.equalsIgnoreCase("")) {
					// If "pre_redeem_url" is missing, the default base is used. The device
					// identifier is appended to form the id query value.
					url = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "pre_redeem_url",
							"http://ads.example:8080/offers/offers?id=")
							+ Temp;
				} else {
					Temp = CollectionFunctions.getIMEIWhenNULL(ct);
					url = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, "pre_redeem_url",
							"http://ads.example:8080/offers/offers?id=")
							+ Temp;

				}
				Intent webpage = new Intent(WebViewActivity.this, WebPageView.class);
				webpage.putExtra("From", "Call");
				webpage.putExtra("url", url);
				// These flags start WebPageView in a new task and bring any existing instance to
				// the front. This activity then finishes.
				webpage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(webpage);
				finish();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	public void onUserInteraction() {
		// this detects if ANY key was pressed, starting with touch, etc.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;

		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// a leave hint within 100ms of the last interaction is taken as the
		// HOME key.
		if (System.currentTimeMillis() - userInteractionTime < 100) {
			isHomeKey = true;
			// will be true if HOME key used.
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		if (isHomeKey) {
			isHomeKey = false;
			// Unlike Trans_History, there is no loader here to cancel, so a detected HOME press
			// only finishes the activity.
			finish();
		}

		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Destroying the WebView releases its resources before the activity goes away.
			webView.destroy();
		}
		super.onDestroy();
	}
}
