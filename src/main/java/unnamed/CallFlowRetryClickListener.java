/*
 * Chooses the next step when the loading screen of the call flow is clicked again. With FirstCall
 * stored as "true" it clears the flag and either dials the stored MobileNumber (empty AdPath) or
 * opens one of two custom call screens (stored AdPath). Otherwise it shows dialog 33 when the
 * screen came from "REG_FORM" and returns to MenuActivity for every other origin. Its shared state
 * is the set of PrefsStore keys and the static AdState fields.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.NewLoading;

public final class CallFlowRetryClickListener implements
		View.OnClickListener {
	
	final NewLoading activity;

	public CallFlowRetryClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);

        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putPref(this.activity.context, "IsFirst", "true");
        String firstCall = PrefsStore.getPref(this.activity.context, "FirstCall", "false");
        if (firstCall.equalsIgnoreCase("true")) {
            // Clearing FirstCall first means a repeated click takes the else branch rather than
            // placing another call.
            prefs.putPref(this.activity.context, "FirstCall", "false");
            String adPath = PrefsStore.getPref(this.activity.context, "AdPath", "");
            // An empty AdPath selects the direct call; a stored path selects a custom call screen.
            if(adPath.equalsIgnoreCase("")){
	            String number = PrefsStore.getPref(this.activity.context, "MobileNumber", "");
	            // Nine characters or fewer stop the click here with no call, no reset and no
	            // finish; "9876543210" (10 characters) is dialled, "98765432" is not.
	            if (number != null && number.length() > 9) {
	                // CallSlot has to hold an integer string; unset it becomes -1, which fails the
	                // 0 to 1 test so no slot extra is attached.
	                int slot = Integer.parseInt(PrefsStore.getPref(this.activity.context, "CallSlot",
	                        "-1"));
	
	                prefs.putPref(this.activity.context, "PaidCall", "true");
	
	                // Performs a call to the supplied destination, invoking the
	                // Phone application to handle the call.
	                String sprocommDevices = PrefsStore.getPref(this.activity.context, "SprocommDevices",
	                        "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
	
	                // The built-in list is exactly 53 characters, so a stored list shorter than
	                // that is replaced by it.
	                if (sprocommDevices.length() < 53) {
	                    sprocommDevices = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
	                }
	
	                // If isSupportedDevice accepts the tilde-separated list, the slot is sent as
	                // "mySimId"; otherwise the model decides which of two other extra names is
	                // used.
	                if (AppUtils.isSupportedDevice(sprocommDevices))
	                {
	                    Intent intent = new Intent("android.intent.action.CALL",
	                            Uri.fromParts("tel", number, null));
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    // Only slots 0 and 1 are sent; -1 when unset and 2, written after each
	                    // call, leave the slot extra off.
	                    if (slot >= 0
	                            && slot < 2)
	                    {
	                        intent.putExtra("mySimId", slot);
	                    }
	                    this.activity.startActivity(intent);
	                }
	                else
	                {
	                    // Models containing "A092" or "A 092" get "subscription"; all other models
	                    // get "com.android.phone.extra.slot".
	                    if(!(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092")))
	                    {
	                        Intent intent = new Intent("android.intent.action.CALL");
	                        intent.setData(Uri.parse("tel:" + number));
	                        if (slot >= 0
	                                && slot < 2)
	                        {
	                            intent.putExtra("com.android.phone.extra.slot", slot);
	                        }
	
	                        this.activity.startActivity(intent);
	                    }
	                    else
	                    {
	                        Intent intent = new Intent("android.intent.action.CALL");
	                        intent.setData(Uri.parse("tel:" + number));
	                        if (slot >= 0
	                                && slot < 2)
	                        {
	                            intent.putExtra("subscription", slot);
	                        }
	
	                        this.activity.startActivity(intent);
	                    }
	                }
	
	                // Slot and number are reset after the call intent goes out, so they must be
	                // stored again before the next call.
	                prefs.putPref(this.activity.context, "CallSlot", "2");
	                prefs.putPref(this.activity.context, "MobileNumber", "");
	                AdState.adUrl = "";
	                AdState.pointsLimit = 2;
	                this.activity.finish();
	            }
            } else {
            	PrefsStore.getInstance();
				// NewPopUp defaults to "true", so NewCustomCallScreen opens unless another value
				// is stored.
				if (PrefsStore.getPref(this.activity.context, "NewPopUp",
                        "true").equalsIgnoreCase("true")) {
                    Intent intent = new Intent(this.activity.context,
                            NewCustomCallScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    Intent intent = new Intent(this.activity.context,
                            CustomCallScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        } else {
            // The origin is trimmed and compared ignoring case, so " Reg_Form " also matches; that
            // path shows the dialog and leaves the activity open.
            if(NewLoading.getFrom(this.activity).trim().equalsIgnoreCase("REG_FORM")){
            	this.activity.showDialog(33);
            }
            else{
            	Intent intent = new Intent(this.activity.context, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("From", "");
                // Uses the context field to start the menu; NEW_TASK allows this even if that
                // context is not an activity.
                this.activity.context.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
