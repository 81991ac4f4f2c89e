/*
 * Dials a stored mobile number, or AdState.adUrl when the stored one is too short, and then closes
 * the registration activity. The call intent carries a SIM slot extra whose key depends on the
 * device model. After the call, the preferences and AdState are reset so the same number and slot
 * are not reused.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class AppBypassCallListener implements DialogInterface.OnClickListener {

  public AppBypassCallListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    PrefsStore prefsStore = PrefsStore.getInstance();
    String phoneNum = PrefsStore.getPref(
        RegFormActivity.appContext,
        "MobileNumber",
        ""
    );
    AppUtils.logDebug("RegFormActivity", "num " + phoneNum);
    // A number shorter than 9 characters falls back to AdState.adUrl. A number of exactly 9
    // characters is kept, but it then fails the next check, so nothing is dialed.
    if (phoneNum == null || phoneNum.length() < 9)
      phoneNum = AdState.adUrl;
    if (phoneNum != null && phoneNum.length() > 9) {
      // CallSlot must hold an integer string. Only 0 or 1 adds a slot extra, so the default -1 and
      // the reset value 2 both dial without one.
      int Slot = Integer.parseInt(PrefsStore.getPref(
          RegFormActivity.appContext,
          "CallSlot",
          "-1")
      );
      String newModelList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
      String modelList = PrefsStore.getPref(
          RegFormActivity.appContext,
          "SprocommDevices",
          newModelList
      );
      // A stored model list shorter than the built-in string is replaced by it, so an empty
      // preference still gets the full list.
      if (modelList.length() < newModelList.length())
        modelList = newModelList;
      if (AppUtils.isSprocommDevice(modelList)) {
        Intent callIntent = new Intent(
            Intent.ACTION_CALL,
            Uri.fromParts("tel", phoneNum , null
          )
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
      prefsStore.putPref(RegFormActivity.appContext, "AppByPass", "true");
      prefsStore.putPref(RegFormActivity.appContext, "MobileNumber", "");
      prefsStore.putPref(RegFormActivity.appContext, "CallSlot", "2");
      AdState.adUrl = ""; AdState.pointsLimit = 2;
    }
    // This runs whether or not a call was placed, so the activity closes even when no usable
    // number was found.
    activity.finish();
  }

  final RegFormActivity activity;
}
