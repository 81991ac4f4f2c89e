/*
 * Button handler for TermsFragment2 that opens TermsCondtitionActivity with "From" set to "First"
 * and finishes the hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.TermsCondtitionActivity;

final class OpenTermsClickListener implements View.OnClickListener {
    final TermsFragment2 fragment;

    OpenTermsClickListener(TermsFragment2 fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must be attached when clicked, since getActivity() returns null otherwise
        // and the calls below would throw.
        Intent intent = new Intent(fragment.getActivity(), TermsCondtitionActivity.class);
        intent.putExtra("From", "First");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.getActivity().startActivity(intent);
        // The host activity is finished after the launch, so back does not return to this
        // fragment.
        fragment.getActivity().finish();
    }
}
