/*
 * On tap, closes the dialog and, in "call" mode, dials the stored number, or AdState.adUrl when
 * the stored one is too short. It picks one of three call-intent variants by device model, then
 * marks a paid call, clears the number and slot, and finishes. A number still 9 characters or
 * fewer does nothing beyond closing the dialog. Outside call mode the tap returns to the menu
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.VideoActivity;

public final class CallButtonListener implements View.OnClickListener {
    final VideoActivity activity;

    public CallButtonListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
	public final void onClick(View view) {
		VideoActivity.dismissActivityDialog(this.activity);
		PrefsStore local_PrefsStore = PrefsStore.getInstance();
		if(PrefsStore.getPref(VideoActivity.instance, "BundleString", "").equalsIgnoreCase(
				"call")) {
			String local_mobileNumber = PrefsStore.getPref(
					VideoActivity.instance, "MobileNumber", "");
			AppUtils.log("VideoActivity", "num " + local_mobileNumber);

			// A stored number of 9 characters or fewer is replaced by AdState.adUrl. Dialling
			// needs more than 9.
			if(local_mobileNumber == null || local_mobileNumber.length() <= 9)
				local_mobileNumber = AdState.adUrl;

			if(local_mobileNumber != null && local_mobileNumber.length() > 9) {

				// Defaults to -1, and only 0 or 1 is attached. A non-numeric value throws out of
				// onClick uncaught.
				int local_SIM1_Slot = Integer.parseInt(PrefsStore.getPref(
						VideoActivity.instance, "CallSlot", "-1"));
				// Written before the dial, so PaidCall stays "true" even if startActivity throws.
				local_PrefsStore.putPref(VideoActivity.instance, "PaidCall", "true");

				String sprocommDevices = PrefsStore.getPref(VideoActivity.instance,
																	"SprocommDevices",
																	"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

				// fall back to the built-in device list when the stored one is too short
				if(sprocommDevices.length() < 53)
					sprocommDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";

				// The listed devices get "mySimId", A092 models get "subscription", and all others
				// get "com.android.phone.extra.slot".
				if(AppUtils.isSupportedDevice(sprocommDevices)) {
					Intent local_Intent = new Intent("android.intent.action.CALL",
							Uri.fromParts("tel", local_mobileNumber, null));
					local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(local_SIM1_Slot >= 0 && local_SIM1_Slot < 2)
						local_Intent.putExtra("mySimId", local_SIM1_Slot);
					this.activity.startActivity(local_Intent);
				}
				else if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
					Intent local_Intent = new Intent("android.intent.action.CALL");
					local_Intent.setData(Uri.parse("tel:" + local_mobileNumber));
					if(local_SIM1_Slot >= 0 && local_SIM1_Slot < 2)
						local_Intent.putExtra("subscription", local_SIM1_Slot);
					this.activity.startActivity(local_Intent);
				}
				else {
					Intent local_Intent = new Intent("android.intent.action.CALL");
					local_Intent.setData(Uri.parse("tel:" + local_mobileNumber));
					if(local_SIM1_Slot >= 0 && local_SIM1_Slot < 2)
						local_Intent.putExtra("com.android.phone.extra.slot",
								local_SIM1_Slot);
					this.activity.startActivity(local_Intent);
				}

				// CallSlot "2" is outside 0–1, so no SIM extra is attached next time. Emptying
				// adUrl stops the fallback above from reusing this number.
				local_PrefsStore.putPref(VideoActivity.instance, "CallSlot", "2");
				local_PrefsStore.putPref(VideoActivity.instance, "MobileNumber", "");
				local_PrefsStore.putPref(VideoActivity.instance, "AppByPass", "true");
				AdState.adUrl = "";
				AdState.pointsLimit = 2;
				this.activity.finish();
			}
		}
		else {
			// Outside call mode the tap brings the menu forward, clearing the activities above it,
			// with an empty "From" extra.
			Intent local_Intent = new Intent(VideoActivity.instance, MenuActivity.class);
			local_Intent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			local_Intent.putExtra("From", "");
			this.activity.startActivity(local_Intent);
			this.activity.finish();
		}
	}
}
