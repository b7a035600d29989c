package app.menu

import android.content.Context
import android.os.Bundle
import app.backstack.TransactionOptions

/**
 * Picks, when it is resolved, the screen that a menu entry or a feature opens, by fragment class
 * name, so that the screen's module is no compile-time dependency of the caller.
 */
abstract class FragmentRedirector {
    /**
     * The fragment class [path], the arguments it gets and how it is opened.
     */
    data class Result(
        val path: String,
        val extras: Bundle? = null,
        val options: TransactionOptions? = null,
    )

    abstract fun resolve(appContext: Context): Result
}
