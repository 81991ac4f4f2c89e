/*
 * Handles the first-call dialog button. It marks IsFirst as true and then branches on the
 * FirstCall preference. When FirstCall is not "true", the user goes to MenuActivity. When it is,
 * FirstCall is cleared and either a number is dialed directly (no AdPath stored) or a custom call
 * screen opens (AdPath present). The direct-dial path picks a SIM slot extra by device model,
 * records PaidCall, and afterwards resets the number, the slot and AdState.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class FirstCallDialogListener implements DialogInterface.OnClickListener {

  public FirstCallDialogListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    PrefsStore prefsStore = PrefsStore.getInstance();
    // This is written before any branch, so even the MenuActivity path leaves IsFirst set.
    prefsStore.putPref(RegFormActivity.appContext, "IsFirst", "true");
    String firstCall = PrefsStore.getPref(
        RegFormActivity.appContext,
        "FirstCall",
        "false"
    );
    if (firstCall.equalsIgnoreCase("true")) {
      // FirstCall is cleared at once, so a second press of the dialog takes the MenuActivity
      // branch.
      prefsStore.putPref(RegFormActivity.appContext, "FirstCall", "false");
      String adPartner = PrefsStore.getPref(RegFormActivity.appContext, "AdPath", "");
      if (adPartner.equalsIgnoreCase("")) {
        String phoneNum = PrefsStore.getPref(
            RegFormActivity.appContext,
            "MobileNumber",
            ""
        );
        AppUtils.logDebug("RegFormActivity", "num " + phoneNum);
        // A stored number of 9 characters or fewer is replaced by AdState.adUrl. Only numbers
        // longer than 9 are dialed.
        if (phoneNum == null || phoneNum.length() <= 9)
          phoneNum = AdState.adUrl;
        if (phoneNum != null && phoneNum.length() > 9) {
          int Slot = -1;
          // Only 0 or 1 adds a slot extra. The default -1 and the value 2 written after the call
          // both dial without one.
          Slot = Integer.parseInt(PrefsStore.getPref(
              RegFormActivity.appContext,
              "CallSlot",
              "-1")
          );
          prefsStore.putPref(RegFormActivity.appContext, "PaidCall", "true");
          String newModelList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
          String modelList = PrefsStore.getPref(
              RegFormActivity.appContext,
              "SprocommDevices",
              newModelList
          );
          // A stored list shorter than the built-in string is replaced by it.
          if (modelList.length() < newModelList.length())
            modelList = newModelList;
          // The slot extra key depends on the model. It is mySimId when the model-list check
          // passes, subscription for A092 models, and com.android.phone.extra.slot for all others.
          if (AppUtils.isSprocommDevice(modelList)) {
            Intent callIntent = new Intent(
                Intent.ACTION_CALL,
                Uri.fromParts("tel", phoneNum , null)
            );
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Slot >= 0 && Slot < 2)
              callIntent.putExtra("mySimId", Slot);
            activity.startActivity(callIntent);
          } else if (
              Build.MODEL.contains("A092") ||
              Build.MODEL.contains("A 092")
          ) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNum));
            if (Slot >= 0 && Slot < 2)
              callIntent.putExtra("subscription", Slot);
            activity.startActivity(callIntent);
          } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNum));
            if (Slot >= 0 && Slot < 2)
              callIntent.putExtra("com.android.phone.extra.slot", Slot);
            activity.startActivity(callIntent);
          }
          // These are reset after dialing, so a later call through this path needs a fresh number
          // and slot. AdState.pointsLimit is set to 2 at the same time.
          prefsStore.putPref(RegFormActivity.appContext, "CallSlot", "2");
          prefsStore.putPref(RegFormActivity.appContext, "MobileNumber", "");
          AdState.adUrl = ""; AdState.pointsLimit = 2;
          // finish runs only when a number was dialed. A stored number of 9 characters or fewer,
          // with no longer adUrl, leaves the activity open.
          activity.finish();
        }
      } else {
        PrefsStore.getInstance();
        // NewPopUp defaults to "true", so NewCustomCallScreen opens unless the preference holds
        // something else.
        String showNewPopup = PrefsStore.getPref(RegFormActivity.appContext, "NewPopUp", "true");
        if (showNewPopup.equalsIgnoreCase("true")) {
          Intent intentCall = new Intent(RegFormActivity.appContext, NewCustomCallScreen.class);
          // Both screens launch with the same flags, so an existing instance is brought forward
          // and the activities above it are cleared instead of stacking a new copy.
          intentCall.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TOP |
              Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
              Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
          );
          activity.startActivity(intentCall);
          activity.finish();
        } else {
          Intent intentCall = new Intent(RegFormActivity.appContext, CustomCallScreen.class);
          intentCall.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TOP |
              Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
              Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
          );
          activity.startActivity(intentCall);
          activity.finish();
        }
      }
    } else {
      Intent intent = new Intent(RegFormActivity.appContext, MenuActivity.class);
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TOP |
          Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      );
      intent.putExtra("From", "");
      activity.startActivity(intent);
      activity.finish();
    }
  }

  final RegFormActivity activity;
}
