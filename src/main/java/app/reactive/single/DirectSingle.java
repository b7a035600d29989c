/*
 * Subscription operator that hands each subscribing observer directly to the wrapped source,
 * adding no intermediate observer or behavior.
 */
package app.reactive.single;

import rx.SingleObserver;
import rx.SingleOnSubscribe;

/**
 * Passes observers straight to the source.
 */
public final class DirectSingle<T> extends SingleOperator<T, T> {

  public DirectSingle(SingleOnSubscribe<T> source) {
    super(source);
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(observer);
  }
}
