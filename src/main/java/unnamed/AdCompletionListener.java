/*
 * Finishes an ad that has played to the end. It clears the stored ad name and path, resets the
 * shared AdState counters and writes a usage log entry. It then routes on the stored
 * "BundleString" value: "call" dials the stored number with a model-specific call intent and
 * updates the call preferences, and "app" just finishes. "adstat" opens the campaign page in an
 * external viewer, an in-app page or a data screen, or else falls back to the video list. Any
 * other value with a youtube source opens the player. Every route then reaches one shared cleanup
 * that stops playback, drops the video view and finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.VideoListActivity;
import com.velrivel.ActivityClasses.youtube;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity whose mobile number, campaign fields and video view this handler reads and
 * overwrites.
 */
public final class AdCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoActivity activity;
	private final Context context;
	public AdCompletionListener(VideoActivity videoActivity,Context context) {
		this.activity = videoActivity;
        this.context = context;
	}
	
	//	codes here will be executed when current Ad is completely played
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		try {
			Intent local_Intent;
			String bundleString;
			int app_points = 0;
			// Reassigned here because every later putPref call goes through activity.prefs.
			activity.prefs = PrefsStore.getInstance();
			// Cleared before any routing, so both stay empty even if a later step throws.
			activity.prefs.putPref(this.context, "AdName", "");
			activity.prefs.putPref(this.context, "AdPath", "");

			// AdState is static state shared with the error and call-button listeners, so
			// resetting it here affects them too.
			AdState.adCount = 0;
			AdState.adStatus = 0;
					
			// A failure while loading the number is swallowed so logging and routing still run.
			// The call branch then uses whatever mobileNumber already held.
			try {
				activity.loadMobileNumber();
				
			} catch (Exception e) {
				
			}

			bundleString = PrefsStore.getPref(this.context, "BundleString", "");

			// "call" keeps 0, "app" gives -2, and any other value, including an empty one, gives
			// -1. For example, "adstat" is logged with -1. This value is passed to the usage log
			// below.
			if (!bundleString.equalsIgnoreCase("call")) {
				if (bundleString.equalsIgnoreCase("app"))
					app_points = -2;
				
				else 
					app_points = -1;
			}
			AppUtils.log("VideoActivity",
					"callduration " + app_points);
			//			update the usage log
			AppUtils.recordCallLog(this.context,
					AdState.lastAdTime,
					AdState.videoDuration, app_points,
					AdState.pendingMessage, "f",
					bundleString,
					AdState.videoProgress);
			// Dialling needs a number longer than 9 characters. A null or shorter number skips the
			// dial, the preference updates and the early finish, so only the shared cleanup at the
			// end runs.
			if (bundleString.equalsIgnoreCase("call")) {
				String local_mobileNumber = activity.mobileNumber;
				if (local_mobileNumber != null
						&& local_mobileNumber.length() > 9) {
					activity.markVideoViewed();
					// CallSlot defaults to "-1", and only 0 or 1 is attached as a SIM extra. A
					// non-numeric value throws, and the outer catch logs it and finishes.
					int callSlot = Integer
								.parseInt(PrefsStore.getPref(
										this.context,
										"CallSlot",
										"-1"));
					// The trimmed copy feeds the first and last dial variants; the A092 variant
					// builds its URI from activity.mobileNumber.
					local_mobileNumber = local_mobileNumber.trim();

					String devices = PrefsStore
							.getPref(this.context,
									"SprocommDevices",
									"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
					// The three variants differ in how the SIM slot is passed. Listed devices get
					// "mySimId" on a tel URI built from parts. Models containing "A092" or "A 092"
					// get "subscription". All others get "com.android.phone.extra.slot".
					if (AppUtils
							.isSupportedDevice(devices)) {
						Intent callIntent = new Intent(
								Intent.ACTION_CALL, Uri
										.fromParts(
												"tel",
												local_mobileNumber,
												null));
						callIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (callSlot >= 0 && callSlot < 2)
							callIntent.putExtra(
									"mySimId",
									callSlot);
						activity
								.startActivity(callIntent);
					} else if (Build.MODEL
							.contains("A092")
							|| Build.MODEL
									.contains("A 092")) {
						Intent phoneIntent = new Intent(
								"android.intent.action.CALL");
						phoneIntent
								.setData(Uri
										.parse("tel:"
												+ activity.mobileNumber));
						if (callSlot >= 0 && callSlot < 2)
							phoneIntent.putExtra(
									"subscription",
									callSlot);
						activity
								.startActivity(phoneIntent);
					} else {
						Intent phoneIntent = new Intent(
								"android.intent.action.CALL");
						phoneIntent
								.setData(Uri
										.parse("tel:"
												+ local_mobileNumber));
						if (callSlot >= 0 && callSlot < 2)
							phoneIntent
									.putExtra(
											"com.android.phone.extra.slot",
											callSlot);
						activity
								.startActivity(phoneIntent);
					}

					activity.prefs.putPref(
							this.context,
							"LastDialNum",
							activity.mobileNumber);
					// AppEnable is read before the adReady step below can change it. A trimmed
					// value of "false" in any case writes CallInProgress "false"; any other value
					// writes "true".
					String lowPoint = PrefsStore
							.getPref(this.context,
									"AppEnable", "false");
					if (lowPoint
							.trim()
							.equalsIgnoreCase(
									"false"))
						activity.prefs
								.putPref(this.context,
										"CallInProgress",
										"false");
					else
						activity.prefs
								.putPref(this.context,
										"CallInProgress",
										"true");

					// Runs after CallInProgress is written, so setting AppEnable here only shows
					// up on later reads.
					if (AdState.adReady)
						activity.prefs
								.putPref(this.context,
										"AppEnable",
										"true");

					// Setting CallSlot to "2", outside the 0–1 range, means the next dial attaches
					// no SIM extra until a slot is stored again.
					activity.prefs.putPref(
							this.context, "MobileNumber",
							"");
					activity.prefs.putPref(
							this.context, "CallSlot", "2");

					activity.finish();
				}
			} 
			else if (bundleString.equalsIgnoreCase("app")) {
				activity.finish();
			}

			else if (bundleString.equalsIgnoreCase("adstat")) {
				try {

					// Online, with pcp enabled and a non-blank pcp URL, a "native" browse type
					// opens the URL in an external viewer and any other type opens the in-app
					// landing page. Otherwise the video list opens. Offline, a configured pcp
					// shows the data screen and anything else opens the video list.
					if (AppUtils.isNetworkAvailable(this.context)) 
					{

						if (activity.pcpEnable.trim()
									.equalsIgnoreCase("true") && !activity.pcpUrl
											.trim()
										.equalsIgnoreCase("")) 
						{
							if (!activity.browseType
									.trim()
									.equalsIgnoreCase("") && activity.browseType
											.trim()
											.equalsIgnoreCase(
													"native")) {
									
								// Holds campaign id, IMEI, app version, session id and model name.
								// Because HashMap has no fixed order, the headers are copied in no
								// set order.
								Map<String, String> local_map = new HashMap<String, String>();
								local_map.put("campaignid", activity.campaignId);
								local_map.put("imei", AppUtils.getImei(this.context));
								local_map.put("appversion", AppUtils.getAppVersion(this.context));
								local_map.put("session_id", "" + AppUtils.getSessionId(this.context));
								local_map.put("model_name", AppUtils.getModelName());
								Intent i = new Intent(
										Intent.ACTION_VIEW);
								Bundle headers = new Bundle();
								i.setData(Uri.parse(activity.pcpUrl));
								// pass the tracking values as browser request headers
								for (String MyKey : local_map.keySet())
								{
									headers.putString(MyKey, local_map.get(MyKey));
								}
								i.putExtra(
										"com.android.browser.headers",
										headers);
								activity.startActivity(i);
							}
							else
							{
								// Reset before each launch so the landing page always starts with
								// this static flag false.
								NewWebViewLandingPage.launched = false;
								Intent intent = new Intent(
										this.context,
										NewWebViewLandingPage.class);
								intent.putExtra("URL",
										activity.pcpUrl);
								intent.putExtra("From",
										"VideoActivity");
								intent.putExtra("ID",
										activity.campaignId);
								intent.putExtra("Name",
										activity.adName);
								intent.putExtra(
										"Points",
										activity.pcpPoints);
								intent.putExtra(
										"TrackingUrl",
										activity.trackingUrl);
								
								// These flags bring an existing instance forward and clear the
								// activities above it instead of stacking a new one.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								activity.startActivity(intent);
							}
						} 
						else 
						{
							local_Intent = new Intent(this.context,
									VideoListActivity.class);
							local_Intent
									.putExtra("From", "");
							local_Intent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							activity.startActivity(local_Intent);
						}
					} 
					else if (activity.pcpEnable
									.trim().equalsIgnoreCase("true")
									&& !activity.pcpUrl
											.trim()
											.equalsIgnoreCase(""))
					{
						// Hides the message view before handing over. The data screen receives the
						// pcp URL, name, tracking URL, id, points and enable flag.
						activity.messageView
								.setVisibility(View.GONE);
						Intent intent = new Intent(
								activity,
								DataEnableDisableActivity.class);
						intent.putExtra("From",
								"VideoActivity");

						intent.putExtra("pcp_url",
								activity.pcpUrl);
						intent.putExtra("Name",
								activity.adName);
						intent.putExtra("TrackingUrl",
								activity.trackingUrl);
						intent.putExtra("ID",
								activity.campaignId);
						intent.putExtra("Points",
								activity.pcpPoints);
						intent.putExtra("pcp_enable",
								activity.pcpEnable);
						activity.startActivity(intent);

					} 
					else {
						local_Intent = new Intent(this.context,
								VideoListActivity.class);
						local_Intent
								.putExtra("From", "");
						local_Intent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						activity.startActivity(local_Intent);
					}
					
				} 
				
				catch (Exception e) {

				}
			}

			else if (activity.source
					.trim().equalsIgnoreCase("youtube")) 
			{
				// A non-blank youtube id opens the player, and any launch failure there is
				// swallowed. A null or blank id falls back to the video list.
				if (activity.youtubeId != null
						&& !activity.youtubeId
								.trim()
								.equalsIgnoreCase("")) 
				{
					try {
						Intent youtube_Intent = new Intent(
								this.context, youtube.class);
						youtube_Intent.putExtra("youtube_id",
								activity.youtubeId);
						activity.startActivity(youtube_Intent);
					} 
					catch (Exception e) {

					}

				} 
				else {
					Intent local_intent = new Intent(
							this.context, VideoListActivity.class);
					local_intent.putExtra("From", "");
					local_intent
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(local_intent);
				}
			}

			
			// Every branch falls through to here, so finish() may run a second time after a branch
			// already finished. An exception anywhere skips this cleanup; the catch then only finishes.
			AdState.adRetryCount = 0;
			// stopPlayback and the nulling that follows mean this cleanup can succeed only once.
			// If videoView is already null this line throws, and the outer catch logs and
			// finishes.
			activity.videoView.stopPlayback();
			activity.videoView = null;
			Log.i("VideoActivity", " After complete Ad");
			activity.finish();
		} 
		catch (Exception e) {
			// Any exception in the handler is logged with its text, and the activity is still
			// closed.
			AppUtils.log("VideoActivity",
					"complete " + e.toString());
			activity.finish();
		}
	}
}
