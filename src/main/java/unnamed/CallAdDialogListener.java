/*
 * Places the advertised phone call when the dialog is confirmed and the stored BundleString is
 * "call" in any case. The number comes from MobileNumber, or from AdState.adUrl as a fallback. One
 * of three ACTION_CALL intent forms is chosen by device model, and the stored SIM slot goes under
 * that form's extra key. Afterwards the call state is cleared in preferences and AdState. Any
 * other BundleString goes straight to MenuActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class CallAdDialogListener
        implements DialogInterface.OnClickListener {

    /**
     * Activity used to start the call or menu intent and then finished.
     */
    final SurfaceVideoActivity activity;

    public CallAdDialogListener(SurfaceVideoActivity act) {
        this.activity = act;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PrefsStore storage = PrefsStore.getInstance();
        if (PrefsStore.getPref(SurfaceVideoActivity.instance, "BundleString", "")
                .equalsIgnoreCase("call")) {
            String num = PrefsStore.getPref(SurfaceVideoActivity.instance,
                    "MobileNumber", "");
            AppUtils.log("VideoActivity", "num " + num);
            // A stored number of 9 characters or fewer is replaced by AdState.adUrl.
            if (num == null || num.length() <= 9) {
                num = AdState.adUrl;
            }

            // Nothing is dialled unless the number is longer than 9 characters. A stored number
            // of exactly 9 is replaced by AdState.adUrl above.
            if (num != null && num.length() > 9) {
                // CallSlot defaults to -1; only slot 0 or 1 is attached to the intent, so -1 adds
                // no slot extra.
                int callSlot = Integer.parseInt(PrefsStore.getPref(
                        SurfaceVideoActivity.instance, "CallSlot", "-1"));
                // PaidCall is stored before the call intent is started.
                storage.putPref(SurfaceVideoActivity.instance, "PaidCall",
                        "true");
                String dev = PrefsStore.getPref(SurfaceVideoActivity.instance,
                        "SprocommDevices",
                        "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
                // a stored list shorter than the built-in one falls back to the built-in one
                if (dev.length() < 53) {
                    dev = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                }
                // When AppUtils.isSupported accepts the device list, the number is built with
                // Uri.fromParts, which encodes it, and the slot goes under "mySimId".
                if (AppUtils.isSupported(dev)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL,
                            Uri.fromParts("tel", num, null));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (callSlot >= 0 && callSlot < 2)
                        callIntent.putExtra("mySimId", callSlot);
                    activity.startActivity(callIntent);
                } else {
                    // Models containing "A092" or "A 092" pass the slot as "subscription"; every
                    // other model passes it as "com.android.phone.extra.slot".
                    if (Build.MODEL.contains("A092")
                            || Build.MODEL.contains("A 092")) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + num));
                        if (callSlot >= 0 && callSlot < 2)
                            callIntent.putExtra("subscription", callSlot);
                        activity.startActivity(callIntent);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + num));
                        if (callSlot >= 0 && callSlot < 2)
                            callIntent.putExtra("com.android.phone.extra.slot",
                                    callSlot);
                        activity.startActivity(callIntent);
                    }
                }

                // CallSlot is set to 2, which is outside the accepted 0–1 range, so a later call
                // adds no slot extra until a new slot is stored.
                storage.putPref(SurfaceVideoActivity.instance, "CallSlot",
                        "2");
                storage.putPref(SurfaceVideoActivity.instance,
                        "MobileNumber", "");
                storage.putPref(SurfaceVideoActivity.instance, "AppByPass",
                        "true");
                // The fallback number is cleared and pointsLimit is set to 2 only after a call is
                // placed.
                AdState.adUrl = "";
                AdState.pointsLimit = 2;
                activity.finish();
            }
        } else {
            // Any non-"call" bundle value returns to MenuActivity with an empty "From" extra.
            Intent i = new Intent(SurfaceVideoActivity.instance,
                    MenuActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("From", "");
            activity.startActivity(i);
            activity.finish();
        }
    }
}
