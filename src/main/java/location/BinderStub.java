/*
 * Base for receiving binder calls. The constructor attaches this object under its descriptor, and
 * onTransact checks the interface token before handing each call to dispatchTransaction. The two
 * subclasses shown override dispatchTransaction.
 */
package location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int transactCode, Parcel source, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go to Binder.onTransact first and reach dispatchTransaction only if
        // it does not handle them. Lower codes must carry this stub's descriptor, or
        // enforceInterface throws.
        if (transactCode > 16777215) {
            if (super.onTransact(transactCode, source, reply, flags)) {
                return true;
            }
        } else {
            source.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.dispatchTransaction(transactCode, source, reply, flags);
    }

    public boolean dispatchTransaction(int transactionCode, Parcel source, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
