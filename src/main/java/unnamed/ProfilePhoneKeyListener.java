/*
 * Watches key events on the profile screen's mobileEdit field and hides the soft keyboard once the
 * field holds ten or more characters. It toggles the shared static flag RegForm_Profile.enabled.
 * After the keyboard is hidden the flag is true, and the next key event only clears it, without
 * checking the length. Returning false leaves every key to the field's usual handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfilePhoneKeyListener implements android.view.View.OnKeyListener {
    public ProfilePhoneKeyListener(RegForm_Profile regform_profile) {
        profile = regform_profile;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        AppUtils.logDebug("RegForm_Profile", (new StringBuilder()).append("number length ").append(profile.mobileEdit.getText().length()).toString());
        AppUtils.logDebug("RegForm_Profile", (new StringBuilder()).append("Key code ").append(i).toString());
        if(!RegForm_Profile.enabled)
        {
            // Hide the keyboard once a full ten-digit number has been entered
            if(profile.mobileEdit.getText().length() >= 10)
            {
                RegForm_Profile.enabled = true;
                ((InputMethodManager)profile.context.getSystemService("input_method")).hideSoftInputFromWindow(profile.mobileEdit.getWindowToken(), 0);
            }
        } else
        {
            RegForm_Profile.enabled = false;
        }
        return false;
    }

    final RegForm_Profile profile;
}
