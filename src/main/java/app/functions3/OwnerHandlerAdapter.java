/*
 * Captures an owner key and a FeatureHandler. On each invoke it passes both, with the argument
 * cast to FeatureKey.ParentFeatureKey, to FeatureKey.handleParentKey, and other argument types
 * throw ClassCastException.
 */
package app.functions3;

import handlers.FeatureHandler;
import kotlin.jvm.functions.Function1;

public class OwnerHandlerAdapter implements Function1 {
    public final FeatureKey owner;

    public final FeatureHandler handler;

    public OwnerHandlerAdapter(FeatureKey owner, FeatureHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object p1) {
        return FeatureKey.handleParentKey(owner, handler, (FeatureKey.ParentFeatureKey) p1);
    }
}
