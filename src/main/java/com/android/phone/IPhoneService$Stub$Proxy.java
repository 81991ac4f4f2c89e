/*
 * Client side of a Binder interface. Each of the three query methods puts the interface token into
 * a fresh request parcel, sends the matching transaction code through the held IBinder, rethrows
 * any exception the remote side wrote, and then reads one int as the answer. Booleans travel as
 * ints, and any nonzero value means true. Both parcels are recycled in finally blocks, so they go
 * back to the pool even when the transaction or the exception read throws.
 */
package com.android.phone;

import android.os.IBinder;
import android.os.RemoteException;

class IPhoneService$Stub$Proxy implements IPhoneService
{
    /**
     * Binder handle supplied by the constructor; every call goes through it, and asBinder hands it
     * back unchanged.
     */
    private IBinder mRemote;
    
    IPhoneService$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }
    
    public IBinder asBinder() {
        return mRemote;
    }
    
    public String getInterfaceDescriptor() {
        return "com.android.phone.IPhoneService";
    }
    
    public boolean isVideoCall() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.android.phone.IPhoneService");
            // Flags of zero make this a two-way call that blocks until the remote side has filled
            // the reply.
            mRemote.transact(IPhoneService$Stub.TRANSACTION_isVideoCall, _data, _reply, 0);
            _reply.readException();
            _result = 0!=_reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
    
    public int getSimCard() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.android.phone.IPhoneService");
            mRemote.transact(IPhoneService$Stub.TRANSACTION_getSimCard, _data, _reply, 0);
            _reply.readException();
            // The int is returned as-is; the remote implementation decides what it means.
            _result = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
    
    public boolean isSimCardOk() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.android.phone.IPhoneService");
            mRemote.transact(IPhoneService$Stub.TRANSACTION_isSimCardOk, _data, _reply, 0);
            _reply.readException();
            _result = 0!=_reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
