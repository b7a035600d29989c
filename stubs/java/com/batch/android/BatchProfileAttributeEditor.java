// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BatchProfileAttributeEditor {
    private final List<Runnable> changes = new ArrayList<>();

    public BatchProfileAttributeEditor setAttribute(String key, Object value) {
        changes.add(() -> Batch.attributes().put(key, value));
        return this;
    }

    public BatchProfileAttributeEditor removeAttribute(String key) {
        changes.add(() -> Batch.attributes().remove(key));
        return this;
    }

    public BatchProfileAttributeEditor addToArray(String key, String value) {
        changes.add(() -> Batch.tagCollections().computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value));
        return this;
    }

    public BatchProfileAttributeEditor removeFromArray(String key, String value) {
        changes.add(() -> {
            if (Batch.tagCollections().containsKey(key)) {
                Batch.tagCollections().get(key).remove(value);
            }
        });
        return this;
    }

    public void save() {
        for (Runnable change : changes) {
            change.run();
        }
        changes.clear();
    }
}
