/*
 * Routes WebPageView's link loads. A link containing any of the three store substrings is handed
 * to an outside VIEW activity, and the page clears its WebView cache and history and finishes.
 * Every link is then still loaded in the WebView, and the method always reports the load as
 * handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrivel.ActivityClasses.WebPageView;

public final class MarketUrlClient extends WebViewClient {
    final WebPageView webPage;

    private MarketUrlClient(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public MarketUrlClient(WebPageView webPage2, byte b) {
        this(webPage2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(WebPageView.logTag, "URL shouldOverrideUrlLoading " + url);
        if (!(!url.contains("play.google.com") && !url.contains("https://play.google.com/store/search?") && !url.contains("apps/details?id="))) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                int idIndex = url.indexOf("?id");
                intent.setData(Uri.parse(idIndex >= 0 ? "market://details?id" + url.substring(idIndex + 3) : url));
                this.webPage.webView.clearCache(true);
                this.webPage.webView.clearHistory();
                this.webPage.startActivity(intent);
                this.webPage.finish();
            } catch (Exception e) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(url));
                this.webPage.startActivity(intent2);
                this.webPage.finish();
            }
        }
        view.loadUrl(url);
        return true;
    }
}
