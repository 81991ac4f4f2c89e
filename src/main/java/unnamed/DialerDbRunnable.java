/*
 * Prepares local storage in a fixed order. It restores the "pref" file from the Dialer's stored
 * path, creates the dialer and contact tables, loads them, and then updates the ad and offer
 * tables, all in sequence on whichever thread runs it.
 */
package unnamed;

import android.util.Log;

import com.velrivel.ActivityClasses.Dialer;

public final class DialerDbRunnable implements Runnable {
    public DialerDbRunnable(Dialer dialer) {
        this.dialer = dialer;
    }

    public final void run() {
        AppUtils.restorePrefFile(dialer.context, Dialer.getPrefPath(dialer), "pref");
        AppUtils.createDialerTables(dialer.context);
        // The tables are created before they are loaded or updated, so the later steps have tables
        // to write into.
        AppUtils.createContactTables(dialer.context);
        AppUtils.loadDialerTables(dialer.context);
        AppUtils.loadContactTables(dialer.context);
        AppUtils.updateAdTables(dialer.context);
        AppUtils.updateOfferTables(dialer.context);
        Log.i("Dialer", "In dbthread");
    }

    final Dialer dialer;
}
