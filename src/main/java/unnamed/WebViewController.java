/*
 * Wraps one web view whose creation, page loads and delayed destruction each run as tasks posted
 * to ThreadHelper's handler. Each method returns as soon as its task is posted. The webView field
 * stays null until the init task has run, and the busy flag is static and shared by every
 * controller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebViewController
{
  static boolean enabled = false;
  static AtomicBoolean busy = null;
  WebView webView = null;

  @SuppressLint({"SetJavaScriptEnabled"})
  public WebViewController(Context context)
  {
    ThreadHelper.handler.post(new InitWebViewTask(this, context));
  }

  public final void destroyDelayed(int delayMillis)
  {
    ThreadHelper.handler.postDelayed(new DestroyWebViewTask(this), delayMillis);
  }

  public final void loadUrl(String url, HashMap headers)
  {
    ThreadHelper.handler.post(new LoadUrlTask(this, url, headers));
  }
}
