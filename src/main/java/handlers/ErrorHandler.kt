/*
 * Declares a handler keyed by an error code, given the error, Android context, navigation
 * controller and a rerun callback.
 */
package handlers

import android.content.Context
import app.bottombar.NavigationController
import com.calberio.core.utilities.result.Result

interface ErrorHandler {
    val errorCode: Int
    fun handleError(
        error: Result.Error,
        context: Context,
        navController: NavigationController,
        reRunLastRequest: () -> Unit
    )
}
