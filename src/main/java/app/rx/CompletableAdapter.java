/*
 * Turns an OnSubscribe source into a Completable by handing each subscribing observer straight to
 * the source.
 */
package app.rx;

import reactive.Completable;
import reactive.CompletableObserver;
import reactive.OnSubscribe;

public final class CompletableAdapter extends Completable {

    public final OnSubscribe source;

    public CompletableAdapter(OnSubscribe source) {
        this.source = source;
    }

    /**
     * No wrapping happens here, so the source signals the observer directly.
     */
    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
