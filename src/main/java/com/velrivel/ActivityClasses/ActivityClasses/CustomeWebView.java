package com.velrivel.ActivityClasses.ActivityClasses;

import android.os.Bundle;

/**
 * Opens the link of a notification (extra "link") in the web screen of WebViewActivity, which
 * reads the page address as "URL" and sends "ID" as the campaign header.
 */
public class CustomeWebView extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("URL", getIntent().getStringExtra("link")).putExtra("ID", "");
		super.onCreate(savedInstanceState);
	}
}
