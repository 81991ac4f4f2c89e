/*
 * Recovers from a playback error. It releases the media player first, then, for a "call" ad, reads
 * the number from preferences and dials it with the same three model-dependent call intents used
 * on normal completion. After dialling it clears the stored ad and number, resets the slot and the
 * shared ad fields, and closes the activity. Any exception prints its trace and finishes the
 * activity instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError( MediaPlayer mp, int what, int extra ) {
        // handle error in playing
        try {
            // If mediaPlayer is already null, the exception skips everything below, including
            // dialling, and the catch finishes the activity.
            AdState.adRetryCount = 0;
            activity.mediaPlayer.reset();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            activity.prefs = PrefsStore.getInstance();
            String strAdType = activity.prefs.getPref( context, "BundleString", "" );
            // For non-call ads, or numbers under 10 characters, the method only releases the
            // player and leaves the activity open.
            if ( strAdType.equalsIgnoreCase( "call" ) ) {
                // Unlike the completion path, the number comes from the "MobileNumber" preference
                // rather than the activity field, and is stored into that field.
                activity.mobileNumber = activity.prefs.getPref( context, "MobileNumber", "" );
                if( activity.mobileNumber != null && activity.mobileNumber.length() > 9 ){
                    int simId = Integer.parseInt( activity.prefs.getPref( context, "CallSlot", "-1" ) );
                    Intent i = null;
                    String model = activity.prefs.getPref( context, "SprocommDevices",
                            "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81" );
                    // A stored model list under 53 characters falls back to the built-in default.
                    if( model.length() < 53 ){
                        model = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                    }
                    if( AppUtils.isSupportedDevice( model ) ){
                        i = new Intent( android.content.Intent.ACTION_CALL, Uri.fromParts( "tel", activity.mobileNumber, null ) );
                        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        // Only slot 0 or 1 adds a SIM extra; the default -1 and the stored 2 add
                        // none.
                        if( simId >= 0 && simId < 2 ){
                          i.putExtra( "mySimId", simId );
                        }
                        activity.startActivity( i );
                    }else if( !Build.MODEL.contains( "A092" ) && !Build.MODEL.contains( "A 092" ) ){
                        i = new Intent( Intent.ACTION_CALL );
                        i.setData( Uri.parse( "tel:" + activity.mobileNumber ) );
                        if( simId >= 0 && simId < 2 ){
                          i.putExtra( "com.android.phone.extra.slot", simId );
                        }
                        activity.startActivity( i );
                    }else{
                        i = new Intent( Intent.ACTION_CALL );
                        i.setData( Uri.parse( "tel:" + activity.mobileNumber ) );
                        if( simId >= 0 && simId < 2 ){
                          i.putExtra( "subscription", simId );
                        }
                        activity.startActivity( i );
                    }
                    // Clearing AdName, AdPath and MobileNumber here means a later error finds no
                    // stored number and does not dial again.
                    activity.prefs.putPref( context, "AdName", "" );
                    activity.prefs.putPref( context, "AdPath", "" );                
                    activity.prefs.putPref( context, "MobileNumber", "" );
                    activity.prefs.putPref( context, "CallSlot", "2" );
                    AdState.adUrl = "";
                    AdState.pointsLimit = 2;
                    activity.finish();
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            activity.finish();
        }
        
        // Returning false tells MediaPlayer that this listener did not handle the error.
        return false;
    }

    public PlaybackErrorListener( SurfaceVideoActivity surfaceVideoActivity, Context context ) {
        super();

        activity = surfaceVideoActivity;
        this.context = context;
    }

    final SurfaceVideoActivity activity;

    private final Context context;

}
