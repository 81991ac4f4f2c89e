/*
 * Marks the landing page as loaded: when the WebView reports progress 100 it sets the page's
 * attempts to 100, which ends the PageLoadTask polling loop, and sets the static launched flag.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;

public final class LandingChromeClient extends WebChromeClient {

	final NewWebViewLandingPage page;

	public LandingChromeClient(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final void onProgressChanged(WebView webview, int newProgress) {
		if(100 == newProgress) {
			page.attempts = 100;
			if(!NewWebViewLandingPage.launched) {
				NewWebViewLandingPage.launched = true;
			}
		}
	}
}
