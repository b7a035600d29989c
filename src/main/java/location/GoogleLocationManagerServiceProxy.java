/*
 * Turns each GoogleLocationManagerService call into a binder transaction on the service
 * descriptor. Each method obtains a parcel that already holds the interface token, writes its
 * arguments through SavViewModel in the order the remote side reads them, and sends the parcel
 * with a method-specific transaction code. Methods that return a value use transactForReply, read
 * the result and recycle the reply themselves. The others use transactOneWay, which recycles both
 * parcels. Changing a code or the argument order changes which remote call is made or how its data
 * is read.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import common.ILocationAvailability;
import location.ClientIdentity;
import location.IntentRequest;
import location.LocationSettingsRequest;
import location.ProviderStatusRequest;
import support.StatusListener;

/**
 * The BinderProxy
 */
public final class GoogleLocationManagerServiceProxy extends BinderProxy implements GoogleLocationManagerService {

    /**
     * Every request carries this descriptor as its interface token, and the receiving stub
     * enforces it.
     */
    public GoogleLocationManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void requestFusedCallback(
            ClientRequest request, StatusListener listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        // Listeners are sent as strong binders so the service can call back into this process.
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(89, data);
    }

    @Override
    public final void requestLocationUpdatesLegacy(GeofenceRemovalRequest request, LocationCallbackProxy listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(74, data);
    }

    @Override
    public final ILocationAvailability getLocationAvailability(ClientIdentity request, ClientRequest requestlocation) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeParcelable(data, requestlocation);
        // The reply holds a strong binder, which ILocationAvailability.Stub.asInterface wraps. The
        // reply is recycled only after that read.
        Parcel reply = transactForReply(92, data);
        ILocationAvailability result = ILocationAvailability.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final void getProviderStatus(ProviderStatusRequest request, SettingsCallback listener, String unused) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeStrongInterface(data, listener);
        // The unused argument is never written; a null string fills its slot after the request and
        // the listener.
        data.writeString(null);
        transactOneWay(63, data);
    }

    @Override
    public final void removeLocationUpdatesLegacy(LocationCallbackKey liteLocationListener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, liteLocationListener);
        transactOneWay(59, data);
    }

    @Override
    public final void setLocationSettings(LocationSettingsRequest request, ClientRequest requestlocation) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeParcelable(data, requestlocation);
        transactOneWay(90, data);
    }

    @Override
    public final void requestLocationUpdatesIntentLegacy(IntentRequest request, PendingIntent pendingIntent, LocationCallbackProxy listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        // The order is request, intent, then listener. requestLocationUpdatesWithIntent writes the
        // same order under a different code.
        SavViewModel.writeParcelable(data, pendingIntent);
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(57, data);
    }

    @Override
    public final void requestLocationUpdates(ClientRequest request, LocationRequest locationRequest, StatusListener listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // requestLocationUpdates and requestFusedCallback share this request-then-listener
        // pattern. They differ only in their code and in the extra LocationRequest written second.
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeParcelable(data, locationRequest);
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(88, data);
    }

    @Override
    public final void requestLocationUpdatesWithIntent(IntentRequest request, PendingIntent intent, StatusListener listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeParcelable(data, intent);
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(97, data);
    }

    @Override
    public final Location getLastLocation() throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Only the interface token is sent. The reply is read as a Location and recycled before
        // returning.
        Parcel reply = transactForReply(7, data);
        Location result = (Location) SavViewModel.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void getCurrentLocation(GeofenceRemovalRequest request, StatusListener listener) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, request);
        SavViewModel.writeStrongInterface(data, listener);
        transactOneWay(98, data);
    }

    @Override
    public final void flushLocations(LocationSettingsRequest locationSettingsRequest, LocationStatusCallback callback) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // This uses a LocationStatusCallback rather than a StatusListener; that callback's stub
        // receives the answer on transaction code 1.
        SavViewModel.writeParcelable(data, locationSettingsRequest);
        SavViewModel.writeStrongInterface(data, callback);
        transactOneWay(82, data);
    }

    @Override
    public final ILocationAvailability getLastLocationAvailability(ClientIdentity clientIdentity, LocationStatusCallback callback) throws RemoteException {
        Parcel data = obtainRequestParcel();
        SavViewModel.writeParcelable(data, clientIdentity);
        SavViewModel.writeStrongInterface(data, callback);
        // Same reply handling as getLocationAvailability, except that the request carries a client
        // identity and a callback binder.
        Parcel reply = transactForReply(87, data);
        ILocationAvailability result = ILocationAvailability.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
