/*
 * Records in preferences that the terms tour was touched and hides the fragment's guided tour
 * layout.
 */
package unnamed;

import android.view.View;

final class VerifyTermsClickListener implements View.OnClickListener {
    final TermsFragment2 fragment;

    VerifyTermsClickListener(TermsFragment2 fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.preferences.putPref(fragment.getActivity(), "verify_terms_touched", "true");
        fragment.guidedTourLayout.setVisibility(View.GONE);
    }
}
