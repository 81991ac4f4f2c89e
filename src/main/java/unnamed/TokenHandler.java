/*
 * Runs on the handler's own thread and takes results from the two token threads: it closes a
 * showing progress dialog, then opens the authorization dialog at the URL after a good request
 * token, reports verification after a good access token, or reports which step failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TokenHandler extends Handler {
    final AdConstants owner;

    TokenHandler(AdConstants o) {
	owner = o;
    }

    // what == 1 signals a failure; arg1 == 1 marks the request-token step, otherwise the access-token step
    @Override
    public final void handleMessage(Message msg) {
	if ((owner.progressDialog != null) && owner.progressDialog.isShowing()) {
	    owner.progressDialog.dismiss();
	}

	if (msg.what == 1) {
	    if (msg.arg1 == 1) {
		owner.listener.onFailure("Error getting request token");
	    }
	    else {
		owner.listener.onFailure("Error getting access token");
	    }
	}
	else {
	    if (msg.arg1 == 1) {
		AdConstants   obj = owner;
		String        url = (String) msg.obj;
		FlowCallbacks cb  = new FlowCallbacks(owner);

		TwitterDialog dlg = new TwitterDialog(obj.context, url, cb);
		dlg.show();
	    }
	    else {
		owner.listener.onVerified("");
	    }
	}
    }
}
