/*
 * Dialog button handler that leaves the video screen: it starts the menu activity with an empty
 * "From" extra, then finishes the current video activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class MenuReturnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // The intent is built from the activity's static instance but started from the activity
        // passed to the constructor.
        Intent i = new Intent( SurfaceVideoActivity.instance, MenuActivity.class );
        i.setFlags( 339869696 );
        i.putExtra( "From", "" );
        activity.startActivity( i );
        activity.finish();
    }

    public MenuReturnClickListener( SurfaceVideoActivity surfaceVideoActivity ) {
        super();

        activity = surfaceVideoActivity;
    }

    final SurfaceVideoActivity activity;

}
