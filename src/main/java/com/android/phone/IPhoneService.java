/*
 * Declares three remote queries, two answered as booleans and one as an int, that the stub serves
 * and the proxy forwards.
 */
package com.android.phone;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPhoneService extends IInterface {
    public boolean isVideoCall() throws RemoteException;

    int getSimCard() throws RemoteException;

    boolean isSimCardOk() throws RemoteException;
}
