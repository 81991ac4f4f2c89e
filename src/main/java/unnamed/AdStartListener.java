/*
 * Starts the next ad when the user taps. It first refuses to start if earned points have reached a
 * nonzero cap. Otherwise it asks AppUtils.getAdData for an ad record and stores the record's
 * second "#"-separated part as AdPath. It looks up the AdId campaign in the ad and pcp databases
 * to fill the activity's name, points and pcp fields, then builds the points message and logs the
 * event before startAd plays it. If there is no ad or the cap is reached, it shows a toast, opens
 * the menu screen and finishes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.VideoActivity;

public final class AdStartListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public AdStartListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View onView) {
		String[] local_adData = null;
		Cursor local_Cursor = null;
		Intent local_Intent;
		PrefsStore pref = null;
		String local_udid, local_url;

		VideoActivity.dismissActivityDialog(activity);
		VideoActivity.adStarted = false;
		activity.likeButton.setVisibility(View.VISIBLE);
		pref = PrefsStore.getInstance();

		// Both values default to "0". A non-numeric preference throws NumberFormatException, which
		// nothing here catches.
		long capPoints = Long.parseLong(PrefsStore.getPref(VideoActivity.instance, "CapPoints", "0")), pointLimit = Long
				.parseLong(PrefsStore.getPref(VideoActivity.instance, "EarnPoints", "0"));
		// The cap applies only when both values are nonzero. For example, CapPoints 500 with
		// EarnPoints 500 blocks the ad, while CapPoints 0 never blocks.
		if(0 != capPoints && 0 != pointLimit && pointLimit >= capPoints) {// reached
																				// cap
																				// points
			Toast.makeText(
					VideoActivity.instance,
					"Dear User,  you have reached your maximum point limit of "
							+ capPoints
							+ ". Please reedem the existing points first to start earning more points.",
					Toast.LENGTH_LONG).show();
			local_Intent = new Intent(VideoActivity.instance, MenuActivity.class);
			local_Intent.putExtra("From", "First");
			local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(local_Intent);
			activity.finish();
		}
		else {
			String local_Condition = "a";
			String local_message = AppUtils.getAdData(
																							VideoActivity.instance,
																							local_Condition);
			if(local_message.equalsIgnoreCase("")) {
				pref.putPref(VideoActivity.instance, "AdCompleteView", "true");
				Toast.makeText(
						VideoActivity.instance,
						" Currently there is no new Ad available. Please try after sometime. ",
						Toast.LENGTH_LONG).show();
				local_Intent = new Intent(VideoActivity.instance, MenuActivity.class);
				local_Intent.putExtra("From", "First");
				local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivity(local_Intent);
				activity.finish();
			} else {
				// Index 1 must hold a non-empty path. A result with fewer than two elements throws
				// ArrayIndexOutOfBoundsException.
				local_adData = AppUtils.splitpair(local_message, "#");
				if (local_adData != null && local_adData[1] != null
						&& !local_adData[1].equalsIgnoreCase("")) {
					// While loaded is set, the mode switches to "teleview" once and the flag is
					// cleared. Later taps keep whatever BundleString is then stored.
					if (activity.loaded) {
						pref.putPref(VideoActivity.instance, "BundleString", "teleview");
						activity.loaded = false;
					}
					AppUtils.log("VideoActivity",
							"path -- " + local_adData[1]);
					
					pref.putPref(VideoActivity.instance, "AdPath", local_adData[1]);
					pref.putPref(VideoActivity.instance, "InApp", "false");
					// Position, duration, progress and the pending-call flag restart from zero, so
					// tracking for the new ad starts fresh.
					AdState.videoPosition = 0;
					AdState.videoDuration = 0;
					FlagHolder.getInstance().pendingCall = false;
					AdState.videoProgress = 0;
					AppUtils.resetSession(VideoActivity.instance, "app", "");
					long earnPoints = Long.parseLong(PrefsStore.getPref(
							VideoActivity.instance, "EarnPoints", "0"));
					// The campaign id comes from AdId, default -1. Because it is parsed as an int,
					// only an integer reaches the queries below.
					int mIndex = Integer.parseInt(PrefsStore.getPref(
							VideoActivity.instance, "AdId", "-1"));
					activity.campaignId = String.valueOf(mIndex);
					AdDataBase local_AdDataBase = new AdDataBase(VideoActivity.instance);
					local_AdDataBase.open();

					String Gratification = "";

					local_Cursor = local_AdDataBase
							.queryRaw("SELECT * FROM AdInfo WHERE id ='"
									+ mIndex + "';");
					// An empty result is closed and nulled so the next block is skipped. Name and
					// points then keep their old values and Gratification stays empty.
					if (null != local_Cursor && !local_Cursor.moveToFirst()) {
						local_Cursor.close();
						local_Cursor = null;
					}
					if (null != local_Cursor) {
						activity.adName = local_Cursor
								.getString(local_Cursor
										.getColumnIndex("name"));

						String points = local_Cursor.getString(local_Cursor
								.getColumnIndex("points"));
						// Blank points default to 10 and blank app_points default to 2.
						if (points.equalsIgnoreCase("")) {
							points = "10";
						}
						activity.points = Integer.parseInt(points);
						points = local_Cursor
								.getString(local_Cursor
										.getColumnIndex("app_points"));
						if (points.equalsIgnoreCase("")) {
							points = "2";
						}
						activity.appPoints = Integer.parseInt(points);
						
						Gratification = local_Cursor.getString(local_Cursor
								.getColumnIndex("gratification"));
						
						local_Cursor.close();
					}
					local_Cursor = null;

					PcpDataBase local_PcpDataBase = null;

					// Kept in its own try because an empty cursor makes getString throw. This
					// catch swallows that, leaving the pcp fields as they were.
					try {
						local_PcpDataBase = new PcpDataBase(
								VideoActivity.instance);
						local_PcpDataBase.open();

						local_Cursor = local_PcpDataBase
								.queryRaw("SELECT * FROM AdPcpInfo WHERE id ='"
										+ mIndex + "';");
						if (null != local_Cursor) {
							local_Cursor.moveToFirst();

							String points = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("pre_app_point"));
							if (points == null
									|| points
											.equalsIgnoreCase("")) {
								// Falls back to the app points just read. For example, a blank
								// app_points gives 2, so preAppPoints becomes 2.
								points = "" + activity.appPoints;
							}
							activity.preAppPoints = Integer
									.parseInt(points);
							local_url = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("pcp_url"));

							// pcpUrl is replaced only by a non-empty value. The tracking URL,
							// enable flag, message and points are overwritten even when the column
							// is null.
							if (local_url != null
									&& !local_url
											.equalsIgnoreCase("")) {
								activity.pcpUrl = local_url.trim();
							}
							activity.trackingUrl = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("tracking_url"));
							activity.pcpEnable = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("pcp_enable"));
							activity.pcpMessage = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("pcp_msg"));
							activity.pcpPoints = local_Cursor
									.getString(local_Cursor
											.getColumnIndex("pcp_point"));
						}
					} catch (Exception e) {

					}
					// Closed after the try, so the cursor and both databases close whether or not
					// the pcp lookup threw.
					if (local_Cursor != null)
						local_Cursor.close();

					if (local_PcpDataBase != null)
						local_PcpDataBase.close();

					local_AdDataBase.close();

					// For a "call" source the message shows points, labelled CALL if gratification
					// contains "c" in any case, and ADVT otherwise. Other sources show appPoints.
					// For example, points 10 and earnPoints 40 give "...earn 10 more Points. Total
					// = 40."
					if (activity.source
							.equalsIgnoreCase("call")) {
						if (Gratification.toLowerCase().contains("c")) {
							activity.pointsMessage = "On Successful completion of "
									+ "CALL"
									+ " you will earn "
									+ activity.points
									+ " more Points. Total = "
									+ earnPoints + ".";
						} else {
							activity.pointsMessage = "On Successful completion of "
									+ "ADVT"
									+ " you will earn "
									+ activity.points
									+ " more Points. Total = "
									+ earnPoints + ".";
						}
					} else {
						activity.pointsMessage = "On Successful completion of "
								+ "ADVT"
								+ " you will earn "
								+ activity.appPoints
								+ " more Points. Total = "
								+ earnPoints + ".";
					}

					local_udid = AppUtils.getSessionKey();
					PrefsStore.getPref(VideoActivity.instance,
							"RegMdn", "");
					
					AppUtils.logEvent(
							VideoActivity.instance,
							"VideoActivity",
							"InApp Ad",
							activity.campaignId,
							activity.adName,
							local_udid);

					// Runs last, so every activity field and preference above is set before
					// playback starts.
					activity.startAd((Context) VideoActivity.instance);

				} else {
					// Reached when the record has no usable path at index 1.
					VideoActivity.adStarted = false;

					pref.putPref(VideoActivity.instance,
							"AdCompleteView", "true");
					Toast.makeText(
							VideoActivity.instance,
							" Currently there is no new Ad available. Please try after sometime. ",
							Toast.LENGTH_LONG).show();
					
					local_Intent = new Intent(VideoActivity.instance, MenuActivity.class);
					local_Intent.putExtra("From", "First");
					local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(local_Intent);
					activity.finish();
				}
			}
		}
	}
}
