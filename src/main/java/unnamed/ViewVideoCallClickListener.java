/*
 * Handles the call option in ViewVideoActivity's dialog. The dialog closes first, and then the
 * "BundleString" pref chooses between placing a phone call and returning to MenuActivity. For
 * "call" (in any case), the number comes from the "MobileNumber" pref or from AdState.adUrl. The
 * SIM-slot extra key on the call intent depends on the device model. After dialing, the slot pref,
 * the number pref and the AdState fields are reset and the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: dialog call item click — dismisses dialog, initiates the paid call when BundleString is "call"
public final class ViewVideoCallClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoCallClickListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewVideoActivity.dismissDialogOf(activity);
        PrefsStore prefs = PrefsStore.getInstance();
        if (PrefsStore.getPref(ViewVideoActivity.instance, "BundleString", "")
                .equalsIgnoreCase("call")) {
            String number = PrefsStore.getPref(ViewVideoActivity.instance, "MobileNumber", "");
            AppUtils.logDebug("VideoActivity", "num " + number);
            // A stored number of 9 characters or fewer is replaced by AdState.adUrl.
            if (number == null || number.length() <= 9) {
                number = AdState.adUrl;
            }
            // Dialing needs more than 9 characters. A stored number of exactly 9 is replaced by
            // AdState.adUrl above.
            if (number != null && number.length() > 9) {
                // CallSlot defaults to -1. Nothing here catches a NumberFormatException, so a
                // non-numeric stored value would propagate out of onClick.
                int callSlot = Integer.parseInt(PrefsStore.getPref(ViewVideoActivity.instance, "CallSlot", "-1"));
                prefs.putPref(ViewVideoActivity.instance, "PaidCall", "true");
                String devices = PrefsStore.getPref(
                        ViewVideoActivity.instance,
                        "SprocommDevices",
                        "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

                // A stored model list shorter than 53 characters is ignored in favor of the
                // built-in list, which is the same literal used as the default above.
                if (AppUtils.isModelInList(devices.length() < 53 ? "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81" : devices)) {
                    Intent intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.fromParts("tel", number, null));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only slots 0 and 1 add a slot extra. Both -1 (the default) and 2 (the value
                    // written after each call) dial without one.
                    if (callSlot >= 0 && callSlot < 2) {
                        intent.putExtra("mySimId", callSlot);
                    }
                    activity.startActivity(intent);
                } else {
                    // Models not in the list take one of two paths: those containing "A092" or "A
                    // 092" use the "subscription" extra, and all others use
                    // "com.android.phone.extra.slot".
                    if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        if (callSlot >= 0 && callSlot < 2) {
                            intent.putExtra("subscription", callSlot);
                        }
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        if (callSlot >= 0 && callSlot < 2) {
                            intent.putExtra("com.android.phone.extra.slot", callSlot);
                        }
                        activity.startActivity(intent);
                    }
                }
                // CallSlot becomes 2, which the range checks above treat as no slot. MobileNumber
                // is cleared, so the next call depends on fresh prefs.
                prefs.putPref(ViewVideoActivity.instance, "CallSlot", "2");
                prefs.putPref(ViewVideoActivity.instance, "MobileNumber", "");
                prefs.putPref(ViewVideoActivity.instance, "AppByPass", "true");
                AdState.adUrl = "";
                AdState.pointsLimit = 2;
                activity.finish();
            }
        } else {
            // Any BundleString other than "call" returns to MenuActivity with an empty From extra
            // and closes this screen.
            Intent in = new Intent(ViewVideoActivity.instance, MenuActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            in.putExtra("From", "");
            activity.startActivity(in);
            activity.finish();
        }
    }
}
