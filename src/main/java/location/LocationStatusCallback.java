package location;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Callback interface receiving a status and a location.
 */
public interface LocationStatusCallback extends IInterface {
    /**
     * Called through LocationStatusCallbackStub with the status first, then the location.
     */
    void onLocationStatus(Status status, Location location) throws RemoteException;
}
