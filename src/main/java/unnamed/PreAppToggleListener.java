/*
 * Flips the stored "preAppEnable" setting on each tap and shows the matching terms image. Any
 * stored value other than "true", including the empty default, counts as off, so the first tap
 * stores "true". The indexed preference for host.index gets the opposite value: disabling stores
 * "true" and enabling stores "false".
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.AppClick;
import com.velrivel.ActivityClasses.R;

/** Click listener for pre-app enable/disable toggle. */
public final class PreAppToggleListener implements View.OnClickListener {
    final AppClick host;

    public PreAppToggleListener(AppClick host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        PrefsStore prefs = PrefsStore.getInstance();
        String enabled = PrefsStore.getPref(host.context, "preAppEnable", "");
        if (enabled.trim().equalsIgnoreCase("true")) {
            prefs.putPref(host.context, "preAppEnable", "false");
            host.doNotAskImage.setImageDrawable(host.getResources().getDrawable(R.drawable.terms_disable));
            host.doNotAskImage.setVisibility(View.VISIBLE);
            AppClick.saveIndexedPref("str", host.context, host.index, "true");
        } else {
            prefs.putPref(host.context, "preAppEnable", "true");
            host.doNotAskImage.setImageDrawable(host.getResources().getDrawable(R.drawable.terms_enable));
            host.doNotAskImage.setVisibility(View.VISIBLE);
            AppClick.saveIndexedPref("str", host.context, host.index, "false");
        }
    }
}
