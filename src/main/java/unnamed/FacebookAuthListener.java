/*
 * Reacts to the outcome of Facebook login for the share screen. On cancel or either kind of error
 * it shows a toast; on success it saves the session and posts the stored share message and link to
 * the wall. Every path then starts MenuActivity and finishes the share activity, so the share
 * screen does not stay open once login ends.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ShareOnFacebook;

public final class FacebookAuthListener implements LoginListener {

	final ShareOnFacebook facebook;

	public FacebookAuthListener(ShareOnFacebook facebook) {
		this.facebook = facebook;
	}

	@Override
	public final void onCancel() {
		ShareOnFacebook.showToastFor(facebook, "Authentication with Facebook cancelled!");
		Intent intent = new Intent(ShareOnFacebook.getContext(facebook), MenuActivity.class);
		// CLEAR_TOP closes activities stacked above an existing MenuActivity; all four callbacks
		// use this same flag set and an empty From extra.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		facebook.startActivity(intent);
		facebook.finish();
	}

	@Override
	public final void onAuthError(AuthException error) {
		ShareOnFacebook.showToastFor(facebook, "Authentication with Facebook failed!");
		Intent intent = new Intent(ShareOnFacebook.getContext(facebook), MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		facebook.startActivity(intent);
		facebook.finish();
	}

	@Override
	public final void onError(RequestException error) {
		ShareOnFacebook.showToastFor(facebook, "Authentication with Facebook failed!");
		Intent intent = new Intent(ShareOnFacebook.getContext(facebook), MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		facebook.startActivity(intent);
		facebook.finish();
	}

	@Override
	public final void onComplete(Bundle values) {
		// The session is saved first, then the share text and link are read from preferences under
		// FbShareMsg and FbShareUrl, each defaulting to an empty string when absent.
		facebook.saveSession(ShareOnFacebook.getFacebook(facebook));
		PrefsStore.getInstance();
		String fbmessage = PrefsStore.getPref(ShareOnFacebook.getContext(facebook),
				"FbShareMsg", "");
		String url = PrefsStore.getPref(ShareOnFacebook.getContext(facebook),
				"FbShareUrl", "");
		// The post is issued before the menu is started and this activity finished.
		facebook.postToWall(fbmessage, url);
		Intent intent = new Intent(ShareOnFacebook.getContext(facebook), MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		facebook.startActivity(intent);
		facebook.finish();
	}
}
