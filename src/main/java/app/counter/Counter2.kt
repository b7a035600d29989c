/*
 * Exposes a read-only integer count to code in the same module.
 */
package app.counter

internal interface Counter2 {
    val count: Int
}
