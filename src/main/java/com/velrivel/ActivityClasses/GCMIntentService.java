/*
 * Handles Google Cloud Messaging callbacks as an intent service. Each callback logs the event and
 * shows its text through GcmMessages.display. Registration and unregistration are forwarded to the
 * app server through GcmServerClient. Incoming messages and deleted-message counts are also posted
 * as a system notification that opens Dialer.
 */
package com.velrivel.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.velrivel.ActivityClasses.ActivityClasses.Dialer;

import unnamed.GcmServerClient;
import unnamed.GcmMessages;

/**
 * IntentService responsible for handling GCM messages.
 */
@SuppressWarnings("deprecation") 
public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";
    
      /**
       * The base class receives the sender ID it registers for.
       */
      public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /* (non-Javadoc)
     * @see com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content.Context, java.lang.String)
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	Log.i(TAG, "Device registered: regId = " + registrationId);
        GcmMessages.display(context,
                getString(R.string.gcm_registered));
        GcmServerClient.registerDevice(context, registrationId);
    }
    /* (non-Javadoc)
     * @see com.google.android.gcm.GCMBaseIntentService#onUnregistered(android.content.Context, java.lang.String)
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        GcmMessages.display(context, getString(R.string.gcm_unregistered));
        // The server is told to drop the ID only when the registrar records it as registered
        // there; otherwise the callback is just logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            GcmServerClient.unregisterDevice(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }
    @SuppressWarnings("deprecation")	
    
	@Override
    @SuppressLint("NewApi") 
    protected void onMessage(Context context, Intent intent) {
    	Log.i(TAG, "Received message");
        // The payload is read from the "message" extra, which must be present in the intent's
        // extras.
        String message = intent.getExtras().getString("message");
        GcmMessages.display(context, message);
      
        GCMIntentService.showNotification(context, message);
        
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The deleted count is formatted into the gcm_deleted string, so the shown text carries
        // how many messages were dropped.
        String message = getString(R.string.gcm_deleted, total);
        GcmMessages.display(context, message);
        GCMIntentService.showNotification(context, message);
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        GcmMessages.display(context,getString(R.string.gcm_error, errorId));
        
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        GcmMessages.display(context, getString(R.string.gcm_recoverable_error,errorId));
        // The base class's return value is passed on, and it decides whether the operation is
        // retried.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void showNotification(Context context, String message) {
        long when = System.currentTimeMillis();
        String title = context.getString(R.string.app_name);

      	NotificationManager manager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // CLEAR_TOP with SINGLE_TOP reuses a Dialer already at the top of the stack instead of
        // creating another.
        Intent notificationIntent = new Intent(context, Dialer.class);
        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Notification.Builder builder = new Notification.Builder(context);

        // Tapping opens Dialer and dismisses the notification; default sound and vibration play on
        // arrival.
        builder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setWhen(when)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                  .setContentIntent(intent);

        // BigTextStyle lets a long message show in full when the notification is expanded.
        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(builder);

        bigStyle.bigText(message);

       Notification myNotification = bigStyle.build();

        // The fixed ID 0 makes each new notification replace the one before it.
        manager.notify(0, myNotification);
    }

}
