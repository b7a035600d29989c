/*
 * Forwards the captured owner and ParentFeatureKey option, plus the invoke argument unchanged and
 * uncast, to FeatureKey.applyOwnerOption, and returns whatever that call returns.
 */
package app.functions3;

import kotlin.jvm.functions.Function1;

public class OwnerOptionAdapter implements Function1 {
    public final FeatureKey owner;
    public final FeatureKey.ParentFeatureKey option;

    public OwnerOptionAdapter(FeatureKey owner, FeatureKey.ParentFeatureKey option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public Object invoke(Object p1) {
        return FeatureKey.applyOwnerOption(owner, option, p1);
    }
}
