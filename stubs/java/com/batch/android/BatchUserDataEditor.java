// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BatchUserDataEditor {
    private final List<Runnable> changes = new ArrayList<>();

    public BatchUserDataEditor setIdentifier(String identifier) {
        changes.add(() -> Batch.applyIdentifier(identifier));
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        changes.add(() -> Batch.tagCollections().computeIfAbsent(collection, k -> new LinkedHashSet<>()).add(tag));
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        changes.add(() -> Batch.tagCollections().remove(collection));
        return this;
    }

    public void save() {
        for (Runnable change : changes) {
            change.run();
        }
        changes.clear();
    }
}
