/*
 * Sends a byte payload to a node on a given path through the wearable service and completes with a
 * ResultImpl.
 */
package wearable;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class SendMessageCall extends ServiceRequest {
    public final String nodeId;
    public final String path;
    public final byte[] data;

    public SendMessageCall(WearableApi wearableApi, com.google.android.gms.common.api.GoogleApiClient client, String nodeId, String path, byte[] data) {
        super(client);
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        // A failure result carries the given status with count -1.
        return new ResultImpl(status, -1);
    }

    /**
     * The connected client must be a ServiceClient; ResultCallback(this) posts the service's
     * answer back to this request.
     */
    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((WearableService) ((ServiceClient) client).getService()).sendMessage(new ResultCallback(this), this.nodeId, this.path, this.data);
    }
}
