package app.reactive.single;

import rx.AbstractSingle;
import rx.SingleOnSubscribe;

/**
 * Base for operators that wrap a source.
 */
public abstract class SingleOperator<T, R> extends AbstractSingle<R> {

  /**
   * Set once in the constructor; subclasses subscribe to it directly.
   */
  public final SingleOnSubscribe<T> source;

  public SingleOperator(SingleOnSubscribe<T> source) {
    this.source = source;
  }
}
