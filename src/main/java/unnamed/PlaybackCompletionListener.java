/*
 * Runs when the ad video finishes. It clears the stored ad name and path, resets shared ad
 * counters and reports a finished event. For a "call" ad with a usable number it places the call,
 * choosing one of three call intents by device model, records the dial in preferences and closes
 * the activity. For other ads it flags completion and shows dialog 1. After either branch it
 * releases the media player and clears the reference, and any exception skips straight to a log
 * message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion( MediaPlayer mp ) {
        try{
            activity.prefs = PrefsStore.getInstance();
            activity.prefs.putPref( context, "AdName", "" );
            activity.prefs.putPref( context, "AdPath", "" );
            AdState.adCount = 0;
            AdState.adStatus = 0;
            activity.markAdCompleteView();
            String strAdType = activity.prefs.getPref( context, "BundleString", "" );
           // adType stays -1 for every type except "call", which reports 0.
           int adType = -1;
            if( strAdType.equalsIgnoreCase( "call" ) ){
              adType = 0;
            }
            
            AppUtils.trackEvent(context,AdState.lastAdTime, AdState.videoDuration, adType, AdState.pendingMessage,"f",strAdType,AdState.videoProgress);
            
            if ( strAdType.equalsIgnoreCase( "call" ) ){
                // A number needs 10 or more characters; a shorter or missing number skips
                // dialling, and nothing else happens in the call branch.
                if( activity.mobileNumber != null && activity.mobileNumber.length() > 9 ){
                    activity.markVideoViewed();
                    // CallSlot defaults to -1. Only 0 or 1 adds a SIM extra below, so once this
                    // method stores 2, the next call carries no extra.
                    int simId = Integer.parseInt( activity.prefs.getPref( context, "CallSlot", "-1" ) );
                    String strNum = activity.mobileNumber.trim();
                    Intent i = null;
                    String model = activity.prefs.getPref( context, "SprocommDevices",
                            "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81" );
                    // A stored list shorter than 53 characters is replaced by the built-in list
                    // before the model check.
                    if( model.length() < 53 ){
                        model = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
                    }
                    if( AppUtils.isSupportedDevice( model ) ){
                        i = new Intent( android.content.Intent.ACTION_CALL, Uri.fromParts( "tel", strNum, null ) );
                        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        if( simId >= 0 && simId < 2 ){
                          i.putExtra( "mySimId", simId );
                        }
                        activity.startActivity( i );
                    }else if( !Build.MODEL.contains( "A092" ) && !Build.MODEL.contains( "A 092" ) ){
                        i = new Intent( Intent.ACTION_CALL );
                        i.setData( Uri.parse( "tel:" + strNum ) );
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
                    // LastDialNum and CallInProgress record the placed call, and MobileNumber is
                    // cleared so the error listener later finds no stored number to dial.
                    activity.prefs.putPref( context, "LastDialNum", activity.mobileNumber );
                    activity.prefs.putPref( context, "CallInProgress", "true" );
                    activity.prefs.putPref( context, "MobileNumber", "" );
                    activity.prefs.putPref( context, "CallSlot", "2" );
                    activity.finish();
                }
            }else {
                SurfaceVideoActivity.adCompleted=true;
                activity.showDialog( 1 );
            }
  
            // Runs after both branches, including after finish() has been requested, so the player
            // is released before the reference is dropped.
            AdState.adRetryCount = 0;
            activity.mediaPlayer.reset();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }catch ( Exception e ){
            AppUtils.logMessage( "VideoActivity", "complete " + e.toString() );
        }
   
    }

    public PlaybackCompletionListener( SurfaceVideoActivity surfaceVideoActivity, Context context ) {
        super();
        this.activity = surfaceVideoActivity;
        this.context = context;
    }

    final SurfaceVideoActivity activity;

    private final Context context;

}
