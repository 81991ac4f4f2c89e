/*
 * Binds to the phone service. On connection it wraps the binder in an IPhoneService proxy through
 * Stub.asInterface and stores it statically on Dialer, and on disconnection it clears that
 * reference. Exceptions from either step are swallowed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.phone.IPhoneService;
import com.velrivel.ActivityClasses.Dialer;

public final class PhoneServiceConnection implements ServiceConnection {
    public PhoneServiceConnection(Dialer dialer) {
        this.dialer = dialer;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            Dialer.setPhoneService(IPhoneService.Stub.asInterface(binder));
        } catch (Exception e) {
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        try {
            // Clearing the reference keeps later callers from using a proxy whose service has
            // gone.
            Dialer.setPhoneService(null);
        } catch (Exception e) {
        }
    }

    final Dialer dialer;
}
