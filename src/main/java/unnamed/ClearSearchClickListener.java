/*
 * Clears the shared search field and hides the clear button that SearchTouchListener shows when
 * the field has text.
 */
package unnamed;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    ClearSearchClickListener( SponsoredFragment sponsoredFragment ) {
        fragment = sponsoredFragment;
    }

    @Override
    public final void onClick( View v ) {
       SponsoredFragment.searchField.setText( "" );
        fragment.clearButton.setVisibility( View.GONE );
    }

    final SponsoredFragment fragment;

}
