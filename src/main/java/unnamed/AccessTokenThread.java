/*
 * Exchanges the verifier for an access token off the main thread, checks it with a credentials
 * call, stores the token, secret and user name in the owner's preferences, then posts the result
 * to the owner's handler.
 */
package unnamed;

import android.util.Log;

import twitter4j.User;
import twitter4j.auth.AccessToken;

final class AccessTokenThread extends Thread {
    final  AdConstants owner;
    private final String verifier;

    AccessTokenThread(AdConstants o, String v) {
	owner    = o;
	verifier = v;
    }

    @Override
    public final void run() {
	// Stays 1, which the handler reads as failure, unless every step in the try block succeeds.
	int s = 1;

	try {
	    owner.provider.retrieveAccessToken(owner.consumer, verifier);
	    owner.accessToken = new AccessToken(owner.consumer.getToken(), owner.consumer.getTokenSecret());

	    owner.initTwitter();
	    User user = owner.twitter.verifyCredentials();
	    AdPreferences sp = owner.preferences;
	    AccessToken token = owner.accessToken;
	    String name = user.getName();

	    sp.editor.putString("", token.getToken());
	    sp.editor.putString("", token.getTokenSecret());
	    sp.editor.putString("", name);
	    sp.editor.commit();
	    s = 0;
	} 
	catch (Exception e) {
	    Log.v("Morgan", "exc " + e.toString());
	    Log.v("Morgan", "exc " + Log.getStackTraceString(e));
	    e.printStackTrace();
	}

	// report the result to the handler; arg1 2 marks the access-token step
	owner.handler.sendMessage(owner.handler.obtainMessage(s, 2, 0));
    }
}
