/*
 * Runs when the call button on the registration form is pressed. It closes the form's dialog, sets
 * "IsFirst", and reads the "FirstCall" preference; any value other than "true" only opens dialog
 * 33. If "FirstCall" is "true", it clears the flag. With no "AdPath" stored, it calls the stored
 * number or AdState.adUrl, choosing the intent shape from the device model, and then resets the
 * number, the slot and the ad state. With an "AdPath" stored, it opens one of two custom call
 * screens instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class CallButtonClickListener implements android.view.View.OnClickListener {
    public CallButtonClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        PrefsStore prefsstore = PrefsStore.getInstance();
        prefsstore.putPref(RegFormNewActivity.appContext, "IsFirst", "true");
        // "FirstCall" is set to "false" right after this check, so the call branch runs once until
        // something sets the flag back to "true". The "false" default, like any other value, leads
        // to dialog 33.
        if(PrefsStore.getPref(RegFormNewActivity.appContext, "FirstCall", "false").equalsIgnoreCase("true"))
        {
            prefsstore.putPref(RegFormNewActivity.appContext, "FirstCall", "false");
            // An empty "AdPath", which is also the default when it is unset, selects the direct
            // call. Any other value opens a custom call screen instead.
            if(PrefsStore.getPref(RegFormNewActivity.appContext, "AdPath", "").equalsIgnoreCase(""))
            {
                String s = PrefsStore.getPref(RegFormNewActivity.appContext, "MobileNumber", "");
                AppUtils.logDebug("RegForm", (new StringBuilder()).append("num ").append(s).toString());
                // The stored number is replaced by AdState.adUrl only when it is null or has 9
                // characters or fewer.
                if(s == null || s.length() <= 9)
                    s = AdState.adUrl;
                // A call needs at least 10 characters. A stored 9-character number is replaced by
                // AdState.adUrl above.
                if(s != null && s.length() > 9)
                {
                    // The slot is stored as text and defaults to -1. Only 0 and 1 are passed on as
                    // a SIM slot extra below, so -1, or the 2 written after each call, adds no
                    // slot extra.
                    int j = Integer.parseInt(PrefsStore.getPref(RegFormNewActivity.appContext, "CallSlot", "-1"));
                    prefsstore.putPref(RegFormNewActivity.appContext, "PaidCall", "true");
                    // The device list is a "~"-separated string of model names. A stored list
                    // shorter than 53 characters is replaced by the built-in list. The built-in
                    // list is exactly 53 characters long, so it passes this check.
                    String s1 = PrefsStore.getPref(RegFormNewActivity.appContext, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
                    if(s1.length() < 53)
                        s1 = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                    // The three intents differ only in the extra that names the slot: "mySimId"
                    // for models matched by the list, "subscription" for models containing "A092"
                    // or "A 092", and "com.android.phone.extra.slot" for all others. The first
                    // builds its URI with Uri.fromParts, which encodes the number; the other two
                    // parse "tel:" followed by the raw number.
                    if(AppUtils.isSupportedDevice(s1))
                    {
                        Intent intent2 = new Intent("android.intent.action.CALL", Uri.fromParts("tel", s, null));
                        intent2.setFlags(0x10000000);
                        if(j >= 0 && j < 2)
                            intent2.putExtra("mySimId", j);
                        activity.startActivity(intent2);
                    } else
                    if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092"))
                    {
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse((new StringBuilder()).append("tel:").append(s).toString()));
                        if(j >= 0 && j < 2)
                            intent.putExtra("subscription", j);
                        activity.startActivity(intent);
                    } else
                    {
                        Intent intent1 = new Intent("android.intent.action.CALL");
                        intent1.setData(Uri.parse((new StringBuilder()).append("tel:").append(s).toString()));
                        if(j >= 0 && j < 2)
                            intent1.putExtra("com.android.phone.extra.slot", j);
                        activity.startActivity(intent1);
                    }
                    // After the call starts, the slot is set to 2, outside the 0..1 range used
                    // above. The stored number and AdState.adUrl are emptied and pointsLimit is
                    // set to 2, so a later call needs fresh values. The form then finishes.
                    prefsstore.putPref(RegFormNewActivity.appContext, "CallSlot", "2");
                    prefsstore.putPref(RegFormNewActivity.appContext, "MobileNumber", "");
                    AdState.adUrl = "";
                    AdState.pointsLimit = 2;
                    activity.finish();
                }
            } else
            {
                PrefsStore.getInstance();
                // "NewPopUp" defaults to "true", so NewCustomCallScreen opens unless the
                // preference holds some other value. Both screens start with the same flags, and
                // the form finishes afterwards.
                if(PrefsStore.getPref(RegFormNewActivity.appContext, "NewPopUp", "true").equalsIgnoreCase("true"))
                {
                    Intent intent4 = new Intent(RegFormNewActivity.appContext, com.velrivel.ActivityClasses.NewCustomCallScreen.class);
                    intent4.setFlags(0x14420000);
                    activity.startActivity(intent4);
                    activity.finish();
                } else
                {
                    Intent intent3 = new Intent(RegFormNewActivity.appContext, com.velrivel.ActivityClasses.CustomCallScreen.class);
                    intent3.setFlags(0x14420000);
                    activity.startActivity(intent3);
                    activity.finish();
                }
            }
        } else
        {
            activity.onCreateDialog(33);
        }
    }

    final RegFormNewActivity activity;
}
