/*
 * Binder interface for a remote location service. On the client side it is implemented by
 * GoogleLocationManagerServiceProxy, which maps each method to a fixed transaction code and writes
 * the arguments in declaration order. Results come back in two ways: getLocationAvailability,
 * getLastLocationAvailability and getLastLocation return a value read from the reply, while the
 * other methods report through the listener or callback passed in. Every method can throw
 * RemoteException when the binder call fails.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import common.ILocationAvailability;
import location.ClientIdentity;
import location.IntentRequest;
import location.LocationSettingsRequest;
import location.ProviderStatusRequest;
import support.StatusListener;

/**
 * The binder interface
 */
public interface GoogleLocationManagerService extends IInterface {
    void requestFusedCallback(ClientRequest request, StatusListener statusListener) throws RemoteException;

    @Deprecated
    void requestLocationUpdatesLegacy(GeofenceRemovalRequest locationData, LocationCallbackProxy iLocationListener) throws RemoteException;

    ILocationAvailability getLocationAvailability(ClientIdentity requestContext, ClientRequest requestLocationData) throws RemoteException;

    /**
     * The proxy does not send the third argument and writes a null string in its place.
     */
    void getProviderStatus(ProviderStatusRequest request, SettingsCallback callback, String unused) throws RemoteException;

    @Deprecated
    void removeLocationUpdatesLegacy(LocationCallbackKey liteLocationListener) throws RemoteException;

    void setLocationSettings(LocationSettingsRequest request, ClientRequest locationData) throws RemoteException;

    @Deprecated
    void requestLocationUpdatesIntentLegacy(IntentRequest request, PendingIntent pendingIntent, LocationCallbackProxy iLocationListener) throws RemoteException;

    void requestLocationUpdates(ClientRequest locationRequestInternal, LocationRequest locationRequest, StatusListener statusListener) throws RemoteException;

    void requestLocationUpdatesWithIntent(IntentRequest request, PendingIntent pendingIntent, StatusListener statusListener) throws RemoteException;

    /**
     * This takes no arguments, so the proxy sends only the interface token.
     */
    @Deprecated
    Location getLastLocation() throws RemoteException;

    void getCurrentLocation(GeofenceRemovalRequest request, StatusListener statusListener) throws RemoteException;

    @Deprecated
    void flushLocations(LocationSettingsRequest request, LocationStatusCallback callback) throws RemoteException;

    @Deprecated
    ILocationAvailability getLastLocationAvailability(ClientIdentity request, LocationStatusCallback callback) throws RemoteException;
}
