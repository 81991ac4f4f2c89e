/*
 * Handler for WebPageView that acts on each message only while the page's visible flag is set. It
 * counts retryCount down by one, never below 0, and shows the title followed by the remaining
 * seconds in messageText. When the count reaches 0, the text is emptied and collapsed and visible
 * is cleared, so later messages do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velrivel.ActivityClasses.WebPageView;

public final class WebPageTimerHandler extends Handler {
    final WebPageView webPage;

    public WebPageTimerHandler(WebPageView activity) {
       super();
       this.webPage = activity;
    }

    @Override
    public final synchronized void handleMessage(Message msg) {
       super.handleMessage(msg);
       if (this.webPage.visible) {
          if (this.webPage.retryCount > 0) {
             this.webPage.retryCount--;
          }

          final WebPageView webPage = this.webPage;
          StringBuilder append = new StringBuilder(String.valueOf(this.webPage.title));
          webPage.messageText.setText(append.append(
                webPage.retryCount).append(" Secs").toString());
          this.webPage.messageText.invalidate();
          // With retryCount 2, the first message shows the title plus 1 Secs. The second shows 0
          // Secs and then clears it at once. A count already at 0 is cleared on the first message.
          if (this.webPage.retryCount == 0) {
             this.webPage.messageText.setHeight(0);
             this.webPage.messageText.setText("");
             this.webPage.messageText.invalidate();
             this.webPage.visible = false;
          }
       }

    }
 }
