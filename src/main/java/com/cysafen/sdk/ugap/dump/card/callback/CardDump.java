package com.cysafen.sdk.ugap.dump.card.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SDK (AIDL form). Each call writes the interface token, then its arguments in
 * order; a Stub in the same process is handed back as is by asInterface, so calls go straight to it.
 */
public interface CardDump extends IInterface {
    String DESCRIPTOR = "com.cysafen.sdk.ugap.dump.card.callback.CardDump";

    abstract class Stub extends Binder implements CardDump {

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CardDump asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CardDump) {
                return (CardDump) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements CardDump {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
