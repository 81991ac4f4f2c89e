/*
 * Runnable that stops and destroys the controller's web view, then clears the reference and resets
 * the shared busy flag to false; any exception is only logged.
 */
package unnamed;

final class DestroyWebViewTask
  implements Runnable
{
  final WebViewController owner;

  DestroyWebViewTask(WebViewController owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      // A repeated run finds the view already gone and does nothing.
      if (this.owner.webView != null)
      {
        this.owner.webView.stopLoading();
        this.owner.webView.destroy();
        this.owner.webView = null;
        WebViewController.busy.set(false);
      }
      return;
    }
    catch (Exception e)
    {
      Logger2.logError("[InMobi]-[Network]-4.3.0", "Exception deinit webview ", e);
    }
  }
}
