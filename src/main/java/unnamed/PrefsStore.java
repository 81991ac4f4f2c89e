/*
 * Reads and writes string values in two private SharedPreferences files, one named pref and one
 * named touch, trimming keys and values before use. The getters are static and return the stored
 * value, the trimmed default when the key is absent, or an empty string if anything throws. The
 * setters go through a lazily created singleton, commit at once and return the commit result, or
 * false when an exception occurs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private boolean  busy;
    private int      retries;
    private static PrefsStore instance;

    public final static PrefsStore getInstance() {
    	if (instance == null) instance =  new PrefsStore();
	return instance;
    }

    private PrefsStore() {
	busy          = false;
	retries	      = 0;
    }

    public final static String getPref(Context context, String key, String value) {
	try {
	    SharedPreferences msp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
	    // Trimming a null key or default throws NullPointerException, which is caught and turns
	    // into the empty-string result.
	    String tmp = msp.getString(key.trim(), value.trim());
	    return tmp;
	} catch (Exception e) { }

	return "";
    }

    public final static String getTouch(Context context, String key, String value) {
	try {
	    SharedPreferences msp = context.getSharedPreferences("touch", Context.MODE_PRIVATE);
	    String tmp = msp.getString(key.trim(), value.trim());
	    return tmp;
	} catch (Exception e) { }

	return "";
    }

    public final boolean putPref(Context context, String key, String value) {
	SharedPreferences.Editor editor = null;
	try {
	    SharedPreferences msp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            editor = msp.edit();
            key    = key.trim();
            value  = value.trim();
            editor.putString(key, value);
	    boolean res = editor.commit();
	    return res;
	} catch (Exception e) { }
	finally {
	    // Resets busy and retries on every exit, whether the write succeeded or failed.
	    busy    = false;
	    retries = 0;

    	    if (editor != null) editor.commit();
	}
	return false;
    }

    public final boolean putTouch(Context context, String key, String value) {
	SharedPreferences.Editor editor = null;
	try {
	    SharedPreferences msp = context.getSharedPreferences("touch", Context.MODE_PRIVATE);
            editor = msp.edit();
            key    = key.trim();
            value  = value.trim();
            editor.putString(key, value);
	    boolean res = editor.commit();
	    return res;
	} catch (Exception e) { }
	finally {
	    busy    = false;
	    retries = 0;
	    if (editor != null) editor.commit();
	}

	return false;
    }
}
