/*
 * Declares a top-level inline ensure function that takes a Boolean condition.
 */
package app.util.counter

inline fun ensure(condition: Boolean) {
}
