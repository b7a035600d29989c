/*
 * Queries the wearable service with a path and int flags, then completes with a ServiceResult.
 */
package wearable;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ServiceCall extends ServiceRequest {
    public final String path;
    public final int flags;

    public ServiceCall(StatusResultCallback statusResultCallback, com.google.android.gms.common.api.GoogleApiClient client, String path, int flags) {
        super(client);
        this.path = path;
        this.flags = flags;
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        // A failed call yields a ServiceResult holding the status and a null second value.
        return new ServiceResult(status, null);
    }

    /**
     * Requires a ServiceClient; ServiceCallback(this) routes the query reply back to this request.
     */
    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((WearableService) ((ServiceClient) client).getService()).query(new ServiceCallback(this), this.path, this.flags);
    }
}
