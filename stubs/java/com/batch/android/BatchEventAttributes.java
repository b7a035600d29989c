// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class BatchEventAttributes {
    private final Map<String, String> values = new LinkedHashMap<>();

    public BatchEventAttributes put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
