/*
 * Dispatches a tap in MenuActivity's list by the text of the tapped row. Labels are checked in a
 * fixed order with contains, so the first matching label wins. Most matches start a target
 * activity and finish the menu; "Update Your App", "Share" and offline "Feedback" show a menu
 * dialog instead. Verification builds the OTP prompt text before opening OTP_activity. Feedback
 * builds its URL from a stored prefix plus the user id.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.OTP_activity;
import com.velrivel.ActivityClasses.RegFormNewActivity;
import com.velrivel.ActivityClasses.TermsFaqActivity;
import com.velrivel.ActivityClasses.Trans_History;
import com.velrivel.ActivityClasses.WebPageView;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuActivity menuActivity;

    public MenuItemClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View row, int position, long id) {
        Preferences prefs = Preferences.getInstance();
        // The row must be a TextView; any other view type throws ClassCastException here, outside
        // every try block.
        String opation = ((TextView) row).getText().toString();
        if (opation.contains("Verify")) {
            try {
                String mobileNo = Preferences.getPref(this.menuActivity.context, "RegMdn", "");
                String displayNo;
                if (!mobileNo.equalsIgnoreCase("")) {
                    displayNo = "(" + mobileNo + ")";
                } else {
                    displayNo = "";
                }
                String otpMsg = Preferences.getPref(this.menuActivity.context, "OtpMsg", "");
                // A stored message is kept only if it mentions the registered number; with no
                // number, contains("") is true, so any non-empty stored message is kept.
                boolean flag = !otpMsg.contains(mobileNo);
                // Example: RegMdn "12345" with OtpMsg "code sent" gives the default prompt ending
                // in "(12345)".
                if (otpMsg.equalsIgnoreCase("") || flag) {
                    if (displayNo.equalsIgnoreCase("")) {
                        otpMsg = "Please enter One Time Password sent via sms on registered mobile number ";
                    } else {
                        otpMsg = "Please enter One Time Password sent via sms on registered mobile number " + displayNo;
                    }
                }
                Intent intent = new Intent(this.menuActivity.context, OTP_activity.class);
                intent.setFlags(339869696);
                intent.putExtra("MSGCODE", 0);
                intent.putExtra("Message", otpMsg);
                // Request code 8 and MSGCODE 0 are passed to OTP_activity along with the prompt.
                intent.putExtra("Request", 8);
                this.menuActivity.startActivity(intent);
                this.menuActivity.finish();
            } catch (Exception e) {
            }
        } else if (opation.contains("Register Now")) {
            Intent reg = new Intent(this.menuActivity.context, RegFormNewActivity.class);
            reg.putExtra("From", "Menu");
            reg.setFlags(339869696);
            this.menuActivity.startActivity(reg);
            this.menuActivity.finish();
        } else if (opation.contains("About")) {
            try {
                Intent intent = new Intent(this.menuActivity.context, TermsFaqActivity.class);
                intent.setFlags(339869696);
                this.menuActivity.startActivity(intent);
                this.menuActivity.finish();
            } catch (Exception e) {
            }
        } else if (opation.contains("View Transaction History")) {
            try {
                prefs.putPref(this.menuActivity.context, "InApp", "false");
                Intent intent = new Intent(this.menuActivity.context, Trans_History.class);
                intent.setFlags(339869696);
                this.menuActivity.startActivity(intent);
                this.menuActivity.finish();
            } catch (Exception e) {
            }
        } else if (opation.contains("Disable popup on App and Dialer")) {
            Intent intent = new Intent(this.menuActivity.context, ApkListActivity.class);
            intent.setFlags(339869696);
            this.menuActivity.startActivity(intent);
            this.menuActivity.finish();
        } else if (opation.contains("Update Your App")) {
            String newAppVersion = Preferences.getPref(this.menuActivity.context, "NewAppVersion", "");
            // With no advertised version it shows dialog 23; dialog 22 appears only when the
            // installed version is lower than "NewAppVersion".
            if (newAppVersion.equalsIgnoreCase("")) {
                this.menuActivity.showDialog(23);
            } else if (AppUtils.isVersionLower(AppUtils.getAppVersion(this.menuActivity.context), newAppVersion)) {
                this.menuActivity.showDialog(22);
            } else {
                this.menuActivity.showDialog(23);
            }
        } else if (opation.contains("Share")) {
            this.menuActivity.showDialog(24);
        } else if (opation.contains("Feedback")) {
            // The user id is appended directly, so the prefix must end where the id belongs.
            String feedbackUrl = Preferences.getPref(this.menuActivity.context, "pref_feedback_url", "http://portal.example/cms/store/view.php?id=") + AppUtils.getUserId(this.menuActivity.context);
            try {
                if (AppUtils.isOnline(this.menuActivity.context)) {
                    Intent intent = new Intent(this.menuActivity.context, WebPageView.class);
                    intent.setFlags(339869696);
                    intent.putExtra("url", feedbackUrl);
                    intent.putExtra("From", "FEEDBACK");
                    this.menuActivity.startActivity(intent);
                    this.menuActivity.finish();
                    // Returning here skips the offline dialog below.
                    return;
                }
                this.menuActivity.showDialog(13);
            } catch (Exception e2) {
                Log.i("MenuActivity", "Exception" + e2.toString());
            }
        }
    }
}
