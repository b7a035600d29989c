/*
 * Defers a lookup: each invoke calls FeatureKey.get with the RequestContext captured at
 * construction.
 */
package app.journey.supply;

import app.types.delegate.RequestContext;

import app.function.Function0;

public class ValueSupplier implements Function0 {

    public final RequestContext source;

    public ValueSupplier(RequestContext source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return FeatureKey.get(source);
    }
}
