/*
 * Single-method functional interface that commits at a given index with transaction options.
 */
package app.backstack

fun interface BackStackCommitter {
    fun commitAt(index: Int, transactionOptions: TransactionOptions)
}
