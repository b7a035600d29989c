/*
 * Defines a Binder IPC contract through which a client process drives an SDK service:
 * initialisation, applet selection, card reading and dumping, offer and product retrieval, load
 * and refund operations, status and info queries, translations, contract descriptions, listener
 * registration and reset. A caller turns an IBinder into this interface with Stub.asInterface.
 * When the service lives in the same process, the caller gets the service object itself; otherwise
 * it gets a Proxy. The Proxy writes the interface token, any Parcelable argument behind a presence
 * flag and any callback binder into a Parcel, then sends it under a fixed transaction code.
 * Stub.onTransact reads the same fields in the same order and calls the service's implementation.
 * Most methods return nothing and carry a callback binder for results, while getCalypsoId,
 * getFieldTranslation and getContractDescription write a value into the reply.
 */
package com.cysafen.sdk.ugap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback;
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback;
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters;
import com.cysafen.sdk.ugap.common.HCENotificationListener;
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback;
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback;
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters;
import app.ipc.readiness.SdkReadinessListener;
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback;
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters;
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback;
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters;
import com.cysafen.sdk.ugap.reset.sdk.callback.ResetSdkCallback;
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback;
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters;
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback;
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters;
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters;
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback;
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback;
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters;
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters;
import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback;
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters;

import java.util.Map;

/**
 * The UGAP Service entry point
 */
public interface IServiceEntryPoint extends IInterface {
    /**
     * The interface token: the Stub registers itself under it, every Proxy call writes it first,
     * every dispatched call checks it, and INTERFACE_TRANSACTION returns it. If it differs between
     * the two ends, enforceInterface throws SecurityException and queryLocalInterface does not
     * find the local object.
     */
    String DESCRIPTOR = "com.cysafen.sdk.ugap.IServiceEntryPoint";

    /** Default implementation for IServiceEntryPoint. */
    public static class Default implements IServiceEntryPoint {
        /**
         * Every void method in Default ignores its arguments and returns at once, and no callback
         * is ever invoked, so a caller waiting for a callback from a Default instance never
         * receives one.
         */
        @Override
        public void initSDK(InitialisationParameters parameters, InitialisationCallback callback) throws RemoteException {
        }

        @Override
        public void setActiveApplet(SetAppletParameters parameter, SetAppletCallback callback) throws RemoteException {
        }

        @Override
        public void getActiveApplet(GetAppletCallback listener) throws RemoteException {
        }

        @Override
        public void startReading(ReadParameters parameters, ReadCallback callback) throws RemoteException {
        }

        @Override
        public void startDump(ReadParameters parameters, DumpCallback callback) throws RemoteException {
        }

        @Override
        public void retrieveRemoteOffer(RetrieveRemoteOfferParameters parameters, RetrieveRemoteOfferCallback callback) throws RemoteException {
        }

        @Override
        public void retrieveRefundableProducts(RetrieveRefundableProductsParameters parameters, RetrieveRefundableProductsCallback callback) throws RemoteException {
        }

        @Override
        public void retrievePendingOperations(RetrievePendingOperationsParameters parameters, RetrievePendingOperationsCallback callback) throws RemoteException {
        }

        @Override
        public void startLoadOperation(OperationParameters parameters, OperationCallback callback) throws RemoteException {
        }

        @Override
        public void startRefundOperation(RefundOperationParameters parameters, OperationCallback callback) throws RemoteException {
        }

        @Override
        public long getCalypsoId(ReadParameters parameters) throws RemoteException {
            // Returns 0 as the id without looking at the parameters.
            return 0;
        }

        @Override
        public void getStatus(GetStatusParameters parameters, GetStatusCallback callback) throws RemoteException {
        }

        @Override
        public void getInfo(GetInfoParameters parameters, GetInfoCallback callback) throws RemoteException {

        }

        @Override
        public String getFieldTranslation(final String textCode, final String locale) throws RemoteException {
            // No translation is looked up; null is returned for any code and locale.
            return null;
        }

        @Override
        public Map getContractDescription(final int contractNumber) throws RemoteException {
            // Returns null rather than an empty map, so a caller of a Default instance must handle
            // a null description.
            return null;
        }

        /**
         * The listener is not stored anywhere, so it is never notified.
         */
        @Override
        public void setSdkReadyListener(SdkReadinessListener listener) throws RemoteException {
        }

        @Override
        public void setHCENotificationListener(HCENotificationListener listener) throws RemoteException {
        }

        @Override
        public void resetSdk(ResetSdkCallback callback) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Returns null rather than a binder, so a Default instance has no Binder object that
            // could be written into a Parcel.
            return null;
        }
    }

    /**
     * Initialize the SDK
     * @param parameters SDK initialisation parameter
     * @param callback SDK initialisation callback sent back to caller
     * @throws RemoteException exception
     */
    void initSDK(InitialisationParameters parameters, InitialisationCallback callback) throws RemoteException;

    /**
     * Set active applet
     * @param parameters the applet to activate
     * @param callback active applet sent back to caller
     * @throws RemoteException exception
     */
    void setActiveApplet(SetAppletParameters parameters, SetAppletCallback callback) throws RemoteException;

    /**
     * Get active applet status
     * @param callback active applet sent back to caller
     * @throws RemoteException exception
     */
    void getActiveApplet(GetAppletCallback callback) throws RemoteException;

    /**
     * Start reading operation
     * @param parameters reading parameters
     * @param callback reading contracts information result
     * @throws RemoteException exception
     */
    void startReading(ReadParameters parameters, ReadCallback callback) throws RemoteException;

    /**
     * Start dump operation
     * @param parameters reading parameters
     * @param callback containing information about the dumping process
     * @throws RemoteException exception
     */
    void startDump(ReadParameters parameters, DumpCallback callback) throws RemoteException;

    /**
     * Retrieve remote offer configuration to load products
     * @param parameters to configure the remote request
     * @param callback to be called when configuration available
     * @throws RemoteException exception
     */
    void retrieveRemoteOffer(RetrieveRemoteOfferParameters parameters, RetrieveRemoteOfferCallback callback) throws RemoteException;

    /**
     * Retrieve information of refundable product
     * @param parameters to configure the retrieve refundable products operation
     * @param callback to retrieve refundable product information
     * @throws RemoteException exception
     */
    void retrieveRefundableProducts(RetrieveRefundableProductsParameters parameters, RetrieveRefundableProductsCallback callback) throws RemoteException;

    /**
     * Retrieve pending Operation list which kind fo operations needed to load a product
     * @param parameters to configure the retrieve pending operation product operation
     * @param callback to display pending operation to be executed
     * @throws RemoteException exception
     */
    void retrievePendingOperations(RetrievePendingOperationsParameters parameters, RetrievePendingOperationsCallback callback) throws RemoteException;

    /**
     * Start load operation to load a product
     * @param parameters to configure the operation
     * @param callback notified with the operation result
     * @throws RemoteException exception
     */
    void startLoadOperation(OperationParameters parameters, OperationCallback callback) throws RemoteException;

    /**
     * Start refund operation to refund a product previously loaded
     * @param parameters to configure the operation
     * @param callback notified with the operation result
     * @throws RemoteException exception
     */
    void startRefundOperation(RefundOperationParameters parameters, OperationCallback callback) throws RemoteException;

    /**
     * Get internal identifier for Calypso card
     * @param parameters containing card information
     * @throws RemoteException exception
     */
    long getCalypsoId(ReadParameters parameters) throws RemoteException;

    /**
     * Initiate status verification process
     * @param parameters status verification parameters
     * @param callback containing information about status check result
     * @throws RemoteException
     */
    void getStatus(GetStatusParameters parameters, GetStatusCallback callback) throws RemoteException;

    /**
     * Initiate get info process
     * @param parameters get info parameters
     * @param callback containing information about get info result
     * @throws RemoteException
     */
    void getInfo(GetInfoParameters parameters, GetInfoCallback callback) throws RemoteException;

    /**
     * Get text to be localised in the selected language
     *
     * @param textCode code of the text to translate
     * @param lang language code
     * @return the translated text
     * @throws RemoteException
     */
    String getFieldTranslation(final String textCode, final String lang) throws RemoteException;

    /**
     * Get contract information from contract number
     * @param contractNumber to get information from
     * @return Map containing contract information
     * @throws RemoteException
     */
    Map getContractDescription(final int contractNumber) throws RemoteException;

    /**
     * Provides the service an SdkReadinessListener to warn the caller whether the SDK is ready.
     * @param listener the listener
     * @throws RemoteException
     */
    void setSdkReadyListener(SdkReadinessListener listener) throws RemoteException;

    /**
     * Provides the service a HCENotificationListener to warn the caller about HCE events.
     * @param listener the listener
     * @throws RemoteException
     */
    void setHCENotificationListener(HCENotificationListener listener) throws RemoteException;

    /**
     * Force reset of the SDK.
     * @param callback called when the SDK is effectively reset
     * @throws RemoteException
     */
    void resetSdk(ResetSdkCallback callback) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IServiceEntryPoint {

        /**
         * Codes are consecutive offsets from IBinder.FIRST_CALL_TRANSACTION, one per method, and
         * both the Proxy and onTransact use these same constants. A separately built peer knows
         * only the numbers, so inserting or reordering an entry shifts every later code and makes
         * an old peer run the wrong method. A new method should take the next free offset after
         * resetSdk's 17.
         */
        static final int TRANSACTION_initSDK = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setActiveApplet = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getActiveApplet = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_startReading = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startDump = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_retrieveRemoteOffer = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_retrieveRefundableProducts = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_retrievePendingOperations = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_startLoadOperation = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_startRefundOperation = IBinder.FIRST_CALL_TRANSACTION + 9;
        /**
         * With getFieldTranslation and getContractDescription, this is one of three codes whose
         * reply carries a value after the exception header.
         */
        static final int TRANSACTION_getCalypsoId = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getFieldTranslation = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getContractDescription = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setSdkReadyListener = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setHCENotificationListener = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_resetSdk = IBinder.FIRST_CALL_TRANSACTION + 17;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when caller and service share a process. Without it, local calls
            // would be wrapped in a Proxy and parcelled.
            this.attachInterface(this, IServiceEntryPoint.DESCRIPTOR);
        }

        /**
         * Converts a raw binder into this interface. Null gives null, and a local Stub registered
         * under DESCRIPTOR is returned as is and called directly. Any other binder, such as one
         * received from another process, is wrapped in a new Proxy, so each call becomes a
         * transaction.
         */
        public static IServiceEntryPoint asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return ((iface instanceof IServiceEntryPoint) ? (IServiceEntryPoint) iface : new Proxy(obj));
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder object, so this is what gets written into a Parcel
            // when the service is handed to another process.
            return this;
        }

        /**
         * Dispatches one incoming transaction. Each case checks the token, reads the arguments in
         * exactly the order the matching Proxy method wrote them, and calls the implementation. It
         * then writes the no-exception header and any return value; returning true marks the code
         * as handled. If the implementation throws, control leaves before writeNoException, so no
         * header is written in this method.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_initSDK:
                    // enforceInterface throws SecurityException when the token the caller wrote
                    // differs from DESCRIPTOR, so a mismatched peer is rejected before any
                    // argument is read.
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // The presence flag is read first; a caller that passed null parameters
                    // produces null here, and the implementation receives that null.
                    final InitialisationParameters initialisationParameters = _Parcel.readTypedObject(data, InitialisationParameters.CREATOR);
                    // The callback arrives as a raw binder and is rebuilt as a callback interface
                    // by its own type's Stub.asInterface. Results must travel through it, because
                    // this reply carries nothing but the exception header.
                    final InitialisationCallback initialisationCallback = InitialisationCallback.Stub.asInterface(data.readStrongBinder());
                    initSDK(initialisationParameters, initialisationCallback);
                    // Written only once initSDK returns. The Proxy's transact does not use
                    // FLAG_ONEWAY, so the calling thread stays blocked until this point, and any
                    // slow work done before returning also delays the caller.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setActiveApplet:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final SetAppletParameters setAppletParameters = _Parcel.readTypedObject(data, SetAppletParameters.CREATOR);
                    final SetAppletCallback setAppletCallback = SetAppletCallback.Stub.asInterface(data.readStrongBinder());
                    setActiveApplet(setAppletParameters, setAppletCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getActiveApplet:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // No parameter object is read for getActiveApplet, only the callback binder,
                    // matching the Proxy, which writes just the token and the binder. Reading a
                    // typed object here would misalign the parcel.
                    final GetAppletCallback getAppletCallback = GetAppletCallback.Stub.asInterface(data.readStrongBinder());
                    getActiveApplet(getAppletCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startReading:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final ReadParameters readParameters = _Parcel.readTypedObject(data, ReadParameters.CREATOR);
                    final ReadCallback readCallback = ReadCallback.Stub.asInterface(data.readStrongBinder());
                    startReading(readParameters, readCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startDump:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // startDump decodes the same ReadParameters type as startReading but pairs it
                    // with a DumpCallback.
                    final ReadParameters readParametersDump = _Parcel.readTypedObject(data, ReadParameters.CREATOR);
                    final DumpCallback dumpCallback = DumpCallback.Stub.asInterface(data.readStrongBinder());
                    startDump(readParametersDump, dumpCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_retrieveRemoteOffer:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final RetrieveRemoteOfferParameters retrieveRemoteOfferParameters = _Parcel.readTypedObject(data, RetrieveRemoteOfferParameters.CREATOR);
                    final RetrieveRemoteOfferCallback retrieveRemoteOfferCallback = RetrieveRemoteOfferCallback.Stub.asInterface(data.readStrongBinder());
                    retrieveRemoteOffer(retrieveRemoteOfferParameters, retrieveRemoteOfferCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_retrieveRefundableProducts:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final RetrieveRefundableProductsParameters retrieveRefundableProductsParameters = _Parcel.readTypedObject(data, RetrieveRefundableProductsParameters.CREATOR);
                    final RetrieveRefundableProductsCallback retrieveRefundableProductsCallback = RetrieveRefundableProductsCallback.Stub.asInterface(data.readStrongBinder());
                    retrieveRefundableProducts(retrieveRefundableProductsParameters, retrieveRefundableProductsCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_retrievePendingOperations:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final RetrievePendingOperationsParameters retrievePendingOperationsParameters = _Parcel.readTypedObject(data, RetrievePendingOperationsParameters.CREATOR);
                    final RetrievePendingOperationsCallback retrievePendingOperationsCallback = RetrievePendingOperationsCallback.Stub.asInterface(data.readStrongBinder());
                    retrievePendingOperations(retrievePendingOperationsParameters, retrievePendingOperationsCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startLoadOperation:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final OperationParameters operationParameters = _Parcel.readTypedObject(data, OperationParameters.CREATOR);
                    final OperationCallback operationCallback = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    startLoadOperation(operationParameters, operationCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startRefundOperation:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final RefundOperationParameters refundOperationParameters = _Parcel.readTypedObject(data, RefundOperationParameters.CREATOR);
                    // The refund operation reuses the load operation's OperationCallback type;
                    // only the parameter type differs.
                    final OperationCallback operationCallbackRefund = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    startRefundOperation(refundOperationParameters, operationCallbackRefund);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCalypsoId:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // No callback binder follows the parameters for getCalypsoId; the id is
                    // returned in the reply.
                    final ReadParameters readParameterCalypso = _Parcel.readTypedObject(data, ReadParameters.CREATOR);
                    // Stub.this names the same object as this, so the call goes to the subclass's
                    // implementation.
                    long calypsoId = Stub.this.getCalypsoId(readParameterCalypso);
                    reply.writeNoException();
                    // The long follows the exception header, and the Proxy reads them in that
                    // order: readException, then readLong.
                    reply.writeLong(calypsoId);
                    return true;
                case TRANSACTION_getStatus:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final GetStatusParameters getStatusParameters = _Parcel.readTypedObject(data, GetStatusParameters.CREATOR);
                    final GetStatusCallback getStatusCallback = GetStatusCallback.Stub.asInterface(data.readStrongBinder());
                    Stub.this.getStatus(getStatusParameters, getStatusCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getInfo:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final GetInfoParameters getInfoParameters = _Parcel.readTypedObject(data, GetInfoParameters.CREATOR);
                    final GetInfoCallback getInfoCallback = GetInfoCallback.Stub.asInterface(data.readStrongBinder());
                    Stub.this.getInfo(getInfoParameters, getInfoCallback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFieldTranslation:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // Two strings are read in the order written, text code then language; a null
                    // string written by the caller reads back as null.
                    final String textCode = data.readString();
                    final String language = data.readString();
                    String translation = Stub.this.getFieldTranslation(textCode, language);
                    reply.writeNoException();
                    reply.writeString(translation);
                    return true;
                case TRANSACTION_getContractDescription:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // The contract number is a raw int with no presence flag, so any value,
                    // including negatives, is passed through unchanged.
                    final int contractNumber = data.readInt();
                    Map contractDescription = getContractDescription(contractNumber);
                    reply.writeNoException();
                    // writeMap writes each entry with Parcel.writeValue, so every key and value
                    // must be a type Parcel can write, or the write throws a RuntimeException. A
                    // null map is written as a length of -1.
                    reply.writeMap(contractDescription);
                    return true;
                case TRANSACTION_setSdkReadyListener:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    // The listener setters read a single binder and nothing else, matching Proxy
                    // calls that write only the token and the listener.
                    final SdkReadinessListener sdkReadinessListener = SdkReadinessListener.Stub.asInterface(data.readStrongBinder());
                    Stub.this.setSdkReadyListener(sdkReadinessListener);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setHCENotificationListener:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final HCENotificationListener hceNotificationListener = HCENotificationListener.Stub.asInterface(data.readStrongBinder());
                    Stub.this.setHCENotificationListener(hceNotificationListener);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resetSdk:
                    data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    final ResetSdkCallback resetSdkCallback = ResetSdkCallback.Stub.asInterface(data.readStrongBinder());
                    // resetSdk carries only the callback; the reply holds nothing but the
                    // exception header.
                    Stub.this.resetSdk(resetSdkCallback);
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query without checking a token, because
                // IBinder.getInterfaceDescriptor on the caller side sends this code directly
                // rather than through a Proxy method.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(IServiceEntryPoint.DESCRIPTOR);
                    return true;
                default: {
                    // any user call transaction must carry this interface's token
                    if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                        data.enforceInterface(IServiceEntryPoint.DESCRIPTOR);
                    }
                    // Binder.onTransact handles the framework's own codes, such as dump and
                    // shell-command requests, and returns false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side view of a service in another process. Each method marshals its arguments
         * into a fresh Parcel and sends them with a blocking transact under that method's code. It
         * then rethrows any exception the service reported and recycles both Parcels in finally.
         * The only state it holds is the remote binder.
         */
        private static class Proxy implements IServiceEntryPoint {
            /**
             * The binder of the remote Stub, assigned once in the constructor and not changed
             * afterwards in this class.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                // Returning the remote binder, not this object, lets the proxy be written into
                // another Parcel or compared with other handles to the same service.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Answered from the constant without a transaction, unlike
                // IBinder.getInterfaceDescriptor, which asks the remote side.
                return IServiceEntryPoint.DESCRIPTOR;
            }

            @Override
            public void initSDK(InitialisationParameters parameters, InitialisationCallback callback) throws RemoteException {
                // Parcels come from a shared pool via obtain and must be returned with recycle;
                // the finally block does this even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first, because onTransact calls enforceInterface
                    // before reading anything else.
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Writes int 1 followed by the parameters' own fields, or int 0 for null. A
                    // flags value of 0 means no PARCELABLE_WRITE_RETURN_VALUE hint is given to
                    // writeToParcel.
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    // writeStrongInterface writes callback.asBinder(), or a null binder when
                    // callback is null. A callback object living in this process therefore travels
                    // as a binder reference the service can call back through.
                    _data.writeStrongInterface(callback);
                    // Flag 0 makes this a two-way call: the thread blocks until the service's
                    // onTransact returns, so calling from the main thread waits on whatever
                    // initSDK does before returning.
                    mRemote.transact(Stub.TRANSACTION_initSDK, _data, _reply, 0);
                    // Consumes the header written by writeNoException, or rethrows the exception
                    // the service wrote in its place.
                    _reply.readException();
                } finally {
                    // Reply is recycled before data. After this, neither Parcel may be read, which
                    // is why methods with a return value copy it into a local inside the try
                    // block.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setActiveApplet(SetAppletParameters parameters, SetAppletCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_setActiveApplet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getActiveApplet(GetAppletCallback listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // No parameters object is written, only the listener, to match the Stub's read
                    // order for this code.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_getActiveApplet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startReading(ReadParameters readParameters, ReadCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, readParameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_startReading, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDump(ReadParameters readParameters, DumpCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, readParameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_startDump, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void retrieveRemoteOffer(RetrieveRemoteOfferParameters parameters, RetrieveRemoteOfferCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_retrieveRemoteOffer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void retrieveRefundableProducts(RetrieveRefundableProductsParameters parameters, RetrieveRefundableProductsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_retrieveRefundableProducts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void retrievePendingOperations(RetrievePendingOperationsParameters parameters, RetrievePendingOperationsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_retrievePendingOperations, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startLoadOperation(OperationParameters parameters, OperationCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // The Stub decodes these bytes with OperationParameters.CREATOR, so that
                    // class's writeToParcel and CREATOR must handle the same fields in the same
                    // order.
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_startLoadOperation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRefundOperation(RefundOperationParameters parameters, OperationCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Same shape as the load operation, but decoded on the other side with
                    // RefundOperationParameters.CREATOR under the refund code.
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_startRefundOperation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getCalypsoId(ReadParameters parameters) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside try so it can be returned after finally. It is assigned only if
                // readException does not throw; when it throws, the method exits without reaching
                // the return.
                long calypsoCCN;
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // No callback binder is written; the service's answer comes back in the reply
                    // itself.
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    mRemote.transact(Stub.TRANSACTION_getCalypsoId, _data, _reply, 0);
                    _reply.readException();
                    // Read after the header, matching the Stub's writeNoException followed by
                    // writeLong.
                    calypsoCCN = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return calypsoCCN;
            }

            @Override
            public void getStatus(GetStatusParameters parameters, GetStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getInfo(GetInfoParameters parameters, GetInfoCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, parameters, 0);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getFieldTranslation(String textCode, String language) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String translation;
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Order matters: textCode first, then language, as the Stub reads them. Null
                    // strings are allowed and arrive as null.
                    _data.writeString(textCode);
                    _data.writeString(language);
                    mRemote.transact(Stub.TRANSACTION_getFieldTranslation, _data, _reply, 0);
                    _reply.readException();
                    // Null when the service's implementation returned null.
                    translation = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return translation;
            }

            @Override
            public Map getContractDescription(int contractNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map contractDescription;
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Sent as a plain int with no presence flag.
                    _data.writeInt(contractNumber);
                    mRemote.transact(Stub.TRANSACTION_getContractDescription, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap uses this Proxy's class loader to load any Parcelable or
                    // Serializable classes inside the map, so those classes must be visible to it.
                    // A map the service wrote as null comes back as null, and any other map
                    // arrives as a HashMap.
                    contractDescription = _reply.readHashMap(this.getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return contractDescription;
            }

            @Override
            public void setSdkReadyListener(SdkReadinessListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Only the listener binder follows the token; a null listener is sent as a
                    // null binder.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_setSdkReadyListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHCENotificationListener(HCENotificationListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // Same shape as setSdkReadyListener; the Stub rebuilds the listener with
                    // HCENotificationListener.Stub.asInterface.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_setHCENotificationListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetSdk(ResetSdkCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IServiceEntryPoint.DESCRIPTOR);
                    // The reply holds only the header, so the outcome of the reset is not part of
                    // this call's result.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_resetSdk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Helpers for the nullable Parcelable encoding shared by the Proxy and onTransact: a
         * leading int marks presence, and the object's own fields follow only when it is present.
         */
        private static class _Parcel {

            private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T val, int parcelableFlags) {
                // For example, a null ReadParameters becomes a single int 0 and nothing more,
                // while a non-null one becomes int 1 followed by whatever its writeToParcel
                // writes.
                if (val != null) {
                    parcel.writeInt(1);
                    val.writeToParcel(parcel, parcelableFlags);
                } else {
                    parcel.writeInt(0);
                }
            }

            private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
                // Any nonzero flag counts as present. With 0, nothing further is consumed, so the
                // next read, usually the callback binder, starts right after the flag. If writer
                // and reader disagree on whether a flag exists, every later field is read from the
                // wrong position.
                if (0 != parcel.readInt()) {
                    // createFromParcel must consume exactly the bytes writeToParcel produced, so
                    // that the fields after the object stay aligned.
                    return c.createFromParcel(parcel);
                } else {
                    return null;
                }
            }

        }
    }
}
