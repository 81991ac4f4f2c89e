/*
 * Server side of the same Binder interface. A subclass supplies the three query methods, and
 * onTransact maps each incoming code to one of them, writing the result back in the layout the
 * proxy reads. asInterface chooses between the local object and a proxy, so callers in the same
 * process skip parceling entirely.
 */
package com.android.phone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class IPhoneService$Stub extends Binder implements IPhoneService
{
    private static final String DESCRIPTOR = "com.android.phone.IPhoneService";
    
    public IPhoneService$Stub() {
        // Registering this object under the descriptor lets queryLocalInterface find it later, so
        // asInterface returns it directly instead of wrapping it.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    public static IPhoneService asInterface(IBinder obj) {
        if (obj==null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A local object under this descriptor that is not an IPhoneService falls through to a
        // proxy rather than a bad cast.
        if (iin!=null && iin instanceof IPhoneService) {
            return (IPhoneService)iin;
        }
        return new IPhoneService$Stub$Proxy(obj);
        }
        
        public IBinder asBinder() {
        return this;
        }
        
        @Override
        public boolean onTransact(int code,android.os.Parcel data,android.os.Parcel reply,int flags) throws RemoteException
        {
        boolean r;
        switch (code)
        {
        case INTERFACE_TRANSACTION:
            {
            reply.writeString(DESCRIPTOR);
            r = true;
            break;
            }
                
        case TRANSACTION_isVideoCall:
            {
            // enforceInterface throws if the caller's token differs from the descriptor, so the
            // handler never runs for a mismatched client.
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isVideoCall();
            reply.writeNoException();
            // Booleans are sent as 1 or 0, which matches the proxy's nonzero test.
            reply.writeInt(_result ? 1 : 0);
            r = true;
            break;
        }
        
        case TRANSACTION_getSimCard:
            {
            data.enforceInterface(DESCRIPTOR);
            int _result = this.getSimCard();
            reply.writeNoException();
            reply.writeInt(_result);
            r = true;
            break;
            }
                
        case TRANSACTION_isSimCardOk:
            {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isSimCardOk();
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            r = true;
            break;
            }
                
        default:
            {
            // Codes not listed here are left to Binder's default handling.
            r = super.onTransact(code,data,reply,flags);
            break;
            }
        }
        return r;
        }
        
        /**
         * These codes are offsets from the first user transaction code, and the proxy sends these
         * same constants, so both sides stay in step.
         */
        static final int TRANSACTION_isVideoCall = IBinder.FIRST_CALL_TRANSACTION+0;
        static final int TRANSACTION_getSimCard = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_isSimCardOk = IBinder.FIRST_CALL_TRANSACTION+2;

}
