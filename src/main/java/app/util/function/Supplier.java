/*
 * Generic no-argument source whose get returns a value of type T.
 */
package app.util.function;

public interface Supplier<T> {
    T get();

}
