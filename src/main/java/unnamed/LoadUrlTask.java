/*
 * Runnable that sets the shared busy flag to true and asks the controller's web view to load the
 * URL with the given extra headers; failures, including a missing view, are logged.
 */
package unnamed;

import java.util.HashMap;

final class LoadUrlTask
  implements Runnable
{
  final WebViewController owner;
  final String url;
  final HashMap params;

  LoadUrlTask(WebViewController owner, String url, HashMap params)
  {
    this.owner = owner;
    this.url = url;
    this.params = params;
  }

  @Override
  public final void run()
  {
    try
    {
      WebViewController.busy.set(true);
      this.owner.webView.loadUrl(this.url, this.params);
      return;
    }
    catch (Exception e)
    {
      Logger2.logError("[InMobi]-[Network]-4.3.0", "Exception load in webview", e);
    }
  }
}
