/*
 * Runs a QR code search for a recognized text block through the injected handler on the view model
 * scope. On success it sets DETECTED and posts the result wrapped in an Event; on error it stores
 * the message in query and sets NOT_FOUND.
 */
package barcode

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.calberio.feature.recognizer.RecognizerViewModel
import event.Event
import coroutine.multiresult.buildMultipleResult
import app.qrcode.QrCodeHandler
import recognizer.RecognizerWorkflowState
import vision.text.TextBlock

/**
 * This class should not only do the search based on the TextBlock but also update LiveData to update the UI w/
 * results
 */
class BarcodeScanningViewModel(
    context: Context,
    private val searcher: QrCodeHandler?,
    private val searcherParameters: Parcelable?
) : RecognizerViewModel(context) {

    fun searchResult(barcode: TextBlock, onSearchEnded: () -> Unit) {
        // Clears any earlier error message before the new search starts.
        query = null
        buildMultipleResult(viewModelScope) {
            request {
                // Requires a non-null searcher and non-null barcode text.
                searcher!!.handleQrCode(barcode.text!!, searcherParameters)
            }
            success {
                // In both outcomes the callback runs before the workflow state changes.
                onSearchEnded()
                workflowState = RecognizerWorkflowState.DETECTED
                parcelResultsLiveData.value = Event(it)
            }
            error {
                onSearchEnded()
                query = it.displayMessage
                workflowState = RecognizerWorkflowState.NOT_FOUND
            }
        }
    }
}
