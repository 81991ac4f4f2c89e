/*
 * Handles a playback error on the video screen by stopping and dropping the video view first. In
 * "call" mode with a stored number longer than 9 characters, it dials that number using the same
 * model-specific call intents as the other listeners. It then clears the ad and call preferences.
 * Any other mode opens the menu screen. The activity finishes on every path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.VideoActivity;

public final class AdErrorListener implements MediaPlayer.OnErrorListener {
	final VideoActivity activity;
	private final Context context;
	public AdErrorListener(VideoActivity videoActivity,Context context) {
		this.activity = videoActivity;
        this.context = context;
	}
	//on Ad error code here will be executed
	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int errorType, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so it then calls the
		// completion listener as well.
		boolean returnStatus = false;
		try {

			Log.i("VideoActivity", "Onerror ");
			// Playback is stopped and the view dropped before any call or navigation starts.
			AdState.adRetryCount = 0;
			activity.videoView.setKeepScreenOn(false);
			activity.videoView.stopPlayback();
			activity.videoView = null;
			activity.prefs = PrefsStore.getInstance();
			if (PrefsStore.getPref(this.context, "BundleString", "")
									.equalsIgnoreCase("call")) {
				// Re-read from preferences here instead of being taken from the activity's current
				// value.
				activity.mobileNumber = PrefsStore.getPref(this.context, "MobileNumber", "");

				// A number of 9 characters or fewer skips both the dial and the preference
				// clearing, but the activity still finishes below.
				if (activity.mobileNumber != null
						&& activity.mobileNumber.length() > 9) {

					// CallSlot defaults to -1, meaning no SIM extra. A non-numeric value throws
					// and is caught below, which skips the call.
					int SIM1_Slot = Integer
							.parseInt(PrefsStore
									.getPref(
											this.context,
											"CallSlot",
											"-1"));
					
					String devices = PrefsStore
							.getPref(
									this.context,"SprocommDevices","A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
					// fall back to the built-in device list when the stored one is too short
					if(devices.length() < 53)
						devices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
					// The listed devices get "mySimId", A092 models get "subscription", and all
					// others get "com.android.phone.extra.slot". Each is attached only for slot 0
					// or 1.
					if (AppUtils.isSupportedDevice(devices)) {
						Intent callIntent = new Intent(
								Intent.ACTION_CALL,
								Uri.fromParts(
										"tel",
										activity.mobileNumber,
										null));
						callIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SIM1_Slot >= 0
								&& SIM1_Slot < 2)
							callIntent
									.putExtra(
											"mySimId",
											SIM1_Slot);
						activity
								.startActivity(callIntent);

					} else if (Build.MODEL
							.contains("A092")
							|| Build.MODEL
									.contains("A 092")) {
						Intent intent = new Intent(
								"android.intent.action.CALL");
						intent.setData(Uri
								.parse("tel:"
										+ activity.mobileNumber));

						if (SIM1_Slot >= 0
								&& SIM1_Slot < 2)
							intent.putExtra(
									"subscription",
									SIM1_Slot);
						activity
								.startActivity(intent);
					} else {
						Intent intent = new Intent(
								"android.intent.action.CALL");
						intent.setData(Uri
								.parse("tel:"
										+ activity.mobileNumber));

						if (SIM1_Slot >= 0
								&& SIM1_Slot < 2)
							intent.putExtra(
									"com.android.phone.extra.slot",
									SIM1_Slot);
						activity
								.startActivity(intent);
					}

					// Clears ad name, path and number, and sets CallSlot to "2", outside 0–1, so
					// no SIM extra follows until a slot is stored again.
					activity.prefs.putPref(this.context,
							"AdName", "");
					activity.prefs.putPref(this.context,
							"AdPath", "");
					activity.prefs.putPref(this.context,
							"MobileNumber", "");
					activity.prefs.putPref(this.context,
							"CallSlot", "2");

					AdState.adUrl = "";
					AdState.pointsLimit = 2;
				}
			}
			else 
			{
				Intent local_Intent = new Intent(this.context,
						MenuActivity.class);
				local_Intent
						.putExtra("From","First");
				local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivity(local_Intent);
			}
			activity.finish();
		}
		catch (Exception e) {
			// Any exception, for example a non-numeric CallSlot or an already-null video view, is
			// printed and the activity still finishes.
			e.printStackTrace();
			activity.finish();
		} 
		
		return returnStatus;
	}
}
