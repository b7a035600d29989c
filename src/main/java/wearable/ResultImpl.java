/*
 * Immutable pair of a Status and an int count, exposed through ConsentType.Response;
 * SendMessageCall uses count -1 for failed results.
 */
package wearable;

import com.google.android.gms.common.api.Status;

import wearapi.ConsentType;

public final class ResultImpl implements ConsentType.Response {
    public final Status status;
    public final int count;

    public ResultImpl(Status status, int count) {
        this.status = status;
        this.count = count;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
