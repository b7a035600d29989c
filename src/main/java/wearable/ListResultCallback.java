/*
 * Turns a NodeListResult from the service into a ResultList and posts it to the waiting
 * ResultHolder.
 */
package wearable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

public final class ListResultCallback extends ResultCallbackBase {
    public ListResultCallback(ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onListResult(NodeListResult nodeListResult) {
        // The posted list is a new ArrayList rather than the incoming one, and a null items field
        // becomes an empty list.
        List results = new ArrayList();
        List items = nodeListResult.items;
        if (items != null) {
            results.addAll(items);
        }
        // StatusMapper converts the numeric status code into a Status.
        postResult(new ResultList(StatusMapper.toStatus(nodeListResult.statusCode), results));
    }
}
