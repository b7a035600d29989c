/*
 * Turns an OnSubscribe source into a Single by wrapping each subscriber in a SingleWrapper before
 * handing it to the source.
 */
package app.rx;

import reactive.internal.SubscriberWrappers;

import reactive.OnSubscribe;
import reactive.Single;
import reactive.SingleSubscriber;

public final class ObservableAdapter<T> extends Single<T> {

    public final OnSubscribe source;

    public ObservableAdapter(OnSubscribe source) {
        this.source = source;
    }

    /**
     * A new wrapper is made for each subscription, so subscriptions share no state here.
     */
    @Override
    public void subscribeActual(SingleSubscriber<? super T> t) {
        source.subscribe(new SubscriberWrappers.SingleWrapper<>(t));
    }
}
