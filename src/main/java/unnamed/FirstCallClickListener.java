/*
 * Handles the first-call dialog button on RegForm_Profile: it marks IsFirst, then routes by the
 * FirstCall flag. When FirstCall is set, it is cleared once. Then either a custom call screen
 * opens, if AdPath is non-empty, or the stored number is dialled with a device-specific intent
 * chosen by model. Otherwise MenuActivity opens. Every path that starts another activity finishes
 * this one.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.RegForm_Profile;

public final class FirstCallClickListener implements View.OnClickListener {
    final RegForm_Profile activity;

    public FirstCallClickListener(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegForm_Profile.dismissDialogOf(this.activity);
        PrefsStore pref = PrefsStore.getInstance();
        pref.putPref(this.activity.context, "IsFirst", "true");
        Intent intent;
        // The flag is cleared before any branch runs, so a second click goes to MenuActivity even
        // when the first one dialled nothing.
        if (PrefsStore.getPref(this.activity.context, "FirstCall", "false").equalsIgnoreCase("true")) {
            pref.putPref(this.activity.context, "FirstCall", "false");
            if (!PrefsStore.getPref(this.activity.context, "AdPath", "").equalsIgnoreCase("")) {
                PrefsStore.getInstance();
                // NewPopUp defaults to true, so a missing preference picks NewCustomCallScreen;
                // only a stored value other than true selects CustomCallScreen.
                if (PrefsStore.getPref(this.activity.context, "NewPopUp", "true").equalsIgnoreCase("true")) {
                    Intent popIntent = new Intent(this.activity.context, NewCustomCallScreen.class);
                    popIntent.setFlags(339869696);
                    this.activity.startActivity(popIntent);
                    this.activity.finish();
                } else {
                    intent = new Intent(this.activity.context, CustomCallScreen.class);
                    intent.setFlags(339869696);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else {
                String num = PrefsStore.getPref(this.activity.context, "MobileNumber", "");
                AppUtils.log("RegForm_Profile", "num " + num);
                // Numbers of 9 characters or fewer fall back to AdState.adUrl. Dialling needs
                // more than 9.
                if (num == null || num.length() <= 9) {
                    num = AdState.adUrl;
                }
                // If neither source gives more than 9 characters, nothing is dialled and finish is
                // not called, so the form stays open.
                if (num != null && num.length() > 9) {
                    int slotId = Integer.parseInt(PrefsStore.getPref(this.activity.context, "CallSlot", "-1"));
                    // PaidCall is written before the intent is chosen, so it stays set even if
                    // starting the call throws.
                    pref.putPref(this.activity.context, "PaidCall", "true");
                    String sprDevices = PrefsStore.getPref(this.activity.context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
                    // The default device list is 53 characters, so any shorter stored list is
                    // replaced by the default.
                    if (sprDevices.length() < 53) {
                        sprDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                    }
                    if (AppUtils.isSupportedDevice(sprDevices)) {
                        Intent callIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", num, null));
                        callIntent.setFlags(268435456);
                        // Slot extras are attached only for 0 or 1. The CallSlot default of -1 and
                        // the 2 written after the call both skip them.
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
                    // Clearing the slot, the number and adUrl means a later dial needs a freshly
                    // stored number before it can place a call.
                    pref.putPref(this.activity.context, "CallSlot", "2");
                    pref.putPref(this.activity.context, "MobileNumber", "");
                    AdState.adUrl = "";
                    AdState.pointsLimit = 2;
                    this.activity.finish();
                }
            }
        } else {
            intent = new Intent(this.activity.context, MenuActivity.class);
            intent.setFlags(339869696);
            intent.putExtra("From", "");
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
