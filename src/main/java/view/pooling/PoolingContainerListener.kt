/*
 * Callback a view runs when it is recycled; being a fun interface, it accepts a lambda.
 */
package view.pooling

fun interface PoolingContainerListener {
    fun onRecycled()
}
