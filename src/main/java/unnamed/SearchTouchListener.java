/*
 * On any touch of the search field it hides the no-inventory panel, makes the field focusable and
 * shows the clear button only when the trimmed text is non-empty.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    SearchTouchListener( SponsoredFragment sponsoredFragment ) {
        fragment = sponsoredFragment;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
       SponsoredFragment.noInventoryLayout.setVisibility( View.GONE );

       // onCreateView makes the field non-focusable, so the first touch is what enables typing.
       SponsoredFragment.searchField.setFocusable( true );
       SponsoredFragment.searchField.setFocusableInTouchMode( true );
        String str = "";
        if ( SponsoredFragment.searchField.getText() != null ) {
         str = SponsoredFragment.searchField.getText().toString();
        }
        if ( !str.trim().equalsIgnoreCase( "" ) ) {
            fragment.clearButton.setVisibility( View.VISIBLE );
        } else {
            fragment.clearButton.setVisibility( View.GONE );
        }
        // Returning false lets the field handle the touch itself.
        return false;
    }

    final SponsoredFragment fragment;

}
