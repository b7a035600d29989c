/*
 * Adapts a SingleOnSubscribe source into a Single. Each subscription wraps the subscriber in a
 * SingleCreateObserver and subscribes that wrapper to the source. The wrapper keeps the upstream
 * Disposable and announces itself downstream in onSubscribe. It routes success, error and
 * completion to inherited helpers.
 */
package app.reactive.single;

import rx.Single;
import rx.SingleObserver;
import rx.SingleOnSubscribe;
import rx.SingleSubscriber;
import disposables.Disposable;
import disposal.DisposableHelper;
import observers.DeferredSingleObserver;

/**
 * Subscribes observers to the wrapped source through an observer of at most one value.
 */
public final class SingleCreate<T> extends Single<T> {

  public final SingleOnSubscribe<T> source;

  public SingleCreate(SingleOnSubscribe<T> source) {
    this.source = source;
  }

  public static <T> SingleObserver<T> createObserver(SingleSubscriber<? super T> observer) {
    return new SingleCreateObserver<>(observer);
  }

  @Override
  public void subscribeActual(SingleSubscriber<? super T> observer) {
    // A new wrapper is built per subscribe call, so subscribers share no upstream state.
    source.subscribe(createObserver(observer));
  }

  public static final class SingleCreateObserver<T> extends DeferredSingleObserver<T>
    implements SingleObserver<T> {

    public Disposable upstream;

    public SingleCreateObserver(SingleSubscriber<? super T> downstream) {
      super(downstream);
    }

    @Override
    public void dispose() {
      super.dispose();
      // Disposing the wrapper also disposes the upstream handle stored by onSubscribe.
      upstream.dispose();
    }

    @Override
    public void onComplete() {
      complete();
    }

    @Override
    public void onError(Throwable e) {
      error(e);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      // The handle is stored and the wrapper passed downstream only when validate accepts it
      // against the handle already held.
      if (DisposableHelper.validate(this.upstream, disposable)) {
        this.upstream = disposable;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      succeed(value);
    }
  }
}
