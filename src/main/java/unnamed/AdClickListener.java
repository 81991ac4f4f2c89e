/*
 * Opens the ad behind a tapped card in the sponsored list, or shows a toast when the ad helper
 * reports that nothing could be shown.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class AdClickListener implements View.OnClickListener {
    AdClickListener( SponsoredFragment sponsoredFragment ) {
        fragment = sponsoredFragment;
    }

    @Override
    public final void onClick( View view ) {
        // Cards get id index+1 in populateList, so card id 3 maps to adIds[2].
        int i = ( ( RelativeLayout )view ).getId() - 1;
        String s = fragment.adIds[ i ];
        boolean flag = AppUtils.showAd( fragment.getActivity(), s );
        if ( !flag ) {
            Toast.makeText( fragment.context, " Currently there is no new Ad available. Please try after sometime. ", Toast.LENGTH_LONG )
                    .show();
        }
    }

    final SponsoredFragment fragment;

}
