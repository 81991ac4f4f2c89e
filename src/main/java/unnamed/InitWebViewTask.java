/*
 * Runnable posted by the WebViewController constructor. It builds the controller's web view,
 * replaces the shared busy flag with a fresh false one, and enables JavaScript and plugins. Errors
 * are logged.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

final class InitWebViewTask
  implements Runnable
{
  final WebViewController owner;
  final Context context;

  InitWebViewTask(WebViewController owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void run()
  {
    try
    {
      this.owner.webView = new WebView(this.context);
      WebViewController.busy = new AtomicBoolean(false);
      this.owner.webView.setWebViewClient(new NetworkWebViewClient());
      this.owner.webView.getSettings().setJavaScriptEnabled(true);
      this.owner.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages load from the network rather than the
      // cache.
      this.owner.webView.getSettings().setCacheMode(2);
      return;
    }
    catch (Exception e)
    {
      Logger2.logError("[InMobi]-[Network]-4.3.0", "Exception init webview", e);
    }
  }
}
