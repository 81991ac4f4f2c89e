/*
 * Runs a search when the search bar is tapped and the device is online. It first clears pending
 * dialogs, the selection and thumbnail loading in the fragment, then starts a search for the typed
 * text or asks for a keyword. Offline, it shows the no-inventory panel with a connectivity
 * message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {
    SearchClickListener( SponsoredFragment sponsoredFragment ) {
        fragment = sponsoredFragment;
    }

    @Override
    public final void onClick( View arg0 ) {
        if( AppUtils.isOnline( fragment.context ) ){
            String str = "";
            if ( SponsoredFragment.searchField.getText() != null ) {
               str =  SponsoredFragment.searchField.getText().toString();
            }
            try {
                // Teardown errors are ignored so the search still starts.
                fragment.dismissProgress();
                ( fragment.alertBuilder ) = null;
                ( fragment.selectedIndex ) = -1;
                if ( fragment.thumbLoader != null ) {
                    fragment.thumbLoader.cancel( true );
                    fragment.thumbLoader = null;
                }
            } catch ( Exception e ) {
            }

            // The check is not trimmed, so text of only spaces still starts a search.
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

    final SponsoredFragment fragment;

}
