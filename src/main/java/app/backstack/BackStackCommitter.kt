package app.backstack

/**
 * Commits the back stack at the given index.
 */
interface BackStackCommitter {
    fun commitAt(index: Int, transactionOptions: TransactionOptions)
}
