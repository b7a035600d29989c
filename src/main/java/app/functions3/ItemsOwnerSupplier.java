/*
 * A no-argument Kotlin function that, on each invoke, returns FeatureKey.supplyItems applied to
 * the list and owner captured at construction.
 */
package app.functions3;

import kotlin.jvm.functions.Function0;

import java.util.List;

public class ItemsOwnerSupplier implements Function0 {
    public final List items;
    public final FeatureKey owner;

    public ItemsOwnerSupplier(List items, FeatureKey owner) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FeatureKey.supplyItems(items, owner);
    }
}
