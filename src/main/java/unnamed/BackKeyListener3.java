/*
 * Key listener for a dialog owned by WebPageView. Only key code 4 is handled: it cancels the
 * page's loading, then leaves the page according to the trimmed from value.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.WebPageView;

public final class BackKeyListener3 implements DialogInterface.OnKeyListener {
    final WebPageView webPage;

    public BackKeyListener3(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any other key code returns false, so the dialog handles that key itself.
        if (4 != keyCode) {
            return false;
        }
        WebPageView.cancelLoading(this.webPage);
        // Menu opens MenuActivity and closes the page, and Call only closes it. Any other value
        // leaves the page open with loading already cancelled. The key is consumed in all three
        // cases.
        if (this.webPage.from.trim().equalsIgnoreCase("Menu")) {
            Intent intent = new Intent(this.webPage.context, MenuActivity.class);
            intent.setFlags(339869696);
            intent.putExtra("From", "");
            this.webPage.startActivity(intent);
            this.webPage.finish();
        } else if (this.webPage.from.trim().equalsIgnoreCase("Call")) {
            this.webPage.finish();
        }
        return true;
    }
}
