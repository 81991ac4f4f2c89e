/*
 * Toggles the terms-accepted state for TermsFragment2, updating the checkbox image, the
 * "isCheckedTnC" preference and AdState.videoMuted together.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.R;

final class ToggleTermsClickListener implements View.OnClickListener {
    final TermsFragment2 fragment;

    ToggleTermsClickListener(TermsFragment2 fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        // Re-read from preferences on each click; the default "" counts as unchecked, so the first
        // click sets it to "true".
        fragment.checkedTnC = PrefsStore.getPref(fragment.getActivity(), "isCheckedTnC", "");
        if (fragment.checkedTnC.equalsIgnoreCase("true")) {
            fragment.tncImage.setImageDrawable(fragment.getResources()
                    .getDrawable(R.drawable.terms_disable));
            PrefsStore.getInstance().putPref(fragment.getActivity(), "isCheckedTnC", "false");
            // videoMuted follows the checkbox: unchecked gives false, checked gives true.
            AdState.videoMuted = false;
        } else {
            fragment.tncImage.setImageDrawable(fragment.getResources()
                    .getDrawable(R.drawable.terms_enable));
            PrefsStore.getInstance().putPref(fragment.getActivity(), "isCheckedTnC", "true");
            AdState.videoMuted = true;
        }
    }
}
