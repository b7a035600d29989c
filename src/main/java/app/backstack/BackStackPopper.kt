/*
 * Pops the back stack by a depth with optional options, returning an Int; may throw
 * UnsupportedOperationException.
 */
package app.backstack

interface BackStackPopper {
    @Throws(UnsupportedOperationException::class)
    fun popBackStack(popDepth: Int, transactionOptions: TransactionOptions?): Int
}
