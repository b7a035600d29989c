/*
 * Contract for saving and restoring state via Bundle, reading or restoring an integer history,
 * switching index and popping fragments.
 */
package app.fragnav

import android.os.Bundle
import app.backstack.TransactionOptions

public interface FragNavStateHandler {
    fun restoreState(savedInstanceState: Bundle?)
    fun restoreHistory(history: java.util.ArrayList<Int>)
    fun getHistory(): java.util.ArrayList<Int>
    fun switchToIndex(index: Int)
    fun popFragments(popDepth: Int, transactionOptions: TransactionOptions?): Boolean
    fun saveState(outState: Bundle)
}
