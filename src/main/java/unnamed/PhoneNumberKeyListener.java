/*
 * Watches key events on the registration form's mobile number field and hides the soft keyboard
 * once the field holds ten or more characters. It toggles the shared static flag
 * RegFormNewActivity.sInForeground. After the keyboard is hidden the flag is true, and the next
 * key event only sets it back to false, without checking the length. Returning false leaves every
 * key to the field's usual handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class PhoneNumberKeyListener implements android.view.View.OnKeyListener {
    public PhoneNumberKeyListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        AppUtils.logDebug("RegForm", (new StringBuilder()).append("number length ").append(RegFormNewActivity.getMobileInput(activity).getText().length()).toString());
        AppUtils.logDebug("RegForm", (new StringBuilder()).append("Key code ").append(i).toString());
        if(!RegFormNewActivity.sInForeground)
        {
            // Hide the keyboard once a full ten-digit number has been entered
            if(RegFormNewActivity.getMobileInput(activity).getText().length() >= 10)
            {
                RegFormNewActivity.sInForeground = true;
                ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(RegFormNewActivity.getMobileInput(activity).getWindowToken(), 0);
            }
        } else
        {
            RegFormNewActivity.sInForeground = false;
        }
        return false;
    }

    final RegFormNewActivity activity;
}
