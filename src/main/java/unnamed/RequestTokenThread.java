/*
 * Gets a request token and the authorization URL in the background, posting them to the owner's
 * handler with arg1 1; any exception sets what to 1 and leaves the URL empty.
 */
package unnamed;

public final class RequestTokenThread extends Thread {
    final AdConstants owner;

    public RequestTokenThread(AdConstants o) {
	owner = o;
    }

    @Override
    public final void run() {
	int s = 0;
	String  url   = "";

	try {
	    url = owner.provider.retrieveRequestToken(owner.consumer, AdConstants.callbackUrl);
	} 
	catch (Exception e) {
	    s=1;
	    e.printStackTrace();
	}
	owner.handler.sendMessage(owner.handler.obtainMessage(s, 1, 0, url));
    }
}
