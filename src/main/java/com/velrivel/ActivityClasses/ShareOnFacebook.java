/*
 * Opens a clean Facebook session each time this screen starts, then either starts authorization or
 * posts a stored message and link to the user's feed. In onCreate, logout wipes the saved access
 * token and expiry, then the PoweredShow preference decides whether the logo is shown. If the
 * session is invalid, authorization runs with a FacebookAuthListener that is given this activity.
 * Otherwise the post happens at once and control returns to MenuActivity. saveSession and logout
 * write the same two keys in the same preferences file. The static accessors let code outside the
 * class reach an instance's session, context and toast helper.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;

import unnamed.FacebookAuthListener;
import unnamed.AppUtils;
import unnamed.Preferences;
import unnamed.FacebookSession;

public class ShareOnFacebook extends Activity {
	private final String logTag = "ShareOnFacebook";

	private FacebookSession facebook;
	private static final String[] permissions = new String[] { "publish_stream" };
	private Context context;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// permitAll lets the synchronous network calls in postToWall, reached from onCreate, run
		// on the main thread; on newer APIs the default policy would reject them.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		facebook = new FacebookSession("YOUR_FACEBOOK_APP_ID");

		/*
		 * Always call logout() on this instance, this will clean up any current
		 * session
		 */
		logout(facebook);

		setContentView(R.layout.activity_loading);
		Preferences.getInstance();
		RelativeLayout relPowerdLogoShare = (RelativeLayout) findViewById(R.id.relpowered);
		// Only the text "true", in any case, shows the logo; a missing key falls back to "false"
		// and hides it.
		String showLogo = Preferences.getPref(this, "PoweredShow", "false");
		if (showLogo.equalsIgnoreCase("true")) {
			relPowerdLogoShare.setVisibility(View.VISIBLE);
		} else {
			relPowerdLogoShare.setVisibility(View.GONE);
		}
		this.context = ShareOnFacebook.this;
		// Only the else branch posts and leaves; on the authorize path this screen stays open and
		// the listener carries on from there.
		if (!facebook.isSessionValid()) {
			facebook.authorize(ShareOnFacebook.this, permissions,
					new FacebookAuthListener(ShareOnFacebook.this));
		} else {
			// A missing message or link preference is sent as an empty string.
			postToWall(Preferences.getPref(context, "FbShareMsg", ""),
					Preferences.getPref(context, "FbShareUrl", ""));
			Intent i;
			i = new Intent(context, MenuActivity.class);
			// CLEAR_TOP brings an existing MenuActivity forward and drops activities above it;
			// finish removes this screen as well.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("From", "");
			startActivity(i);
			finish();
		}
	}

	public static FacebookSession getFacebook(ShareOnFacebook activity) {
		return activity.facebook;
	}

	public static void showMessage(ShareOnFacebook activity, String str) {
		activity.showToast(str);
	}

	public static Context getContext(ShareOnFacebook activity) {
		return activity.context;
	}

	private void showToast(String str) {
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), str, duration);
		toast.show();
	}

	/**
	 * Exceptions from the session logout are only printed, so the stored token and expiry are
	 * always reset. The commit result is returned, but onCreate ignores it.
	 */
	private boolean logout(FacebookSession fb) {
		try {

			fb.logout(getApplicationContext());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = getApplicationContext()
				.getSharedPreferences("74d58988dac6b9210fdccf5be1d9bd53", 0)
				.edit();
		// Passing null to putString removes the key, so the token is absent and not just empty.
		editor.putString("access_token", null);
		editor.putLong("expires_in", (long) 0);

		return editor.commit();
	}

	/**
	 * The call runs synchronously on the caller's thread. It fetches "me" first, then POSTs
	 * message and link to "me/feed". A null, empty or "false" response counts as failure, and so
	 * does any exception; each case shows a toast.
	 */
	public final void postToWall(String msg, String url) {
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		parameters.putString("link", url);

		try {
			this.facebook.request("me");
			String response = this.facebook.requestWithParams("me/feed", parameters,
					"POST");
			AppUtils.log(logTag, "got response: " + response);
			if (response == null || response.equals("")
					|| response.equals("false")) {
				showToast("Failed to post to wall!");
			} else {
				showToast("Message posted to your facebook wall!");
			}
		} catch (Exception e) {
			showToast("Failed to post to wall!");
			e.printStackTrace();
			AppUtils.log(logTag, "got Exce : " + e.toString());
		}
	}

	/**
	 * Save the access_token to keep Login state for next time user use the app
	 */
	public final boolean saveSession(FacebookSession session) {
		// These keys and the file name match the ones logout clears, so a saved session is undone
		// by the next onCreate.
		SharedPreferences.Editor editor = getApplicationContext()
				.getSharedPreferences("74d58988dac6b9210fdccf5be1d9bd53", 0)
				.edit();
		editor.putString("access_token", session.getAccessToken());
		editor.putLong("expires_in", session.getAccessExpires());
		return editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		Intent i;

		// Back takes the same route to the menu as a finished post; every other key goes to the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			i = new Intent(context, MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("From", "");
			startActivity(i);
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * onUserInteraction stamps the time and clears the flag; onUserLeaveHint sets the flag if the
	 * leave comes right after that stamp.
	 */
	long lastInteractionTime = 0;
	boolean homePressed = false;

	@Override
	public void onUserInteraction() {
		this.lastInteractionTime = System.currentTimeMillis();
		this.homePressed = false;
		super.onUserInteraction();
	}

	@Override
	// Leaving within 100 ms of the last user interaction is taken as a Home key press
	protected void onUserLeaveHint() {
		// Example: an interaction at 1000 ms and a leave hint at 1060 ms give 60 and set the flag;
		// a hint at 1150 ms gives 150 and does not.
		long diffed = System.currentTimeMillis() - this.lastInteractionTime;
		if (diffed < 100) {
			AppUtils.log(logTag, "Home Key Pressed");
			this.homePressed = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		// After a Home press the session is closed and the screen finished, so coming back does
		// not resume this screen. The flag is reset first.
		if (this.homePressed) {
			this.facebook.closeSession();
			this.homePressed = false;
			finish();
			AppUtils.log(logTag, "about onStop");
		}
		super.onStop();
	}

}
