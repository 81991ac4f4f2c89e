package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a GCM status text to the screens: the receivers MainActivity and MenuActivity register
 * for DISPLAY_MESSAGE get it in the "message" extra.
 */
public final class GcmMessages {

	public static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	private GcmMessages() {
	}

	public static void display(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// Kept inside the app: only its own receivers get the text.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
