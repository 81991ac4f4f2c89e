package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;

public final class LandingWebViewClient extends WebViewClient {
	
	final NewWebViewLandingPage page;
	
	private LandingWebViewClient(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	public LandingWebViewClient(NewWebViewLandingPage newwebviewlandingpage, byte b) {
		this(newwebviewlandingpage);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("NewWebViewLandingPage", "URL shouldOverrideUrlLoading "+url);
		// Store links open outside, as a market URI when they carry an id; every other URL loads in this WebView.
		// Returning true always stops the WebView's default handling.
		if (url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=") || url.contains("market://")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				int idIndex = url.indexOf("?id");
				i.setData(Uri.parse(idIndex >= 0 ? "market://details?id"+url.substring(idIndex+3) : url));
				page.webView.clearCache(true);
				page.webView.clearHistory();
				page.startActivity(i);
			} catch (Exception e) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				page.startActivity(i);
			}
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
