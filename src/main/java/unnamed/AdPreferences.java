/*
 * Opens a private preference file and keeps one editor for it. Changes made through that editor
 * persist only after commit or apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * class to store preferences
 */


public final class AdPreferences {

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public AdPreferences(Context context) {
		prefs = context.getSharedPreferences("Twitter_Preferences", Context.MODE_PRIVATE);
		editor = prefs.edit();
		

	}
}
