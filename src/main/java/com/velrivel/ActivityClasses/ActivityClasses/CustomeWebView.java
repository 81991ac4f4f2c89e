package com.velrivel.ActivityClasses.ActivityClasses;

import android.os.Bundle;

/**
 * Opens the link of a notification (extra "link") in the web screen of WebViewActivity, which
 * reads the page address as "URL" and sends "ID" as the campaign header. Offline that screen
 * shows "MSG", and a tap on its (empty) banner loads "BannerUrl", the link again.
 */
public class CustomeWebView extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String link = getIntent().getStringExtra("link");
		getIntent().putExtra("URL", link).putExtra("ID", "").putExtra("BannerUrl", link).putExtra("BannerPath", "")
				.putExtra("MSG", "No internet connectivity. Please check your internet connection.");
		super.onCreate(savedInstanceState);
	}
}
