/*
 * Places a phone call from MainActivity and then finishes it. The number comes from the
 * "MobileNumber" preference, or from AdState.adUrl when that is missing or short. The call intent
 * is built one of three ways depending on the device model, and each way passes the SIM slot under
 * a different extra key. After a call it clears the stored number and resets several preference
 * and AdState values.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.MainActivity;

public final class CallClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    public CallClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unused")
	public final void onClick(View v) {
        MainActivity.dismissActivityDialog(this.activity);
        Preferences colmenu = Preferences.getInstance();
        // The T&C flag is cleared first, whether or not a call is made.
        colmenu.putPref(this.activity.context, "isCheckedTnC", "false");
        String num = Preferences.getPref(this.activity.context, "MobileNumber", "");
        AppUtils.log("MainActivity", "num " + num);
        if (num == null || num.length() < 9) {
            num = AdState.adUrl;
        }
        // Only numbers longer than nine characters are dialed; otherwise the activity just
        // finishes.
        if (num != null && num.length() > 9) {
            int slot = Integer.parseInt(Preferences.getPref(this.activity.context, "CallSlot", "-1"));
            String sprocommDevices = Preferences.getPref(this.activity.context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
            // The built-in model list is 53 characters long, so any shorter stored list is
            // replaced by it.
            if (sprocommDevices.length() < 53) {
                sprocommDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
            }
            if (AppUtils.isSprocommDevice(sprocommDevices)) {
                AppUtils.log("MainActivity", "num Sprocom" + num);
                AppUtils.log("MainActivity", "slot " + slot);
                Intent onApp = new Intent("android.intent.action.CALL", Uri.fromParts("tel", num, null));
                onApp.setFlags(268435456);
                // Only slots 0 and 1 are attached; the default -1 and the reset value 2 leave the
                // choice of SIM to the system.
                if (slot >= 0 && slot < 2) {
                    onApp.putExtra("mySimId", slot);
                }
                this.activity.startActivity(onApp);
            } else if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                AppUtils.log("MainActivity", "num A092 " + num);
                AppUtils.log("MainActivity", "slot " + slot);
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + num));
                if (slot >= 0 && slot < 2) {
                    intent.putExtra("subscription", slot);
                }
                this.activity.startActivity(intent);
            } else {
                AppUtils.log("MainActivity", "num mediatek " + num);
                AppUtils.log("MainActivity", "slot " + slot);
                Intent temp = new Intent("android.intent.action.CALL");
                temp.setData(Uri.parse("tel:" + num));
                if (slot >= 0 && slot < 2) {
                    temp.putExtra("com.android.phone.extra.slot", slot);
                }
                this.activity.startActivity(temp);
            }
            // Because "CallSlot" is reset to "2", the next call carries no slot extra unless a new
            // slot is stored first.
            colmenu.putPref(this.activity.context, "AppByPass", "true");
            colmenu.putPref(this.activity.context, "MobileNumber", "");
            colmenu.putPref(this.activity.context, "CallSlot", "2");
            AdState.adUrl = "";
            AdState.pointsLimit = 2;
        }
        this.activity.finish();
    }
}
