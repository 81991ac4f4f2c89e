/*
 * Thread that creates an AdController from the params context and loads the params URL on that
 * thread.
 */
package unnamed;

public final class AdRequestThread extends Thread {

	private AdRequestParams params;
	public AdRequestThread(AdRequestParams params) {
		super();
		this.params = params;
	}

	@Override
	public final void run() {
		new AdController(params.context).load(params.url);
	}

}
