/*
 * Handles keys in the landing page's dialog. Back calls closeDialog, then cancels and clears the
 * page's loadTask, and is reported as consumed. Every other key returns false and passes on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;

public final class LandingKeyListener implements DialogInterface.OnKeyListener {

	final NewWebViewLandingPage page;

	public LandingKeyListener(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		boolean res = false;
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// Any exception while closing or cancelling is ignored, so Back is still reported as
			// consumed.
			try {
				NewWebViewLandingPage.closeDialog(page);
				if(page.loadTask != null) {
					page.loadTask.cancel(true);
				}
				page.loadTask = null;
			} catch (Exception e) {

			}
			res = true;
		}
		return res;
	}
}
