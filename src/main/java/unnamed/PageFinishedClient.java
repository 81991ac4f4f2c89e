/*
 * Marks its WebViewActivity as ready once the WebView reports a finished page. The flag is only
 * ever set to true here, so later page loads leave it true.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrivel.ActivityClasses.WebViewActivity;

public final class PageFinishedClient extends WebViewClient {
    final WebViewActivity activity;

    public PageFinishedClient(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.activity.ready) {
            this.activity.ready = true;
        }
    }
}
