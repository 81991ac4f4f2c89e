/*
 * Runs the same search flow as SearchClickListener, triggered from the keyboard. An Enter key
 * press or the Done action starts a search when online, and offline it shows the connectivity
 * message instead.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener( SponsoredFragment sponsoredFragment ) {
        fragment = sponsoredFragment;
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        // Passes a hardware Enter on key-down, or IME Done with a null event or a key-down event;
        // Enter key-up events and other actions are ignored.
        if ( ( ( event == null ) || ( event.getAction() == KeyEvent.ACTION_DOWN ) ) && ( ( ( event != null ) && ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) || ( actionId == EditorInfo.IME_ACTION_DONE ) ) ) {
            if( AppUtils.isOnline(( fragment.context ) ) ){
                String str = "";
                if ( ( ( TextView ) SponsoredFragment.searchField ).getText() != null ) {
                    str = ( ( TextView ) SponsoredFragment.searchField ).getText().toString();
                }
                try {
                    fragment.dismissProgress();
                    ( fragment.alertBuilder ) = null;
                    ( fragment.selectedIndex ) = -1;
                    if ( fragment.thumbLoader != null ) {
                        fragment.thumbLoader.cancel( true );
                        fragment.thumbLoader = null;
                    }
                } catch ( Exception e ) {
                }

                // The check is untrimmed: a field of spaces still starts a search, and an empty
                // field shows a keyword toast.
                if ( !str.equalsIgnoreCase( "" ) ) {
                    SponsoredFragment.startSearch(str,fragment.context);
                } else {
                    Toast.makeText( fragment.context, "Please enter search Keyword", Toast.LENGTH_SHORT ).show();
                }
            }else{
                if ( SponsoredFragment.noInventoryLayout != null ){
                    SponsoredFragment.noInventoryLayout.setVisibility( View.VISIBLE );
                    
                    SponsoredFragment.messageView.setText( "No internet connectivity. Please check your internet connection." );
                }
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    final SponsoredFragment fragment;

}
