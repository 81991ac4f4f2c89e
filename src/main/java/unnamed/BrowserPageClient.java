/*
 * Updates a forward-navigation switch on the browser activity as the WebView loads pages. Each
 * page start sets it to FORWARD_INACTIVE, and each page finish sets FORWARD_ACTIVE or
 * FORWARD_INACTIVE from canGoForward, redrawing it each time. After every finished page, cookies
 * are synced through CookieSyncManager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.inmobi.androidsdk.IMBrowserActivity;

public final class BrowserPageClient extends WebViewClient
{

    final IMBrowserActivity activity;

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // When IMBrowserActivity.b returns null, the switch update is skipped but the cookie sync
        // below still runs.
        if(IMBrowserActivity.b(activity)!=null)
        {
			if(webview.canGoForward())
			{
			    IMBrowserActivity.b(activity).setSwitchInt(NavigationState.FORWARD_ACTIVE);
			    IMBrowserActivity.b(activity).invalidate();
			} 
			else
			{
			    IMBrowserActivity.b(activity).setSwitchInt(NavigationState.FORWARD_INACTIVE);
			    IMBrowserActivity.b(activity).invalidate();
			}
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        if(IMBrowserActivity.b(activity)!=null)
        {
	        IMBrowserActivity.b(activity).setSwitchInt(NavigationState.FORWARD_INACTIVE);
	        IMBrowserActivity.b(activity).invalidate();
        }
    }

    public BrowserPageClient(IMBrowserActivity activity)
    {
        super();
        this.activity = activity;
    }
}
