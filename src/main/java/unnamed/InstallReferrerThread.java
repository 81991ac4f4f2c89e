package unnamed;

import mobi.cyleren.android.ads.CylerenInstallReceiver;

/**
 * <p>
 * Background thread working for a {@link CylerenInstallReceiver}.
 * </p>
 * 
 */
public final class InstallReferrerThread extends Thread {
    
    private CylerenInstallReceiver receiver;
    /**
     * <p>
     * Instantiates a new {@link InstallReferrerThread} instance with {@link CylerenInstallReceiver} instance.
     * </p>
     * 
     * @param receiver
     *            The {@link CylerenInstallReceiver} instance
     */
    public InstallReferrerThread(CylerenInstallReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public final void run() {
        super.run();
        // super.run() does nothing here because no Runnable was given to the constructor. The
        // receiver's work runs on this thread instead of the caller's.
        CylerenInstallReceiver.a(CylerenInstallReceiver.a(this.receiver));
    }
}
