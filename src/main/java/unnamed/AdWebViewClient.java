/*
 * Drives a TwitterDialog's web view. It shows the owner's progress dialog while a page loads and
 * copies the page title into the title view when loading ends. On an error, or when the callback
 * URL is reached, it reports to the owner's callback and dismisses the dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    
    /**
     * Creates an instance bound to the given {@link TwitterDialog}.
     */
    AdWebViewClient(TwitterDialog dialog){
        owner = dialog;
    }
    
    final TwitterDialog owner;
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null or empty title keeps the current title text.
        final String title = owner.webView.getTitle();
        if (title != null && title.length() > 0){
            owner.titleView.setText(title);
        }
        // dismissed is true while the progress dialog is shown and false once it has closed.
        owner.dismissed = false;
        owner.progressDialog.dismiss();
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.progressDialog.show();
        owner.dismissed = true;
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any load error sends its description to the callback and closes the dialog; no retry
        // happens here.
        owner.callback.onError(description);
        owner.dismiss();
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A callback URL ends the flow and is never loaded. Only URLs containing "authorize"
        // load, and returning true blocks every other URL.
        if (url.startsWith(AdConstants.CALLBACK_URL)) {
            owner.callback.onComplete(url);
            owner.dismiss();
            return true;
        } else if (url.contains("authorize")) {
            return false;
        }
        return true;
    }
}
