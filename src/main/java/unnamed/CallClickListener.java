/*
 * Places a phone call to the number saved in preferences, on the SIM slot saved under "CallSlot".
 * It then clears that number, resets the call state and finishes the activity. Which extra carries
 * the slot depends on the device model, matched against a list kept in preferences.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.InternalProcess;

public final class CallClickListener implements View.OnClickListener {
    public CallClickListener(InternalProcess process) {
        this.process = process;
    }

    public final void onClick(View view) {
        PrefsStore prefs = PrefsStore.getInstance();
        String phoneNumber = PrefsStore.getPref(process.context, "MobileNumber", "");
        // The number needs more than 9 characters. "9876543210" passes, while "12345" skips the
        // call and only finishes the activity.
        if (phoneNumber != null && phoneNumber.length() > 9 && !phoneNumber.equalsIgnoreCase("")) {
            // A stored slot that is not numeric makes parseInt throw here. The "-1" default means
            // no slot extra is sent.
            int mobileSlot = Integer.parseInt(PrefsStore.getPref(process.context, "CallSlot", "-1"));
            String deviceModels = PrefsStore.getPref(process.context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
            // A stored model list shorter than 53 characters is replaced by the built-in list.
            if (deviceModels.length() < 53)
                deviceModels = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
            if (AppUtils.isDeviceInList(deviceModels)) {
                {
                        Intent callIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phoneNumber, null));
                        callIntent.setFlags(0x10000000);
                        // Only slots 0 and 1 are passed on; any other value places the call
                        // without a slot extra.
                        if (mobileSlot >= 0 && mobileSlot < 2)
                            callIntent.putExtra("mySimId", mobileSlot);
                        process.startActivity(callIntent);
                    }
            } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                {
                        Intent callIntent2 = new Intent("android.intent.action.CALL");
                        callIntent2.setData(Uri.parse("tel:" + phoneNumber));
                        if (mobileSlot >= 0 && mobileSlot < 2)
                            callIntent2.putExtra("subscription", mobileSlot);
                        process.startActivity(callIntent2);
                    }
            } else {
                {
                        Intent callIntent = new Intent("android.intent.action.CALL");
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        if (mobileSlot >= 0 && mobileSlot < 2)
                            callIntent.putExtra("com.android.phone.extra.slot", mobileSlot);
                        process.startActivity(callIntent);
                    }
            }
            {
                    // Runs after any of the three call branches. Storing "2" puts the slot outside
                    // 0..1, so a later call sends no slot extra unless a new slot is saved first.
                    prefs.putPref(process.context, "MobileNumber", "");
                    prefs.putPref(process.context, "AppByPass", "true");
                    prefs.putPref(process.context, "CallSlot", "2");
                    AdState.adUrl = "";
                    AdState.pointsLimit = 2;
                }
        }
        // Reached whether or not a call was placed.
        process.finish();
    }

    final InternalProcess process;
}
