/*
 * Places the paid call to the number saved in preferences. It reads the number and SIM slot, marks
 * the call as paid, and picks the call intent form by device model. It then starts the call and
 * writes call-in-progress state. The stored number is cleared afterwards, so a second tap finds no
 * number and returns.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;

/** Click listener that places a call to the stored number on the stored SIM slot. */
public final class DialNumberClickListener implements View.OnClickListener {
    final CustomCallScreen screen;

    public DialNumberClickListener(CustomCallScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        PrefsStore prefs = PrefsStore.getInstance();
        String phoneNumber = PrefsStore.getPref(screen.context, "MobileNumber", "");

        // A missing number, or one of nine characters or fewer, ends the tap with no call and no
        // state change; a ten-digit number passes.
        if (phoneNumber == null || phoneNumber.length() <= 9) return;

        int slot = Integer.parseInt(PrefsStore.getPref(screen.context, "CallSlot", "-1"));
        prefs.putPref(screen.context, "PaidCall", "true");

        String devices = PrefsStore.getPref(screen.context, "SprocommDevices",
                "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
        // A stored list shorter than 53 characters, such as an empty one, is replaced by the
        // built-in default list.
        String effectiveDevices = devices.length() >= 53 ? devices
                : "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";

        if (AppUtils.isSupportedDevice(effectiveDevices)) {
            final Intent callIntent = new Intent("android.intent.action.CALL",
                    Uri.fromParts("tel", phoneNumber, null));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only slots 0 and 1 add a SIM extra. The default of -1, and the 2 written after each
            // call, add none. Each branch uses its own extra key for the slot.
            if (slot >= 0 && slot < 2) {
                callIntent.putExtra("mySimId", slot);
            }
            screen.startActivity(callIntent);
        } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
            Intent callIntent = new Intent("android.intent.action.CALL");
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            if (slot >= 0 && slot < 2) {
                callIntent.putExtra("subscription", slot);
            }
            screen.startActivity(callIntent);
        } else {
            Intent callIntent = new Intent("android.intent.action.CALL");
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            if (slot >= 0 && slot < 2) {
                callIntent.putExtra("com.android.phone.extra.slot", slot);
            }
            screen.startActivity(callIntent);
        }

        prefs.putPref(screen.context, "CallInProgress", "true");
        prefs.putPref(screen.context, "CallSlot", "2");
        prefs.putPref(screen.context, "MobileNumber", "");
        AdState.adUrl = "";
        AdState.pointsLimit = 2;
        screen.finish();
    }
}
