/*
 * Handles a dialog button on RegForm_Profile that dials a stored number directly and then closes
 * the activity. The number comes from the MobileNumber preference, or from AdState.adUrl when that
 * is too short, and the SIM slot comes from CallSlot. Once a call is started, the preferences and
 * AdState are reset. The activity finishes whether or not a call was placed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class BypassCallClickListener implements View.OnClickListener {
    final RegForm_Profile activity;

    public BypassCallClickListener(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegForm_Profile.dismissDialogOf(this.activity);
        PrefsStore pref = PrefsStore.getInstance();
        String num = PrefsStore.getPref(this.activity.context, "MobileNumber", "");
        AppUtils.log("RegForm_Profile", "num " + num);
        // A number of exactly 9 characters keeps its value here but fails the next check, so no
        // call is made and only finish runs.
        if (num == null || num.length() < 9) {
            num = AdState.adUrl;
        }
        Intent intent;
        if (num != null && num.length() > 9) {
            int slotId = Integer.parseInt(PrefsStore.getPref(this.activity.context, "CallSlot", "-1"));
            String sprDevices = PrefsStore.getPref(this.activity.context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
            // The default list is 53 characters long, so any stored list shorter than the default
            // is replaced by it.
            if (sprDevices.length() < 53) {
                sprDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
            }
            if (AppUtils.isSupportedDevice(sprDevices)) {
                Intent callIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", num, null));
                callIntent.setFlags(268435456);
                // Only slots 0 and 1 are passed on. The default -1 and the 2 written after a call
                // send no slot extra, and each of the three branches names the extra differently.
                if (slotId >= 0 && slotId < 2) {
                    callIntent.putExtra("mySimId", slotId);
                }
                this.activity.startActivity(callIntent);
            } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + num));
                if (slotId >= 0 && slotId < 2) {
                    intent.putExtra("subscription", slotId);
                }
                this.activity.startActivity(intent);
            } else {
                intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + num));
                if (slotId >= 0 && slotId < 2) {
                    intent.putExtra("com.android.phone.extra.slot", slotId);
                }
                this.activity.startActivity(intent);
            }
            // This reset runs only after a call was started. Clearing MobileNumber and adUrl makes
            // the next click finish without dialling until a new number is stored.
            pref.putPref(this.activity.context, "AppByPass", "true");
            pref.putPref(this.activity.context, "MobileNumber", "");
            pref.putPref(this.activity.context, "CallSlot", "2");
            AdState.adUrl = "";
            AdState.pointsLimit = 2;
        }
        this.activity.finish();
    }
}
