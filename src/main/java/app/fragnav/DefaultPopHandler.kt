/*
 * Implements the state handler with every method except popping left empty; getHistory returns a
 * new empty list on each call, so history is never kept.
 */
package app.fragnav

import android.os.Bundle
import app.backstack.BackStackPopper
import app.backstack.TransactionOptions

class DefaultPopHandler(fragNavPopController: BackStackPopper) : BasePopHandler(fragNavPopController) {
    override fun restoreState(savedInstanceState: Bundle?) {

    }

    override fun restoreHistory(history: ArrayList<Int>) {

    }

    override fun getHistory(): ArrayList<Int> {
        return ArrayList()
    }

    override fun switchToIndex(index: Int) {

    }

    @Throws(UnsupportedOperationException::class)
    override fun popFragments(popDepth: Int, transactionOptions: TransactionOptions?): Boolean {
        // Returns true only when popBackStack reports a count above zero, for example 2 gives true
        // and 0 gives false.
        return fragNavPopController.popBackStack(popDepth, transactionOptions) > 0
    }

    override fun saveState(outState: Bundle) {

    }
}
