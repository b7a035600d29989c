/*
 * Binder interface for a single callback, onSdkReady, which hands over an EntryPoint.
 * Stub.asInterface returns the local object when the binder belongs to this process under the
 * descriptor string, and otherwise wraps the binder in a Proxy. The Proxy writes that descriptor,
 * then the entry point as a nullable parcelable, and sends transaction code 1.
 */
package app.ipc.readiness;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;

public interface SdkReadinessListener extends IInterface {
    void onSdkReady(EntryPoint entryPoint) throws RemoteException;

    public static class ParcelUtils {
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            writeNullableParcelable(parcel, parcelable, i);
        }

        /**
         * Writes 1 followed by the object, or a lone 0 for null, so the reader must read that int
         * before it knows whether an object follows.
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

    public static abstract class Stub extends Binder implements SdkReadinessListener {
        public static class Proxy implements SdkReadinessListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onSdkReady(EntryPoint entryPoint) throws RemoteException {
                // Flags 0 makes the call wait for the reply. readException rethrows any exception
                // the remote side wrote, and the finally block recycles both parcels even when
                // transact throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.cysafen.sdk.ugap.initialisation.SdkReadinessListener");
                    SdkReadinessListener.ParcelUtils.writeParcelable(obtain, entryPoint, 0);
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
        /**
         * A null binder gives null.
         */
        public static SdkReadinessListener asInterface(IBinder remote) {
            if (remote == null) {
                return null;
            }
            IInterface queryLocalInterface = remote.queryLocalInterface("com.cysafen.sdk.ugap.initialisation.SdkReadinessListener");
            if (queryLocalInterface != null && (queryLocalInterface instanceof SdkReadinessListener)) {
                return (SdkReadinessListener) queryLocalInterface;
            }
            return new Proxy(remote);
        }
    }
}
