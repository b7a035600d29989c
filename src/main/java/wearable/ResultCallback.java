/*
 * Converts a DataEventResult from the service into a ResultImpl with its status and count, then
 * posts it to the ResultHolder given at construction; SendMessageCall uses it.
 */
package wearable;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

public final class ResultCallback extends ResultCallbackBase {
    public ResultCallback(ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onResult(DataEventResult dataEventResult) {
        postResult(new ResultImpl(StatusMapper.toStatus(dataEventResult.statusCode), dataEventResult.count));
    }
}
