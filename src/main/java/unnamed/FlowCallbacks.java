/*
 * Routes the authorization dialog's outcome: failures go to the owner's listener, and a verified
 * callback starts the access-token exchange on a background thread.
 */
package unnamed;

final class FlowCallbacks implements AuthCallback {
    final AdConstants owner;
    FlowCallbacks(AdConstants o) {
	owner = o;
    }

    @Override
    public final void onFailure(String error) {
	// The error text passed in is not forwarded; the listener always gets this fixed message.
	owner.listener.onFailure("Failed opening authorization page");
    }

    @Override
    public final void onVerified(String verifier) {
	AdConstants c = owner;

	// The progress dialog is optional; the handler dismisses it when the thread reports back.
	if (c.progressDialog != null) {
	    c.progressDialog.setMessage("Finalizing ...");
	    c.progressDialog.show();
	}
      
	String  verify = AdConstants.getVerifier(verifier);
	AccessTokenThread thread = new AccessTokenThread(c, verify);
	thread.start();
    }
}
