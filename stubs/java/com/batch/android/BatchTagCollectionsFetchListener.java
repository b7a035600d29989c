// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

import java.util.Map;
import java.util.Set;

public interface BatchTagCollectionsFetchListener {
    void onSuccess(Map<String, Set<String>> tagCollections);

    void onError();
}
