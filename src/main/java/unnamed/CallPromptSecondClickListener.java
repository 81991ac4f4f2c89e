/*
 * Reacts to a button on the call prompt of the Loading activity by reading preferences from
 * PrefsStore. The "FirstCall" flag separates a one-time call path from a plain return to
 * MenuActivity. On the call path an empty "AdPath" means the saved "MobileNumber" is dialled
 * directly with a SIM slot extra whose key depends on the device. A non-empty "AdPath" opens
 * NewCustomCallScreen or CustomCallScreen. After dialling, the number and slot preferences and the
 * AdState fields are reset, and Loading is finished.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.Loading;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewCustomCallScreen;

public final class CallPromptSecondClickListener implements DialogInterface.OnClickListener {
    final Loading loading;

    public CallPromptSecondClickListener(Loading loading1) {
        loading = loading1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsStore prefs = PrefsStore.getInstance();
        // Set unconditionally, before the branch, so every click marks "IsFirst" as "true".
        prefs.putPref(loading.context, "IsFirst", "true");

        if (PrefsStore.getPref(loading.context, "FirstCall", "false").equalsIgnoreCase("true")) {
            // Resetting the flag here means a second press of the same prompt goes to MenuActivity
            // instead of calling again.
            prefs.putPref(loading.context, "FirstCall", "false");

            if (PrefsStore.getPref(loading.context, "AdPath", "").equalsIgnoreCase("")) {
                String number = PrefsStore.getPref(loading.context, "MobileNumber", "");

                if (number != null) {
                    // The call runs only for numbers longer than nine characters; shorter ones
                    // leave Loading open and the stored values untouched.
                    if (number.length() > 9) {
                        // parseInt of the default "-1" gives -1; any non-integer stored text
                        // throws NumberFormatException out of onClick.
                        int slot = Integer.parseInt(PrefsStore.getPref(loading.context, "CallSlot", "-1"));
                        // Marks the call as paid before any intent is started, so it is recorded
                        // even if startActivity later throws.
                        prefs.putPref(loading.context, "PaidCall", "true");
                        String sprocomList = PrefsStore.getPref(loading.context, "SprocommDevices",
                                "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");

                        // The default list is 53 characters long, so any shorter stored value
                        // falls back to it.
                        if (sprocomList.length() < 53) {
                            sprocomList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                        }

                        // The key of the slot extra depends on the device: "mySimId" for listed
                        // devices, "subscription" for A092 models, and
                        // "com.android.phone.extra.slot" for all others.
                        if (AppUtils.isDeviceListed(sprocomList)) {
                            // Uri.fromParts keeps the number as the opaque part, so characters
                            // such as '#' stay in the number instead of starting a URI fragment.
                            Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel",
                                                number,
                                                null));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Slot values outside 0..1, such as the -1 default or the 2 written
                            // below, add no extra.
                            if (slot >= 0 && slot < 2) {
                                intent.putExtra("mySimId", slot);
                            }

                            loading.startActivity(intent);
                        } else {
                            if (Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")) {
                                Intent intent = new Intent("android.intent.action.CALL");
                                intent.setData(Uri.parse("tel:" + number));

                                if (slot >= 0 && slot < 2) {
                                    intent.putExtra("subscription", slot);
                                }

                                loading.startActivity(intent);
                            } else {
                                Intent intent = new Intent("android.intent.action.CALL");
                                intent.setData(Uri.parse("tel:" + number));

                                if (slot >= 0 && slot < 2) {
                                    intent.putExtra("com.android.phone.extra.slot", slot);
                                }

                                loading.startActivity(intent);
                            }
                        }

                        // Writing "2" puts the slot outside 0..1, so later calls carry no slot
                        // extra until a new slot is stored.
                        prefs.putPref(loading.context, "CallSlot", "2");
                        prefs.putPref(loading.context, "MobileNumber", "");
                        AdState.adUrl = "";
                        AdState.pointsLimit = 2;
                        loading.finish();
                    }
                }
            } else {
                PrefsStore.getInstance();

                // "NewPopUp" defaults to "true", so an unset preference opens NewCustomCallScreen.
                if (PrefsStore.getPref(loading.context, "NewPopUp", "true").equalsIgnoreCase("true")) {
                    Intent intent = new Intent(loading.context, NewCustomCallScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    loading.startActivity(intent);
                    loading.finish();
                } else {
                    Intent intent = new Intent(loading.context, CustomCallScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    loading.startActivity(intent);
                    loading.finish();
                }
            }
        } else {
            Intent intent = new Intent(loading.context, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("From", "");
            loading.context.startActivity(intent);
            loading.finish();
        }
    }
}
