/*
 * Binder interface for three callbacks about refundable products: a deprecated list of strings, a
 * result carrying an EntryPoint and an EntryPointCallback, and a status change carrying a
 * RefundResponse. Stub.asInterface returns the local object when the binder answers to the
 * descriptor string in this process, and otherwise a Proxy. Each Proxy method writes the
 * descriptor, then its arguments, sends its own transaction code and waits for the reply; any
 * exception in that reply is rethrown. Both parcels are recycled in a finally block.
 */
package app.ipc.refund;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;

import app.refund.model3.RefundResponse;

import java.util.List;

public interface RefundableProductsCallback extends IInterface {
    /**
     * Still sent by Proxy under code 2, as a plain string list.
     */
    @Deprecated
    void onRefundableProducts(List<String> list) throws RemoteException;

    void onResult(EntryPoint entryPoint, EntryPointCallback entryPointCallback) throws RemoteException;

    void onStatusChanged(RefundResponse refundResponse) throws RemoteException;

    public static class ParcelUtils {
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            writeNullableParcelable(parcel, parcelable, i);
        }

        /**
         * A leading 1 means an object follows and 0 means null, so the receiving side must read
         * the int before the object.
         */
        public static <T extends Parcelable> void writeNullableParcelable(Parcel p, T variable, int flags) {
            if (variable != null) {
                p.writeInt(1);
                variable.writeToParcel(p, flags);
            } else {
                p.writeInt(0);
            }
        }
    }

    public static abstract class Stub extends Binder implements RefundableProductsCallback {
        public static class Proxy implements RefundableProductsCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onStatusChanged(RefundResponse refundResponse) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback");
                    RefundableProductsCallback.ParcelUtils.writeParcelable(obtain, refundResponse, 0);
                    remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onRefundableProducts(List<String> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback");
                    obtain.writeStringList(list);
                    remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onResult(EntryPoint entryPoint, EntryPointCallback entryPointCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback");
                    RefundableProductsCallback.ParcelUtils.writeParcelable(obtain, entryPoint, 0);
                    RefundableProductsCallback.ParcelUtils.writeParcelable(obtain, entryPointCallback, 0);
                    remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
        /**
         * A null binder gives null. The descriptor checked here must match the one each Proxy
         * method writes.
         */
        public static RefundableProductsCallback asInterface(IBinder remote) {
            if (remote == null) {
                return null;
            }
            IInterface queryLocalInterface = remote.queryLocalInterface("com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof RefundableProductsCallback)) {
                return (RefundableProductsCallback) queryLocalInterface;
            }
            return new Proxy(remote);
        }
    }
}
