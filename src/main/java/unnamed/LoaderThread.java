package unnamed;

/**
 * Runs a DataLoader's load and wakes threads waiting on its lock.
 */
final class LoaderThread extends Thread {
    
	final DataLoader loader;

	/**
	 * Instantiates a new loader thread.
	 * 
	 * @param dataLoader
	 *            the loader whose work this thread runs
	 * @param name
	 *            the thread name
	 */
	LoaderThread(DataLoader dataLoader, String name) {
		super(name);
		this.loader = dataLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		synchronized (this.loader.lock) {

			// result is set and onLoadComplete runs before notifyAll, so woken waiters see the
			// result.
			this.loader.result = this.loader.load();
			this.loader.onLoadComplete();
			this.loader.lock.notifyAll();
		}
	}
}
