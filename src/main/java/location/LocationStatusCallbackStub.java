/*
 * Receiving side of ILocationStatusCallback. It unpacks incoming calls and hands them to
 * onLocationStatus, which subclasses such as LocationCallback implement.
 */
package location;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends BinderStub implements LocationStatusCallback {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }
    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled. It carries a Status then a Location, and validateEnd checks the
        // parcel before the callback runs. Any other code returns false.
        if (code == 1) {
            Status callbackStatus = (Status) SavViewModel.readParcelable(source, Status.CREATOR);
            Location callbackData = (Location) SavViewModel.readParcelable(source, Location.CREATOR);
            SavViewModel.validateEnd(source);
            onLocationStatus(callbackStatus, callbackData);
            return true;
        }
        return false;
    }
}
