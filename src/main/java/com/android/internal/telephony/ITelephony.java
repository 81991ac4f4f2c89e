package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app's copy of the hidden telephony Binder interface, reduced to the one call it makes.
 * The platform's own class lacks endCall() from Android 10 on.
 */
public interface ITelephony extends IInterface {
    boolean endCall() throws RemoteException;
}
