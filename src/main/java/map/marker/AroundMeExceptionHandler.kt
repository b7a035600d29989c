/*
 * Coroutine exception handler that, on an uncaught failure, clears the detail view model's loading
 * flag and then logs the exception.
 */
package map.marker

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger2

class AroundMeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: AroundMeDetailBottomSheetViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.loadingLiveData.value = false
        Logger2.error(exception)
    }

}
